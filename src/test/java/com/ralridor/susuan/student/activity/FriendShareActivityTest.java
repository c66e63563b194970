/*
 * Tests the invite programme: entering a friend's code, reward tiers opened by the number invited,
 * the list of invited pupils, and the prize form. Each test seeds the stub server's invite records
 * through InvitePaths, signs a pupil in and caches the profile, then builds FriendShareActivity.
 * Reward rows are drawn straight from the list's adapter, so their current state is read whether
 * or not they are on screen. Server state such as score, inviter and application is checked after
 * each step.
 */
package com.ralridor.susuan.student.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.InfoStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.InvitePaths;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FriendShareActivityTest extends AppTest {

    /**
     * The signed-in pupil, set by pupilWhoInvited before each test uses it.
     */
    private Store.Account me;

    /** A signed-in pupil whose profile the app has cached, and n pupils who joined with the pupil's code. */
    private void pupilWhoInvited(int n) throws Exception {
        // Friend i gets phone "1380000010" plus i and joined (n − i) minutes ago, so with n = 2
        // friend 0 joined two minutes ago and friend 1 one minute ago.
        me = signedIn("13800000001");
        for (int i = 0; i < n; i++) {
            Store.Account a = Store.addAccount("1380000010" + i, "secret1");
            a.name = "同学" + i;
            InvitePaths.of(a).inviter = me.uuid;
            InvitePaths.of(a).joined = System.currentTimeMillis() - (n - i) * 60000L;
        }
        // The screen reads the cached profile, so the test waits until it is there.
        InfoStore.initMyInfo(me.token);
        waitFor(() -> AndroidUtils.getInfo() != null);
    }

    /**
     * Waits until the latest toast carries this text.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reward row i as the list draws it now. */
    private static View row(FriendShareActivity a, int i) {
        // getView with no view to reuse draws the row afresh from the adapter's data, so the state
        // read is current even if the row is not laid out.
        ListView list = a.findViewById(R.id.invite_listView_id);
        return list.getAdapter().getView(i, null, list);
    }

    private FriendShareActivity rewards(String firstCount) throws Exception {
        FriendShareActivity a = start(FriendShareActivity.class);
        // The first tier's count reads invited over needed, e.g. "2/1"; matching it means the
        // server's invite count has arrived.
        waitFor(() -> ((ListView) a.findViewById(R.id.invite_listView_id)).getAdapter() != null && text(row(a, 0), R.id.invite_count).equals(firstCount));
        return a;
    }

    @Test
    public void discoverOpensTheProgrammeWhereANewPupilEntersAFriendsCode() throws Exception {
        // Another pupil whose code the new pupil will enter.
        Store.Account inviter = Store.addAccount("13800000002", "secret1");
        InvitePaths.of(inviter).code = "abc234";
        pupilWhoInvited(0);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> main.findViewById(R.id.invite_friends_id) != null);
        main.findViewById(R.id.invite_friends_id).performClick();
        Intent next = next(main);
        assertEquals(FriendShareActivity.class.getName(), next.getComponent().getClassName());
        FriendShareActivity a = start(FriendShareActivity.class, next);
        // The old-user panel and the pupil's own code show only after the server's reply.
        waitFor(() -> a.findViewById(R.id.fl_old_id).getVisibility() == View.VISIBLE && !text(a.getWindow().getDecorView(), R.id.tv_my_invite_key_id).isEmpty());
        assertEquals(InvitePaths.of(me).code, text(a.getWindow().getDecorView(), R.id.tv_my_invite_key_id));
        // An unknown code and the pupil's own code are each refused with their own toast.
        String[][] refused = {{"zzzzzz", "邀请码不存在"}, {InvitePaths.of(me).code, "不能填写自己的邀请码"}};
        for (String[] code : refused) {
            ((TextView) a.findViewById(R.id.invite_key_id)).setText(code[0]);
            a.findViewById(R.id.tv_fill_invite_key_id).performClick();
            toast(code[1]);
        }
        ((TextView) a.findViewById(R.id.invite_key_id)).setText(" ABC234 ");
        a.findViewById(R.id.tv_fill_invite_key_id).performClick();
        // Once accepted, the finished view shows, the field hides, and the server records the
        // inviter.
        waitFor(() -> a.findViewById(R.id.tv_finish_invite_id).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.invite_key_id).getVisibility());
        assertEquals(inviter.uuid, InvitePaths.of(me).inviter);

        a.findViewById(R.id.enjoy).performClick();
        // The share dialog lists targets; its first item is picked.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        toast("分享成功啦");
    }

    @Test
    public void aTierOpensByTheNumberInvitedAndIsClaimedOnce() throws Exception {
        // With one invite, tier 0 is reached at "1/1" and tier 1 shows "1/3".
        pupilWhoInvited(1);
        FriendShareActivity a = rewards("1/1");
        assertEquals("1/3", text(row(a, 1), R.id.invite_count));
        // Tapping the tier not yet reached claims nothing: it still reads 领取 afterwards, while
        // tier 0 becomes 已领取 and the score becomes 20.
        row(a, 1).findViewById(R.id.get_score_id).performClick();
        row(a, 0).findViewById(R.id.get_score_id).performClick();
        waitFor(() -> text(row(a, 0), R.id.get_score_id).equals("已领取"));
        assertEquals("领取", text(row(a, 1), R.id.get_score_id));
        assertEquals(20, me.score);
    }

    @Test
    public void theInvitedAreListed() throws Exception {
        pupilWhoInvited(2);
        // The toolbar's menu action starts the details screen.
        FriendShareActivity a = rewards("2/1");
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_invite_detail, 0);
        Intent next = next(a);
        assertEquals(InviteDetailsActivity.class.getName(), next.getComponent().getClassName());
        InviteDetailsActivity d = start(InviteDetailsActivity.class, next);
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.invite_num_id).equals("当前已邀请2名用户"));
        RecyclerView list = d.findViewById(R.id.invite_detail_recyclerView_id);
        waitFor(() -> list.getChildCount() == 2);
        // Friend 0 joined first and is the first row.
        assertEquals("同学0", text(list.getChildAt(0), R.id.invite_detail_name));
    }

    @Test
    public void thePrizeIsAppliedForAndTheApplicationShown() throws Exception {
        // Five invites reach the third tier, whose button opens a form dialog tagged "dialog".
        pupilWhoInvited(5);
        FriendShareActivity a = rewards("5/1");
        row(a, 2).findViewById(R.id.get_score_id).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment form = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        View f = form.getView();
        // An empty form is refused for its name, and a name with a prize but no QQ number for the
        // QQ number; no application is stored.
        f.findViewById(R.id.commit).performClick();
        toast("用户名不能为空");
        ((TextView) f.findViewById(R.id.userName_id)).setText("小明");
        ((RadioButton) f.findViewById(R.id.award_one)).setChecked(true);
        f.findViewById(R.id.commit).performClick();
        toast("请输入充值QQ号");
        assertNull(InvitePaths.of(me).apply);
        ((TextView) f.findViewById(R.id.qq_id)).setText("12345678");
        f.findViewById(R.id.commit).performClick();
        // With a QQ number the application is sent, the row reads 已申请, and the server keeps the
        // number.
        waitFor(() -> text(row(a, 2), R.id.get_score_id).equals("已申请"));
        assertEquals("12345678", InvitePaths.of(me).apply.get("applyNum"));

        row(a, 2).findViewById(R.id.get_score_id).performClick();
        // Tapping again opens a different dialog under the same tag, one that shows the
        // application rather than the form.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null && a.getSupportFragmentManager().findFragmentByTag("dialog") != form);
        DialogFragment shown = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        waitFor(() -> shown.getView() != null && text(shown.getView(), R.id.tv_qq).equals("充值到QQ号:12345678"));
        assertEquals("我的姓名:小明", text(shown.getView(), R.id.tv_name));

        // A sixth friend joins; a new screen, once it shows "6/1", still opens a dialog for the
        // applied tier.
        Store.Account sixth = Store.addAccount("13800000199", "secret1"); // one more friend joins
        InvitePaths.of(sixth).inviter = me.uuid;
        InvitePaths.of(sixth).joined = System.currentTimeMillis();
        FriendShareActivity again = rewards("6/1");
        row(again, 2).findViewById(R.id.get_score_id).performClick();
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("dialog") != null);
    }
}
