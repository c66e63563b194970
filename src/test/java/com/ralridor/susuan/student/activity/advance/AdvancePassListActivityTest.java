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
        Store.Account a = signedIn("13800000021");
        a.levelsPassed.put(1, 2);
        cacheProfile(a);
        Bundle b = new Bundle();
        b.putLong("subjecid", 1);
        b.putLong("parentorderid", 1);
        AdvancePassListActivity s = start(AdvancePassListActivity.class, new Intent(app(), AdvancePassListActivity.class).putExtra("bundle", b));
        ViewGroup map = (ViewGroup) s.findViewById(R.id.view_main);
        waitFor(() -> map.getChildCount() > 125);

        level(map, 4).performClick();
        level(map, 3).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(s)) != null);
        assertEquals(AdvanceStartActivity.class.getName(), n[0].getComponent().getClassName());
        assertEquals(3, bundle(n[0]).getLong("subjectorderid"));
        assertEquals(1003, bundle(n[0]).getLong("subjectId"));
        assertNull(next(s));
    }

    /** Level k's tile is the k-th child from the end of the map. */
    private static android.view.View level(ViewGroup map, int k) {
        return map.getChildAt(map.getChildCount() - k).findViewById(R.id.img_bottom);
    }
}
