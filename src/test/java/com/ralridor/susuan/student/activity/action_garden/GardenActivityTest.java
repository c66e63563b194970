package com.ralridor.susuan.student.activity.action_garden;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.InfoStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import server.GardenPaths;
import server.Store;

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
        ShadowChoreographer.setPaused(true);
    }

    /** A signed-in pupil whose profile the app has cached, with a friend. */
    private Store.Account me, friend;

    private void pupilWithFriend() throws Exception {
        me = signedIn("13700000001");
        me.name = "小明";
        friend = Store.addAccount("13700000002", "secret1");
        friend.name = "小红";
        me.friends.add(friend.uuid);
        friend.friends.add(me.uuid);
        InfoStore.initMyInfo(me.token);
        waitFor(() -> AndroidUtils.getInfo() != null);
    }

    /** The texts the visible views under root show, joined by "|". */
    static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append('|');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i)));
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and opens the screen it starts, which must be of this type. */
    static <T extends Activity> T open(Activity from, View click, Class<T> type) throws Exception {
        click.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    private GardenActivity garden() throws Exception {
        GardenActivity g = start(GardenActivity.class);
        waitFor(() -> text(g, R.id.tv_energy_count).endsWith("点") && ((ListView) g.findViewById(R.id.listview_rank)).getAdapter() != null);
        return g;
    }

    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void discoverOpensTheGardenGrownFromMarkedWork() throws Exception {
        pupilWithFriend();
        me.pkTotalCount = 1;
        me.levelsPassed.put(3, 2);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> main.findViewById(R.id.garden) != null);
        GardenPaths.open = false;
        main.findViewById(R.id.garden).performClick();
        toast("开心校园活动尚未开始");
        GardenPaths.open = true;
        GardenActivity g = open(main, main.findViewById(R.id.garden), GardenActivity.class);
        waitFor(() -> "20点".equals(text(g, R.id.tv_energy_count)));
        assertEquals(View.GONE, g.findViewById(R.id.view_energy_pk).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.view_energy_card).getVisibility());
        waitFor(() -> texts(g.findViewById(R.id.flipper)).contains("我完成了一次PK，+10点能量"));
        waitFor(() -> texts(g.findViewById(R.id.listview_rank)).matches(".*小明\\|20点.*小红\\|0点.*"));
        open(g, g.findViewById(R.id.view_energy_homework), GardenHomeWorkActivity.class);
        open(g, g.findViewById(R.id.view_flower_gonglue), FlowerGonglueActivity.class);
    }

    @Test
    public void shareSheetSharesTheGarden() throws Exception {
        pupilWithFriend();
        GardenActivity g = garden();
        g.findViewById(R.id.tv_right).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_weixin).performClick();
        toast("WEIXIN 分享成功啦");
    }

    @Test
    public void askingFriendsToWaterMessagesTheChosenPupil() throws Exception {
        pupilWithFriend();
        Store.Account teacher = Store.addAccount("13700000003", "secret1");
        teacher.name = "王老师";
        teacher.userType = 2;
        me.friends.add(teacher.uuid);
        GardenActivity g = garden();
        g.findViewById(R.id.tv_right).performClick();
        View kousuan = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_kousuan);
        GardenShareFriendActivity s = open(g, kousuan, GardenShareFriendActivity.class);
        ListView list = s.findViewById(R.id.myFriend_id);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        GardenShareFridenDialogFragment d = (GardenShareFridenDialogFragment) s.getFragmentManager().findFragmentByTag("dialog");
        waitFor(() -> d.getView() != null);
        assertEquals("小红", ((TextView) d.getView().findViewById(R.id.tv_name)).getText().toString());
        ((EditText) d.getView().findViewById(R.id.edt_summary)).setText("帮我浇浇水");
        d.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(s.isFinishing());
        Intent chat = next(s);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.uuid, chat.getStringExtra("sessionId"));
    }
}
