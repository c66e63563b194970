/*
 * Checks the contest hub's two cards as phase() moves today through the contest windows. During
 * the preliminary and the final, the open card reads "进入比赛" and leads to the grade board with type
 * 1 or 2. Before the preliminary a click only toasts.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.content.Intent;
import android.widget.TextView;

import com.ralridor.susuan.student.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MatchActivityTest extends MatchScreenTest {

    /** The hub's buttons follow the windows; each open round leads to its grade board. */
    @Test
    public void buttonsFollowTheWindows() throws Exception {
        signedIn("13800000081");
        // phase(1) puts the preliminary's start one day back and its end one day ahead, with both
        // final bounds further ahead.
        phase(1);
        MatchActivity s = start(MatchActivity.class);
        assertEquals("进入比赛", ((TextView) s.findViewById(R.id.btn_match_c)).getText().toString());
        assertEquals("未开始", ((TextView) s.findViewById(R.id.btn_match_f)).getText().toString());
        s.findViewById(R.id.view_match_c).performClick();
        Intent n = next(s);
        assertEquals(MatchGradeActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(1, bundle(n).getInt("type"));

        // phase(3) puts both preliminary bounds in the past and today between the final's bounds.
        phase(3);
        MatchActivity f = start(MatchActivity.class);
        assertEquals("已结束", ((TextView) f.findViewById(R.id.btn_match_c)).getText().toString());
        assertEquals("进入比赛", ((TextView) f.findViewById(R.id.btn_match_f)).getText().toString());
        f.findViewById(R.id.view_match_f).performClick();
        assertEquals(2, bundle(next(f)).getInt("type"));

        phase(0);
        MatchActivity early = start(MatchActivity.class);
        early.findViewById(R.id.view_match_c).performClick();
        // Before the preliminary the card starts nothing and only shows a toast.
        assertEquals(null, next(early));
        assertEquals("初赛尚未开始，敬请期待！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
