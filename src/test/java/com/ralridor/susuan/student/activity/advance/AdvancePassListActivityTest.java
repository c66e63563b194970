package com.ralridor.susuan.student.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ralridor.susuan.student.R;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AdvancePassListActivityTest extends QuestionScreenTest {

    /** With two levels passed, the map opens level 3 (the current one) and leaves level 4 locked. */
    @Test
    public void passedAndCurrentLevelsOpenLockedOnesDoNot() throws Exception {
        AdvancePassListActivity s = map(2);
        ViewGroup map = (ViewGroup) s.findViewById(R.id.view_main);
        level(map, 4).performClick();
        level(map, 3).performClick();
        Intent n = opened(s);
        assertEquals(3, bundle(n).getLong("subjectorderid"));
        assertEquals(1003, bundle(n).getLong("subjectId"));
        assertNull(next(s));
    }

    /** With all 20 levels of the grade passed, the empty slot above the top one does nothing. */
    @Test
    public void theSlotAboveTheTopLevelOfAPassedGradeOpensNothing() throws Exception {
        AdvancePassListActivity s = map(20);
        ViewGroup map = (ViewGroup) s.findViewById(R.id.view_main);
        level(map, 21).performClick();
        level(map, 1).performClick();
        assertEquals(1, bundle(opened(s)).getLong("subjectorderid"));
        assertNull(next(s));
    }

    /** The first grade's map of a pupil who passed that many of its levels, once drawn. */
    private AdvancePassListActivity map(int passed) throws Exception {
        Store.Account a = signedIn("13800000021");
        a.levelsPassed.put(1, passed);
        cacheProfile(a);
        Bundle b = new Bundle();
        b.putLong("subjecid", 1);
        b.putLong("parentorderid", 1);
        AdvancePassListActivity s = start(AdvancePassListActivity.class, new Intent(app(), AdvancePassListActivity.class).putExtra("bundle", b));
        ViewGroup map = (ViewGroup) s.findViewById(R.id.view_main);
        waitFor(() -> map.getChildCount() > 125);
        return s;
    }

    /** The level's start screen that the map opens. */
    private static Intent opened(AdvancePassListActivity s) throws Exception {
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(s)) != null);
        assertEquals(AdvanceStartActivity.class.getName(), n[0].getComponent().getClassName());
        return n[0];
    }

    /** Level k's tile is the k-th child from the end of the map. */
    private static android.view.View level(ViewGroup map, int k) {
        return map.getChildAt(map.getChildCount() - k).findViewById(R.id.img_bottom);
    }
}
