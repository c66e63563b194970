/*
 * Covers the points screens. It checks the score shown on the profile and the privilege screen,
 * where avatars unlock by level and one can be chosen. It checks the score detail list built from
 * MedalPaths.scoreLog and the scoring rules opened from the rank screen's menu. Both tests start
 * from MedalsTest.pupil, so the profile, level rules and honors are already cached.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import server.MedalPaths;
import server.Store;

import static org.junit.Assert.assertEquals;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
public class PointsTest extends AppTest {

    @Test
    public void privilegeScreenSetsAnUnlockedAvatarAndListsTheScoreDetails() throws Exception {
        Store.Account me = MedalsTest.pupil("13700000011", "小刚");
        me.score = 120; // level 2: headers 1 to 3 open, 4 locked
        long now = System.currentTimeMillis();
        // In each log entry the first value is a time and the last is the points shown; the newer
        // entry, worth 5, must be listed before the older one, worth 8.
        MedalPaths.scoreLog.put(me.uuid, new ArrayList<>(Arrays.asList(new long[]{now - 60000, 1, 8}, new long[]{now, 30, 5})));
        MainActivity main = AccountSteps.open(MainActivity.class);
        main.findViewById(R.id.main_tab_user).performClick();
        // The score row is read only after the profile has loaded the account's 120 points into
        // it.
        waitFor(() -> main.findViewById(R.id.userScore) != null
                && "120/499".equals(((TextView) main.findViewById(R.id.userScore)).getText().toString()));
        main.findViewById(R.id.IntegralPrivilege).performClick();
        IntegralPrivilegeActivity a = AccountSteps.openNext(main, IntegralPrivilegeActivity.class);
        assertEquals("120分", ((TextView) a.findViewById(R.id.integral_sum)).getText().toString());

        GridView grid = (GridView) a.findViewById(R.id.head_choose);
        waitFor(() -> grid.getChildCount() == 5);
        // Five avatars are expected: the current one in use, three more open and the fifth locked
        // at level 2.
        assertEquals("使用中 可使用 可使用 可使用 未解锁", text(grid, R.id.isUser));
        // Tapping the locked avatar opens a dialog whose use button is hidden and which states the
        // unlock level instead.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.usering).getVisibility());
        assertEquals("到达lv.速算大师可解锁", ((TextView) dialog.findViewById(R.id.permission)).getText().toString());
        // Position 3 is open at level 2, so its dialog's use button is visible and sets it as the
        // avatar.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        dialog.findViewById(R.id.usering).performClick();
        // Both the server's levelPHeaderId and the image path cached under LEVEL_HEADER must
        // change before the grid is re-read.
        waitFor(() -> me.levelPHeaderId == 3 && SpUtils.getAppPreferences().getString(MySpKey.LEVEL_HEADER, "").endsWith("img/header3.png"));
        // Exactly one avatar shows 使用中 after the change, and the first one returns to 可使用.
        assertEquals("可使用 可使用 可使用 使用中 未解锁", text(grid, R.id.isUser));

        AccountSteps.click(a, "积分明细");
        IntegralDetailsActivity details = AccountSteps.openNext(a, IntegralDetailsActivity.class);
        RecyclerView list = (RecyclerView) details.findViewById(R.id.integral_details_listView);
        // Exactly two rows are expected, one per entry placed in scoreLog above.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("每日任务 5", text(list.getChildAt(0), R.id.type) + " " + text(list.getChildAt(0), R.id.num));
        assertEquals("用户闯关 8", text(list.getChildAt(1), R.id.type) + " " + text(list.getChildAt(1), R.id.num));
    }

    /** The texts of the view of this id in each child of the grid. */
    private static String text(GridView grid, int id) {
        StringBuilder sb = new StringBuilder();
        // Each child's text is followed by one space and the result is trimmed, so five children
        // give five words.
        for (int i = 0; i < grid.getChildCount(); i++) sb.append(text(grid.getChildAt(i), id)).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void rankScreenMenuOpensTheScoringRules() throws Exception {
        MedalsTest.pupil("13700000012", "小刚");
        RankActivity rank = AccountSteps.open(RankActivity.class);
        ((android.support.v7.widget.Toolbar) rank.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_jfgz, 0);
        RuleActivity rules = AccountSteps.openNext(rank, RuleActivity.class);
        ListView list = (ListView) rules.findViewById(R.id.rule_listView_id);
        assertEquals(10, list.getCount());
        assertEquals("闯关每答对一题", ((Map<?, ?>) list.getItemAtPosition(0)).get("title"));
    }
}
