/*
 * Tests the contest grade board for a grade-2 pupil set up in pupil(). The preliminary test starts
 * grade 2 from the board, plays 15 of 20 right with play(), and follows "again" to a fresh
 * question screen. The final test has the board turn the pupil away, then accept after an 18-right
 * preliminary.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralridor.susuan.student.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;

public class MatchGradeActivityTest extends MatchScreenTest {

    private Store.Account a;

    @Before
    public void pupil() {
        a = signedIn("13800000101");
        // The grade is set before cacheProfile so the app's cached profile carries grade 2. Button
        // 2 is then the pupil's own grade, while lock 1 stays visible.
        a.gradeId = "2";
        cacheProfile(a);
    }

    /** In the preliminary only the pupil's grade starts a round; the round's answers are marked and shown, "again" plays another. */
    @Test
    public void preliminaryRoundIsPlayedAndShown() throws Exception {
        phase(1);
        MatchGradeActivity s = board(1);
        assertEquals(View.VISIBLE, s.findViewById(R.id.img_lock1).getVisibility());
        // btn_start_2 is the grade-2 button, so the question intent must carry grade 2.
        s.findViewById(R.id.btn_start_2).performClick();
        Intent q = next(s);
        assertEquals(2, bundle(q).getInt("grade"));

        // 15 right answers lead to the result screen with rightCount 15 of a totalCount of 20.
        Intent result = play(startNext(MatchQuestionActivity.class, q), 15);
        assertEquals(MatchQuestionResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(15, bundle(result).getInt("rightCount"));
        assertEquals(20, bundle(result).getInt("totalCount"));
        MatchQuestionResultActivity r = startNext(MatchQuestionResultActivity.class, result);
        r.findViewById(R.id.btn_result_again_next).performClick();
        assertEquals(MatchQuestionActivity.class.getName(), next(r).getComponent().getClassName());
    }

    /** In the final a pupil without a good enough preliminary is turned away; after one, the round starts. */
    @Test
    public void finalNeedsAQualifyingPreliminary() throws Exception {
        phase(3);
        MatchGradeActivity s = board(2);
        s.findViewById(R.id.btn_start_2).performClick();
        waitFor(() -> "抱歉，你未能获得决赛资格".equals(ShadowToast.getTextOfLatestToast()));

        // The preliminary is played straight from a round intent without the board. The open board
        // reads the new record on its next click.
        play(start(MatchQuestionActivity.class, round(1, 2)), 18);
        s.findViewById(R.id.btn_start_2).performClick();
        // One-slot holder, since the lambda cannot assign a local variable.
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(s)) != null);
        assertEquals(2, bundle(n[0]).getInt("type"));
    }

    /**
     * The board reads its contest type, 1 for the preliminary and 2 for the final, from the
     * "bundle" extra.
     */
    private static MatchGradeActivity board(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        return start(MatchGradeActivity.class, new Intent(app(), MatchGradeActivity.class).putExtra("bundle", b));
    }
}
