/*
 * Tests the level map's grade tiles for a grade-2 pupil who has passed all 20 levels of grade 3.
 * Tiles 1 to 4 must be open and 5 and 6 locked. A locked tile only toasts, an open one leads to
 * that grade's level list, and the rank menu opens RankActivity with type 0.
 */
package com.ralridor.susuan.student.activity.advance;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;

public class AdvanceActivityTest extends QuestionScreenTest {

    @Test
    public void levelsLeftBeforeTheirReplyLoadNoLock() throws Exception {
        Store.Account a = signedIn("13800000012");
        a.gradeId = "1";
        cacheProfile(a);
        leftAtOnce(AdvanceActivity.class, new Intent(app(), AdvanceActivity.class));
    }

    /** Tiles up to the pupil's grade are open, and a fully passed grade (20 levels) opens the one after it. */
    @Test
    public void tilesFollowGradeAndPassesThenOpenTheMap() throws Exception {
        Store.Account a = signedIn("13800000011");
        a.gradeId = "2";
        // Grade 2 opens tiles 1 and 2, and tile 3 opens as well. All 20 levels of grade 3 passed
        // opens tile 4.
        a.levelsPassed.put(3, 20);
        cacheProfile(a);
        AdvanceActivity s = start(AdvanceActivity.class);
        // Tile 4 is the last lock expected to disappear, so its going signals that the reply was
        // applied.
        waitFor(() -> s.findViewById(R.id.view_lock_4).getVisibility() == View.GONE);
        for (int i = 1; i <= 6; i++)
            assertEquals("tile " + i, i <= 4 ? View.GONE : View.VISIBLE,
                    s.findViewById(s.getResources().getIdentifier("view_lock_" + i, "id", s.getPackageName())).getVisibility());

        s.findViewById(R.id.view5).performClick();
        waitFor(() -> "尚未解锁".equals(ShadowToast.getTextOfLatestToast()));
        s.findViewById(R.id.view2).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(s)) != null);
        assertEquals(AdvancePassListActivity.class.getName(), n[0].getComponent().getClassName());
        // Tile 2 passes its grade, 2, as a long under "subjecid" in the bundle.
        assertEquals(2, bundle(n[0]).getLong("subjecid"));

        ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_rank, 0);
        waitFor(() -> (n[0] = next(s)) != null);
        assertEquals(RankActivity.class.getName(), n[0].getComponent().getClassName());
        // -1 is only the default for a missing extra; the rank screen must receive type 0.
        assertEquals(0, n[0].getIntExtra("type", -1));
    }
}
