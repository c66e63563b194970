/*
 * Tests what each tab of MainActivity shows. Store data is set up first, then the tab is opened,
 * and the test waits until the expected texts are visible under main_tab_content. The home tab
 * shows play counts and banners, homework shows class work or the join panel, contacts shows
 * friends, discover shows daily cards and activities, and the profile tab shows the level and an
 * unread-honor mark. A saved tab index picks the tab shown on resume.
 */
package com.ralridor.susuan.student.main.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.view.FlyBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import server.HomeworkPaths;
import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h1000dp") // room for every row of the home list
public class MainActivityTest extends AppTest {

    /** The visible view of the tree showing exactly this text, or null. */
    private static TextView shown(View v, String text) {
        // A view that is not VISIBLE is pruned with its whole subtree, so text under a hidden
        // parent never counts.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Depth-first; the first visible TextView whose text matches exactly is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first and includes v itself; unlike shown, it ignores visibility.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    private static void waitShown(MainActivity a, String... texts) throws Exception {
        // Searching only the tab content keeps tab bar labels from matching.
        View content = a.findViewById(R.id.main_tab_content);
        waitFor(() -> {
            // Every text must be visible at the same time before the wait ends.
            for (String t : texts) if (shown(content, t) == null) return false;
            return true;
        });
    }

    private static MainActivity tab(int id) {
        // Each call starts a new MainActivity, so Store changes made since the last start are
        // loaded anew.
        MainActivity a = start(MainActivity.class);
        a.findViewById(id).performClick();
        return a;
    }

    @Test
    public void homeTabShowsBannersAndModuleCounts() throws Exception {
        Store.Account me = signedIn("13600000001");
        Set<String> two = new HashSet<>();
        two.add(me.uuid);
        two.add("someone");
        // Two players are stored under key "2", so one module reads "2在玩" while another with no
        // entry reads "0在玩".
        Store.players.put("2", two);
        MainActivity a = start(MainActivity.class);
        waitShown(a, "0在玩", "2在玩");
        FlyBanner banner = find(a.findViewById(R.id.main_tab_content), FlyBanner.class);
        // The banner pages match the count of banners in Store.
        assertEquals(Store.list("banners").size(), find(banner, ViewPager.class).getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeworkTabShowsTheClassHomeworkOrTheJoinPanel() throws Exception {
        Store.Account me = signedIn("13600000002");
        MainActivity a = tab(R.id.main_tab_homework);
        // Not yet a member, so the join panel with "加入班级" shows.
        waitShown(a, "作业", "加入班级");
        Map<String, Object> c = Store.classes.get("9001");
        ((Set<String>) c.get("members")).add(me.uuid);
        // One assignment with 6 questions, shown as "共6道".
        HomeworkPaths.assign("9001", "第一单元口算", 6);
        // A new activity is needed because the first one already loaded the no-class state.
        a = tab(R.id.main_tab_homework);
        waitShown(a, "第一单元口算", "共6道");
        assertTrue(shown(a.findViewById(R.id.main_tab_content), "加入班级") == null);
    }

    @Test
    public void contactsTabShowsFriends() throws Exception {
        Store.Account me = signedIn("13600000003");
        Store.Account friend = Store.addAccount("13600000004", "secret1");
        friend.name = "李雷";
        // The friend is added only to this account's set, which is enough for the list.
        me.friends.add(friend.uuid);
        MainActivity a = tab(R.id.main_tab_address);
        waitShown(a, "通讯录", "好友", "李雷");
    }

    @Test
    public void discoverTabShowsUndoneCardsAndPupilActivities() throws Exception {
        signedIn("13600000005");
        MainActivity a = tab(R.id.main_tab_discover);
        // The daily card count shown comes from the seed value.
        waitShown(a, "发现", String.valueOf(Store.seed.get("dailyCards").getAsInt()));
        RecyclerView list = a.findViewById(R.id.discoverRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // the header and two of the three activities (one is for teachers)
    }

    @Test
    public void profileTabShowsProfileLevelAndNewHonorMark() throws Exception {
        Store.Account me = signedIn("13600000006");
        me.name = "韩梅梅";
        me.schoolName = "实验小学";
        me.score = 120;
        // An unread honor makes the red mark visible.
        me.honors.add(StubServer.map("honorId", 1, "read", false));
        // A controller keeps the same activity so it can be paused and resumed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_tab_user).performClick();
        waitShown(c.get(), "个人中心", "韩梅梅", "实验小学");
        waitFor(() -> c.get().findViewById(R.id.red).getVisibility() == View.VISIBLE);
        // the level rules it fetched when none were saved show on the next visit
        waitFor(() -> SpUtils.getBean(MySpKey.LEVEL_RULES) != null);
        // Resume redraws using the level rules saved by now.
        c.pause().resume();
        // The score is shown over the endScore of the level that 120 falls in.
        waitShown(c.get(), "120/" + Store.level(120).get("endScore").getAsInt());
    }

    @Test
    public void savedTabIndexOpensThatTabOnResume() throws Exception {
        signedIn("13600000007");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        SpUtils.SaveIntPreference(MySpKey.MAIN_INDEX, 1); // as DailyQuestActivity asks for the homework tab
        // On resume MainActivity reads MAIN_INDEX 1 and switches to the homework tab.
        c.pause().resume();
        waitShown(c.get(), "作业", "加入班级");
    }
}
