/*
 * Two pupils play the same checkpoint, and its card then ranks them with the one at 100% first.
 */
package com.ralridor.susuan.student.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceQuestionActivityNew;
import com.ralridor.susuan.student.activity.advance.QuestionScreenTest;
import com.ralridor.susuan.student.activity.card.SusuanCardPointActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;

public class CardPointFragmentTest extends QuestionScreenTest {

    /** A checkpoint's card ranks the pupils who practised it, most right first. */
    @Test
    public void ranksThePupilsOfTheCheckpoint() throws Exception {
        // With term 1 the id is 1000 + 100 + 1 = 1101.
        int id = 1000 + term() * 100 + 1;
        signedIn("13800000071").name = "小红";
        play(start(AdvanceQuestionActivityNew.class, card(id)), 7);
        signedIn("13800000072").name = "小刚";
        // This pupil, played with 10, is the one expected first at 100%.
        play(start(AdvanceQuestionActivityNew.class, card(id)), 10);

        SusuanCardPointActivity host = start(SusuanCardPointActivity.class, new Intent(app(), SusuanCardPointActivity.class)
                .putExtra("gradeId", 1).putExtra("termId", term()));
        CardPointFragment f = CardPointFragment.newInstance("加法练习1", id, 0);
        f.show(host.getSupportFragmentManager(), "card");
        // The view field is set before the adapter arrives with the ranking, so both are waited
        // for.
        waitFor(() -> f.cardRankView != null && f.cardRankView.getAdapter() != null);
        RecyclerView.Adapter ad = f.cardRankView.getAdapter();
        assertEquals(2, ad.getItemCount());
        // A holder is created and bound by hand to read row 0 without laying out the dialog.
        RecyclerView.ViewHolder first = ad.createViewHolder(f.cardRankView, 0);
        ad.bindViewHolder(first, 0);
        assertEquals("小刚", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100% 正确", ((TextView) first.itemView.findViewById(R.id.tv_rate)).getText().toString());
    }
}
