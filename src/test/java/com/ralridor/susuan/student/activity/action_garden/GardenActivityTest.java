/*
 * Drives the garden screens end to end against the stub server. pupilWithFriend seeds the shared
 * Store with a signed-in pupil and a mutual friend and caches the pupil's profile. Tests then
 * adjust energy sources (PK count, levels passed, homework) or GardenPaths state, and open the
 * garden with garden() or a click, waiting in loaded() for its replies. texts() and rows() flatten
 * visible text into strings joined by "|", so a whole list can be compared by string or regex.
 * open() follows a click to the activity it starts.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.InfoStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import server.FriendPaths;
import server.GardenPaths;
import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GardenActivityTest extends AppTest {

    /**
     * The garden's speech bubble shakes for ever (utils/AnimationUtils); frames then run only as
     * the clock moves, or idling the looper would never end.
     */
    @Before
    public void framesFollowTheClock() {
        // Set in @Before, ahead of any activity, so every screen a test opens runs under the
        // paused choreographer.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Both accounts live in the shared Store, so tests change their fields after pupilWithFriend
     * to change what the server replies.
     */
    private Store.Account me, friend;

    /** A signed-in pupil whose profile the app has cached, with a friend. */
    private void pupilWithFriend() throws Exception {
        me = signedIn("13700000001");
        me.name = "小明";
        friend = Store.addAccount("13700000002", "secret1");
        friend.name = "小红";
        // Each account's friend set holds the other's uuid, so the pupil sees the friend and the
        // friend's garden can be watered by the pupil.
        me.friends.add(friend.uuid);
        friend.friends.add(me.uuid);
        // Loads the profile for this token; the wait holds until AndroidUtils.getInfo returns it,
        // before any screen reads it.
        InfoStore.initMyInfo(me.token);
        waitFor(() -> AndroidUtils.getInfo() != null);
    }

    /** The texts the visible views under root show, joined by "|". */
    static String texts(View root) {
        // Returning here also skips every child, so nothing inside a hidden or GONE view shows up
        // in the joined text.
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        // Each TextView adds its text plus "|", so a rank row with a name and energy reads
        // "小明|20点|".
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append('|');
        // Children are visited in order, depth first, so the joined string follows the layout's
        // order.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i)));
        return sb.toString();
    }

    /** The texts of each row the list's adapter makes. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // A missing adapter yields "" instead of failing, so waits can poll before the list is
        // filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    static void waitRows(ListView list, String regex) throws Exception {
        try {
            // matches needs the whole joined string to fit the regex, not just a part of it.
            waitFor(() -> rows(list).matches(regex));
        } catch (AssertionError e) {
            // On timeout the message carries the rows last seen, so a failure shows what the list
            // held instead.
            throw new AssertionError("rows " + rows(list));
        }
    }

    /** Clicks the view and opens the screen it starts, which must be of this type. */
    static <T extends Activity> T open(Activity from, View click, Class<T> type) throws Exception {
        click.performClick();
        // A one-slot array lets the lambda keep the intent it finds, since a lambda cannot assign
        // to a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The new activity is started with the very intent the click sent, so its extras are the
        // real ones.
        return start(type, next[0]);
    }

    private GardenActivity garden() throws Exception {
        return loaded(start(GardenActivity.class));
    }

    /** The garden once its replies are in and its loading dialog (a static of utils/DialogUtil) is gone. */
    static GardenActivity loaded(GardenActivity g) throws Exception {
        // The && keeps getLatestDialog from being read until the adapter is set. From then on some
        // dialog must have been shown, or the read would throw.
        waitFor(() -> ((ListView) g.findViewById(R.id.listview_rank)).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return g;
    }

    private static void toast(String text) throws Exception {
        // Only an exact match with the most recent toast ends the wait; earlier toasts do not
        // count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGardenLeftBeforeItsRepliesLoadsNoPicture() throws Exception {
        pupilWithFriend();
        leftAtOnce(GardenActivity.class, new Intent(app(), GardenActivity.class));
    }

    @Test
    public void discoverOpensTheGardenGrownFromMarkedWork() throws Exception {
        pupilWithFriend();
        // One PK plus two passed levels of grade 3 should give the 20 points checked below, and
        // the news shows the PK's share as +10.
        me.pkTotalCount = 1;
        me.levelsPassed.put(3, 2);
        // The schoolmate shares school id 1001 with the pupil and is not a friend, so it is
        // expected first among the recommendations.
        me.schoolId = "1001";
        Store.Account schoolmate = Store.addAccount("13700000004", "secret1");
        schoolmate.name = "小刚";
        schoolmate.schoolId = "1001";
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> main.findViewById(R.id.garden) != null);
        // While the garden is closed, the click must only toast and start nothing. It is reopened
        // before the click that really enters.
        GardenPaths.open = false;
        main.findViewById(R.id.garden).performClick();
        toast("开心校园活动尚未开始");
        GardenPaths.open = true;
        GardenActivity g = loaded(open(main, main.findViewById(R.id.garden), GardenActivity.class));
        waitFor(() -> "20点".equals(text(g, R.id.tv_energy_count)));
        assertEquals(View.GONE, g.findViewById(R.id.view_energy_pk).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.view_energy_card).getVisibility());
        waitFor(() -> texts(g.findViewById(R.id.flipper)).contains("我完成了一次PK，+10点能量"));
        // The rank is by energy, so the pupil's 20 points come before the friend's 0.
        waitRows(g.findViewById(R.id.listview_rank), "小明\\|20点\\|小红\\|0点\\|");
        ListView tuijian = g.findViewById(R.id.listview_tuijian);
        assertTrue(rows(tuijian).startsWith("小刚|"));
        tuijian.getAdapter().getView(0, null, tuijian).findViewById(R.id.tv_add).performClick();
        waitFor(() -> rows(tuijian).contains("|等待验证|")); // redrawn from the list, as on scrolling
        // The server keeps friend requests keyed "fromUuid>toUuid", and one request from the pupil
        // to the schoolmate must have been stored.
        assertEquals(Integer.valueOf(1), FriendPaths.REQUESTS.get(me.uuid + ">" + schoolmate.uuid));
        open(g, g.findViewById(R.id.view_energy_homework), GardenHomeWorkActivity.class);
        open(g, g.findViewById(R.id.view_flower_gonglue), FlowerGonglueActivity.class);
    }

    @Test
    public void shareSheetSharesTheGarden() throws Exception {
        pupilWithFriend();
        GardenActivity g = garden();
        g.findViewById(R.id.tv_right).performClick();
        // The share sheet is a popup window rather than a dialog, so its content is reached
        // through the latest popup.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_weixin).performClick();
        toast("WEIXIN 分享成功啦");
    }

    @Test
    public void askingFriendsToWaterMessagesTheChosenPupil() throws Exception {
        pupilWithFriend();
        Store.Account teacher = Store.addAccount("13700000003", "secret1");
        teacher.name = "王老师";
        // userType 2 marks a teacher, and the expected friend rows below leave 王老师 out although he
        // is the pupil's friend.
        teacher.userType = 2;
        me.friends.add(teacher.uuid);
        Store.Account other = Store.addAccount("13700000005", "secret1");
        other.name = "安琪";
        me.friends.add(other.uuid);
        GardenActivity g = garden();
        g.findViewById(R.id.tv_right).performClick();
        View kousuan = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_kousuan);
        GardenShareFriendActivity s = open(g, kousuan, GardenShareFriendActivity.class);
        ListView list = s.findViewById(R.id.myFriend_id);
        // Each row holds its letter header and a name: row 0 is "A|安琪|" and row 1 is "X|小红|".
        waitRows(list, "A\\|安琪\\|X\\|小红\\|");
        // Position 1 is therefore the 小红 row, which is why the dialog must name 小红.
        list.performItemClick(null, 1, 0);
        waitFor(() -> s.getFragmentManager().findFragmentByTag("dialog") != null);
        GardenShareFridenDialogFragment d = (GardenShareFridenDialogFragment) s.getFragmentManager().findFragmentByTag("dialog");
        assertEquals("小红", ((TextView) d.getView().findViewById(R.id.tv_name)).getText().toString());
        ((EditText) d.getView().findViewById(R.id.edt_summary)).setText("帮我浇浇水");
        d.getView().findViewById(R.id.btn_ok).performClick();
        // Confirming closes the share screen and opens a chat whose sessionId is the chosen
        // friend's uuid.
        assertTrue(s.isFinishing());
        Intent chat = next(s);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.uuid, chat.getStringExtra("sessionId"));
    }

    @Test
    public void aFriendsGardenIsWateredOnceADayAndLeadsToTheChat() throws Exception {
        pupilWithFriend();
        // One homework is worth 10 points, so the friend tops the rank at 10 while the pupil has
        // none.
        friend.homeworkCount = 1;
        GardenActivity g = garden();
        ListView rank = g.findViewById(R.id.listview_rank);
        assertTrue(rows(rank).startsWith("小红|10点|"));
        // Row 0 is the friend. AccountSteps.open starts the friend's garden from the intent that
        // click sent.
        rank.performItemClick(null, 0, 0);
        GardenOtherActivity o = AccountSteps.open(GardenOtherActivity.class, next(g));
        assertEquals("小红的花园", text(o, R.id.tv_title));
        waitFor(() -> "10点".equals(text(o, R.id.tv_energy_count)));
        // One watering adds 10 points to the friend, taking 10 to the 20 awaited below.
        o.findViewById(R.id.img_jiaoshui).performClick();
        toast("浇水成功");
        waitFor(() -> "20点".equals(text(o, R.id.tv_energy_count)) && rows(o.findViewById(R.id.listview)).contains("他的好友给他浇了一次水"));
        assertTrue(rows(o.findViewById(R.id.listview)).contains("他完成了一次作业，+10点能量"));
        // A second watering on the same day is refused, and the server's energy stays at 20.
        o.findViewById(R.id.img_jiaoshui).performClick();
        toast("今天已经给TA浇过水了");
        assertEquals(20, GardenPaths.garden(friend).energy);
        o.findViewById(R.id.img_message).performClick();
        assertEquals(friend.uuid, next(o).getStringExtra("sessionId"));

        // back from the chat, the news is loaded afresh: each piece once
        friend.pkTotalCount = 1;
        // The friend's new PK gives the reloaded news an item to wait for, proving the list was
        // fetched again on return.
        AccountSteps.back(o);
        waitFor(() -> rows(o.findViewById(R.id.listview)).contains("完成了一次PK"));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of watering lines. A count of 1 means the reload replaced the news rather
        // than appending to it.
        assertEquals(1, rows(o.findViewById(R.id.listview)).split("他的好友给他浇了一次水", -1).length - 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGrownFlowerGoesToATeacherOrIsDonated() throws Exception {
        pupilWithFriend();
        Store.Account teacher = Store.addAccount("13700000003", "secret1");
        teacher.name = "王老师";
        teacher.userType = 2;
        ((Set<String>) Store.classes.get("9001").get("members")).addAll(Arrays.asList(me.uuid, teacher.uuid));
        // 100 points is a full-grown flower; giving it away brings the energy back to 0, as
        // checked below.
        GardenPaths.garden(me).energy = 100;
        GardenActivity g = garden();
        FlowerGiveActivity f = open(g, g.findViewById(R.id.img_flower), FlowerGiveActivity.class);
        RecyclerView teachers = f.findViewById(R.id.recyclerView);
        // One row, for the one teacher sharing the pupil's class.
        waitFor(() -> teachers.getChildCount() == 1);
        // Giving with no teacher chosen and no phone number only shows a prompt dialog.
        f.findViewById(R.id.btn_give).performClick();
        assertEquals("请选择要赠送的老师或者填写要赠送老师的手机号码", dialogText(R.id.tv_message));
        ShadowDialog.getLatestDialog().dismiss();
        teachers.getChildAt(0).performClick();
        f.findViewById(R.id.btn_give).performClick();
        assertEquals("确认要送花给王老师吗？", dialogText(R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        toast("赠送成功，继续种花送给更多的老师吧");
        waitFor(() -> "已送1朵花".equals(text(f, R.id.tv_right)));
        assertEquals(teacher.uuid, GardenPaths.garden(me).outputs.get(0).get("teacherUuid"));
        assertEquals(0, GardenPaths.garden(me).energy);

        // Energy is refilled to 100 so that a second flower can be donated instead of given.
        GardenPaths.garden(me).energy = 100;
        f.findViewById(R.id.btn_juan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "已送2朵花".equals(text(f, R.id.tv_right)));
        // The summary adds both outcomes: one pupil harvested 2 flowers, 1 given to a teacher and
        // 1 donated.
        assertTrue(text(f, R.id.tv_count).endsWith("已有1人收获2朵花；\n已送老师1朵花，已捐赠1朵花。"));
    }

    @Test
    public void theFlowerHistoryListsEachFlowerGiven() throws Exception {
        pupilWithFriend();
        long now = System.currentTimeMillis();
        // The donation is dated now and shows "刚刚". The gift is 60000 ms older, shows "1分钟前", and
        // the name "王" is shown as "王老师".
        GardenPaths.garden(me).outputs.add(StubServer.map("energyType", "DONATE", "teacherName", "", "createDate", now));
        GardenPaths.garden(me).outputs.add(StubServer.map("energyType", "SEND", "teacherName", "王", "createDate", now - 60000));
        GardenActivity g = garden();
        // The garden's flower count equals the number of outputs, here 2.
        assertEquals("2", text(g, R.id.tv_flower_count));
        FlowerHistoryActivity h = open(g, g.findViewById(R.id.view_flower_count), FlowerHistoryActivity.class);
        assertEquals("我的送花记录", text(h, R.id.tv_title));
        waitFor(() -> "已送2朵花".equals(text(h, R.id.tv_count)));
        assertEquals("捐赠了一朵花|刚刚|送给王老师一朵花|1分钟前|", rows(h.findViewById(R.id.listview)));
    }

    @Test
    public void moreNewsAndTheWholeRankOpenFromTheGarden() throws Exception {
        pupilWithFriend();
        // The pupil gets 10 for the PK and 10 for the passed level, 20 in all, while the friend's
        // single PK gives 10.
        me.pkTotalCount = 1;
        me.levelsPassed.put(2, 1);
        friend.pkTotalCount = 1;
        GardenActivity g = garden();
        GardenMoreDongtaiActivity d = open(g, g.findViewById(R.id.tv_more_dongtai), GardenMoreDongtaiActivity.class);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's date in yyyy-MM-dd stands as a row of its own between the PK line and the level
        // line, as the regex expects.
        waitRows(d.findViewById(R.id.listview), "我完成了一次PK，\\+10点能量\\|[0-9:]+\\|" + today + "\\|我完成了一次闯关，\\+10点能量\\|[0-9:]+\\|");
        GardenMoreRankActivity r = open(g, g.findViewById(R.id.tv_more_rank), GardenMoreRankActivity.class);
        ListView list = r.findViewById(R.id.listview);
        waitRows(list, "小明\\|20点\\|小红\\|10点\\|");
        // view_self repeats the pupil's own 20 points above the list.
        assertEquals("20点", text(r.findViewById(R.id.view_self), R.id.tv_rate));
        // Position 1 is the friend's row (小红, 10 points); its click sends friendUuid inside the
        // "bundle" extra.
        list.performItemClick(null, 1, 0);
        assertEquals(friend.uuid, next(r).getBundleExtra("bundle").getString("friendUuid"));
    }

    /**
     * Reads a view inside the latest dialog, so a dialog must have been shown first.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
