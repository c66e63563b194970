/*
 * Plays the first training-card checkpoint of the current term with 9 answers right, then opens
 * the card home. The test checks today's result, accuracy, checkpoint name and rank. It also
 * checks the progress and lock state of the grade tiles, and that tapping grade 1 opens its
 * checkpoint list with the grade and term as intent extras.
 */
package com.ralridor.susuan.student.activity.card;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceQuestionActivityNew;
import com.ralridor.susuan.student.activity.advance.QuestionScreenTest;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;

public class SusuanCardActivityTest extends QuestionScreenTest {

    /** After a card practised today the home shows its result and place; grade 1 is open, grade 2 locked; a tile opens its list. */
    @Test
    public void showsTodaysBestAndOpensAGradesCards() throws Exception {
        Store.Account a = signedIn("13800000051");
        // Set before cacheProfile, so the cached profile carries grade 1.
        a.gradeId = "1";
        cacheProfile(a);
        // The checkpoint id is 1000 + term × 100 + 1. From February to July, term() is 2, which
        // gives 1201. Nine right answers make 90.0%.
        play(start(AdvanceQuestionActivityNew.class, card(1000 + term() * 100 + 1)), 9);

        SusuanCardActivity s = start(SusuanCardActivity.class);
        TextView accuracy = (TextView) s.findViewById(R.id.accuracy);
        waitFor(() -> accuracy.getVisibility() == View.VISIBLE);
        assertEquals("正确率:90.0%", accuracy.getText().toString());
        assertEquals("加法练习1", ((TextView) s.findViewById(R.id.pointName)).getText().toString());
        assertEquals("关卡排名:1名", ((TextView) s.findViewById(R.id.rank)).getText().toString());
        // One of grade 1's six checkpoints is done: 1/6 is 16.7%, shown as 17%.
        assertEquals("17%", ((TextView) s.findViewById(R.id.tv_progress1)).getText().toString());
        assertEquals(View.GONE, s.findViewById(R.id.img_lock1).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.img_lock2).getVisibility());

        s.findViewById(R.id.view1).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(s)) != null);
        assertEquals(SusuanCardPointActivity.class.getName(), n[0].getComponent().getClassName());
        // The list screen takes gradeId and termId as plain intent extras, not inside the "bundle"
        // extra.
        assertEquals(1, n[0].getIntExtra("gradeId", 0));
        assertEquals(term(), n[0].getIntExtra("termId", 0));
    }
}
