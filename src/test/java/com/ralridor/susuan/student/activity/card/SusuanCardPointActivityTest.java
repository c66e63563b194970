/*
 * Exercises grade 1's checkpoint list for the current term and the CardPointFragment dialog that
 * shows one checkpoint's card. The first test practises the first checkpoint through its card,
 * passes the round and reopens the list. The reopened list counts one checkpoint done and shows
 * the next checkpoint's card. The second test seeds the preferences that the result screen's
 * "next" leaves behind, and checks that the card shown crosses into the next unit. The card helper
 * finds the dialog fragment by its empty tag.
 */
package com.ralridor.susuan.student.activity.card;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceQuestionActivityNew;
import com.ralridor.susuan.student.activity.advance.AdvanceResultActivity;
import com.ralridor.susuan.student.activity.advance.QuestionScreenTest;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.CardPointFragment;
import com.ralridor.susuan.student.service.WebViewUtils;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SusuanCardPointActivityTest extends QuestionScreenTest {

    /** A checkpoint from the list, practised all right through its card: the count goes up and "next" opens the next checkpoint's card. */
    @Test
    public void practisingACheckpointOpensTheNext() throws Exception {
        Store.Account a = signedIn("13800000061");
        cacheProfile(a);
        // The question screen needs the shared cartoon WebView.
        if (WebViewUtils.webView == null) WebViewUtils.initWebView(app());
        SusuanCardPointActivity s = open();
        TextView count = (TextView) s.findViewById(R.id.commentRight);
        // None of grade 1's six checkpoints has been done yet.
        waitFor(() -> "0/6".equals(count.getText().toString()));
        RecyclerView units = (RecyclerView) s.findViewById(R.id.listview);
        // The list is made of nested RecyclerViews: one row per unit, each with a cardPointView of
        // checkpoints. Both layers must be laid out before a checkpoint can be tapped.
        waitFor(() -> units.getChildCount() > 0 && ((RecyclerView) units.getChildAt(0).findViewById(R.id.cardPointView)).getChildCount() > 0);
        ((RecyclerView) units.getChildAt(0).findViewById(R.id.cardPointView)).getChildAt(0).findViewById(R.id.status).performClick();
        waitFor(() -> card(s) != null);
        // Tapping a checkpoint's status shows its card dialog, and the practice button starts the
        // question screen.
        card(s).getDialog().findViewById(R.id.practice).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(s)) != null);
        // The first checkpoint of the term, for example 1201 from February to July.
        assertEquals(1000 + term() * 100 + 1, bundle(n[0]).getLong("subjectId"));

        Intent result = play(startNext(AdvanceQuestionActivityNew.class, n[0]), 10);
        assertTrue(bundle(result).getBoolean("pass"));
        AdvanceResultActivity r = startNext(AdvanceResultActivity.class, result);
        r.findViewById(R.id.btn_result_again_next).performClick();
        // "Next" on the result screen here finishes that screen instead of starting another one.
        // The next card only appears when the list is reopened.
        waitFor(r::isFinishing);

        SusuanCardPointActivity back = open();
        waitFor(() -> card(back) != null);
        assertEquals("加法练习2", ((TextView) card(back).getDialog().findViewById(R.id.title)).getText().toString());
        assertEquals("1/6", ((TextView) back.findViewById(R.id.commentRight)).getText().toString());
        // The server's cardsDone holds the one checkpoint practised, counted once.
        assertEquals(1, a.cardsDone.values().iterator().next().intValue());
    }

    /** "Next" on a unit's last card opens the first card of the next unit. */
    @Test
    public void nextOnAUnitsLastCardOpensTheNextUnitsFirst() throws Exception {
        cacheProfile(signedIn("13800000062"));
        // as the result screen leaves it after "next" on the third addition card
        app().getSharedPreferences("com.ralridor.susuan.student", Context.MODE_PRIVATE).edit()
                .putBoolean(MySpKey.SP_CARD_SHOW_KEY, true).putInt(MySpKey.SP_CARD_ORDER_KEY, 3).commit();
        SusuanCardPointActivity s = open();
        waitFor(() -> card(s) != null);
        assertEquals("减法练习1", ((TextView) card(s).getDialog().findViewById(R.id.title)).getText().toString());
    }

    /**
     * Opens the list for grade 1 in the current term, the same extras that the card home sends.
     */
    private static SusuanCardPointActivity open() {
        return start(SusuanCardPointActivity.class, new Intent(app(), SusuanCardPointActivity.class)
                .putExtra("name", "一年级").putExtra("gradeId", 1).putExtra("termId", term()));
    }

    /**
     * Finds the fragment added with an empty tag. It returns null until that fragment is a
     * CardPointFragment whose dialog exists, so waiting for a non-null result waits for the card
     * dialog to show.
     */
    private static CardPointFragment card(SusuanCardPointActivity s) {
        Fragment f = s.getSupportFragmentManager().findFragmentByTag("");
        return f instanceof CardPointFragment && ((CardPointFragment) f).getDialog() != null ? (CardPointFragment) f : null;
    }
}
