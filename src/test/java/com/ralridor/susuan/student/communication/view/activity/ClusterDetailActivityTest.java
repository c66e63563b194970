/*
 * Robolectric tests of the class detail page and the class info screen reached from it, run
 * against a StubServer whose Store holds accounts, class members, homework, gardens and friend
 * requests. Each test first seeds that store, then opens the page with the same extras the class
 * list sends. It waits for the replies to fill the views, then checks both the views and the
 * store. The seeding must come before the page opens, because the page reads members, flowers and
 * scores when it loads.
 */
package com.ralridor.susuan.student.communication.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ChattingActivity;
import com.ralridor.susuan.student.activity.ClusterInfoActivity;
import com.ralridor.susuan.student.bean.FlowerRank;
import com.ralridor.susuan.student.bean.MemberInfo;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.FriendPaths;
import server.GardenPaths;
import server.HomeworkPaths;
import server.Store;
import server.StubServer;

import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.communication.view.activity.SearchActivityTest.pupil;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.members;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClusterDetailActivityTest extends AppTest {

    /**
     * Set only by classOfTwo, which each test that needs a second pupil calls before opening the
     * page.
     */
    private Store.Account me, mei;

    /** The pupil and 韩梅梅 in class 9001. */
    private void classOfTwo() {
        me = signedIn("13700000031");
        me.name = "小明";
        mei = pupil("13700000032", "韩梅梅", "1001");
        // members returns the live set held in Store.classes, so these adds change what the server
        // reports for class 9001.
        members("9001").add(me.uuid);
        members("9001").add(mei.uuid);
    }

    /** The class's page as the class list asks for it. */
    private static Intent page() {
        // The extras 9001 and c9001 match what ContactsPagesTest asserts the class list sends, so
        // the page opens as it would from that list.
        return new Intent(app(), ClusterDetailActivity.class).putExtra("teamId", "9001").putExtra("uuId", "c9001");
    }

    private static ClusterDetailActivity open() {
        return start(ClusterDetailActivity.class, page());
    }

    private static void gave(Store.Account a, long when) {
        // Each call adds one SEND output to the account's garden, with its creation time in
        // milliseconds. The flower ranking counts these, so two calls give a pupil 2 flowers.
        GardenPaths.garden(a).outputs.add(StubServer.map("energyType", "SEND", "createDate", when));
    }

    /** The user's card shown through this manager, once filled in. */
    public static View card(FragmentManager manager) throws Exception {
        // The fragment tagged dialog exists before its view is laid out and made visible. Waiting
        // on all three conditions keeps the test from reading a null or still hidden card.
        waitFor(() -> manager.findFragmentByTag("dialog") != null && manager.findFragmentByTag("dialog").getView() != null
                && manager.findFragmentByTag("dialog").getView().getVisibility() == View.VISIBLE);
        return manager.findFragmentByTag("dialog").getView();
    }

    private static int flowers(ListView ranking, int row) {
        // Rows of the ranking adapter are FlowerRank.DataBean, and row 0 is the top of the
        // ranking.
        return ((FlowerRank.DataBean) ranking.getItemAtPosition(row)).getFlowerCount();
    }

    @Test
    public void theClassPageShowsThePupilsScoresAndTheFlowersOfTheMonthsChosen() throws Exception {
        classOfTwo();
        // Three of four right is 75, the score the chart is later handed.
        HomeworkPaths.hand(me, HomeworkPaths.assign("9001", "第一单元", 4), 1, 60); // 3 of 4 right
        gave(mei, System.currentTimeMillis());
        gave(mei, System.currentTimeMillis());
        // 40 × 24 × 3600 × 1000 = 3,456,000,000 ms, which is beyond int range, so the first factor
        // is a long. The gift lands about forty days back, yet the default range still counts it:
        // row 1 shows 1.
        gave(me, System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        ClusterDetailActivity d = open();
        ListView ranking = d.findViewById(R.id.flower_ranking_id);
        // The ranking fills asynchronously. The header texts are read only after both rows are in.
        waitFor(() -> ranking.getCount() == 2);
        assertEquals("群号：9001", text(d, R.id.teamId));
        assertEquals("共2人", text(d, R.id.memberNum));
        assertEquals("韩梅梅", ((FlowerRank.DataBean) ranking.getItemAtPosition(0)).getUserName());
        assertEquals(2, flowers(ranking, 0));
        assertEquals(1, flowers(ranking, 1));

        // the chart page, once loaded, is handed the pupil's score in each homework
        BridgeWebView chart = d.findViewById(R.id.lineChart);
        // The client is installed asynchronously. Only once it is MyWebViewClient does the finish
        // callback below pass the scores to the page.
        waitFor(() -> shadowOf(chart).getWebViewClient() instanceof com.ralridor.susuan.student.utils.MyWebViewClient);
        // Robolectric loads no page here, so the finish callback is invoked by hand with the asset
        // URL.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "file:///android_asset/line_classGroup.html");
        String js = shadowOf(chart).getLastEvaluatedJavascript();
        // The text between the first '(' and the last ')' is the call's argument list. Wrapped in
        // brackets, it parses as a JSON array: the handler name, then a JSON string whose data
        // array has one row per homework.
        JSONArray call = new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]");
        assertEquals("getJsonStr", call.getString(0));
        JSONArray rows = new JSONObject(call.getString(1)).getJSONArray("data");
        assertEquals(1, rows.length());
        assertEquals(75, rows.getJSONObject(0).getInt("score"));

        // from this month on: the pupil's flower of last month no longer counts
        d.findViewById(R.id.startTime).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start label is known to be applied once it equals the end label.
        waitFor(() -> text(d, R.id.startTime).equals(text(d, R.id.endTime)));
        click(d, "查询");
        // With the range starting this month, the forty-day-old gift drops out. Row 1 goes from 1
        // to 0 while row 0 keeps its 2.
        waitFor(() -> flowers(ranking, 1) == 0);
        assertEquals(2, flowers(ranking, 0));
    }

    @Test
    public void theClassInfoListsMembersToBefriendAndThePupilCanLeave() throws Exception {
        classOfTwo();
        ClusterDetailActivity d = open();
        // Clicking before the first reply lands could run ahead of the page's data.
        waitFor(() -> "共2人".equals(text(d, R.id.memberNum)));
        d.findViewById(R.id.class_id).performClick();
        ClusterInfoActivity info = openNext(d, ClusterInfoActivity.class);
        waitFor(() -> "学军小学".equals(text(info, R.id.clustered_school)));
        assertEquals("王老师", text(info, R.id.teacher_name));

        info.findViewById(R.id.member_num).performClick();
        ChattingActivity m = openNext(info, ChattingActivity.class);
        ListView list = m.findViewById(R.id.pulltoListView_memBer_id);
        waitFor(() -> list.getCount() == 2);
        // The member list's order is not assumed; the second pupil's row is found by uuid.
        int row = ((MemberInfo.DataBean) list.getItemAtPosition(0)).getUserUuid().equals(mei.uuid) ? 0 : 1;
        list.performItemClick(null, row, row);
        View card = card(m.getSupportFragmentManager());
        waitFor(() -> card.findViewById(R.id.rank_add_friend_id).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.rank_add_friend_id).performClick();
        toast("好友请求已发送，等待对方验证");
        // REQUESTS is keyed sender>receiver, and the value 1 means exactly one request was sent.
        assertEquals(Integer.valueOf(1), FriendPaths.REQUESTS.get(me.uuid + ">" + mei.uuid));

        info.findViewById(R.id.exitClustered).performClick();
        waitFor(info::isFinishing);
        toast("已退出班群");
        assertFalse(members("9001").contains(me.uuid));
    }

    @Test
    public void theMemberCountOfAClassThatCannotBeLoadedOpensNothing() throws Exception {
        signedIn("13700000033");
        // Team 9999 is not in Store.classes, so the info load fails.
        ClusterInfoActivity info = start(ClusterInfoActivity.class, new Intent(app(), ClusterInfoActivity.class).putExtra("teamId", "9999"));
        toast("班群信息不存在");
        info.findViewById(R.id.member_num).performClick();
        // A null from next means the member-count click started no activity.
        assertNull(next(info));
    }

    @Test
    public void aClassPageLeftBeforeItsReplyLoadsNoPicture() throws Exception {
        classOfTwo();
        // The same intent as open, handed to the shared helper that leaves the screen before its
        // replies land.
        leftAtOnce(ClusterDetailActivity.class, page());
    }

    @Test
    public void withoutAnImLoginTheChatButtonGetsAnImTokenAndLogsIn() throws Exception {
        classOfTwo();
        ClusterDetailActivity d = open();
        waitFor(() -> "群号：9001".equals(text(d, R.id.teamId)));
        d.findViewById(R.id.chatWindow).performClick();
        // The click makes the server give the account an IM token, and the app keeps it under
        // SP_RESTER_YUNXIN_TOKEN. The two being equal shows the token reached the app.
        waitFor(() -> me.nimToken != null && me.nimToken.equals(SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN, "")));
        assertNull(next(d)); // the IM cloud cannot be reached, so the login gets no answer and no chat opens
    }
}
