package com.ralridor.susuan.student.pk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.service.WebViewUtils;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.view.DWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import server.PkPaths;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PkDuelTest extends AppTest {

    /** A pupil with a name, signed in; the app is switched to them. */
    private static Store.Account pupil(String phone, String name) {
        Store.Account a = signedIn(phone);
        a.name = name;
        return as(a);
    }

    /** Switches the app to the account, as its login would (token and id). */
    private static Store.Account as(Store.Account a) {
        SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, a.token);
        SpUtils.SaveStringPreference(MySpKey.SP_USER_ID_KEY, a.uuid);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and waits for the screen it opens. */
    private static Intent tap(Activity a, View v) throws Exception {
        v.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rightAnswer(Map<String, Object> q) {
        for (Object o : (List<?>) q.get("answers"))
            if (((Map<String, Object>) o).get("isright").equals(2)) return (Map<String, Object>) o;
        return null;
    }

    /** What the page sends for question i: the right answer, or a wrong one. */
    @SuppressWarnings("unchecked")
    private static JSONArray pageAnswer(Map<String, Object> q, boolean right) throws Exception {
        Map<String, Object> a = rightAnswer(q);
        if (q.get("typeID").equals(3))
            return new JSONArray().put(right ? a.get("content") : a.get("content") + "1");
        if (!right) for (Object o : (List<?>) q.get("answers")) if (o != a) a = (Map<String, Object>) o;
        return new JSONArray().put(new JSONObject().put("answerId", Long.parseLong((String) a.get("answerID"))).put("sign", a.get("sign")));
    }

    /**
     * Opens the answering screen and acts as its page: takes the questions, answers each (the
     * first `right` of them right) and submits with the last. Returns the screen started next.
     */
    private static Intent play(Intent intent, int right) throws Exception {
        final PkQuestionActivityNew q = start(PkQuestionActivityNew.class, intent);
        final DWebView web = (DWebView) q.findViewById(R.id.view_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/android_answerQuestion.v2.2.prod.html");
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getContentJson"));
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge");
        bridge.returnValue(0, "\"ok\"");
        List<Map<String, Object>> questions = PkPaths.duels.get(intent.getStringExtra("pkUuid")).questions;
        for (int i = 0; i < questions.size(); i++) {
            JSONObject o = new JSONObject().put("index", i).put("isNext", 1).put("submitAnswer", pageAnswer(questions.get(i), i < right));
            if (i == questions.size() - 1) o.put("isSubmit", 1);
            bridge.call("resAnswerJson", o.toString(), "");
        }
        waitFor(q::isFinishing);
        return next(q);
    }

    /** jsonStr of a submission with the first `right` answers right, as the answering screen sends it. */
    private static String submission(PkPaths.Duel d, int right, int costTime) throws Exception {
        JSONArray answers = new JSONArray();
        for (int i = 0; i < d.questions.size(); i++) {
            Map<String, Object> q = d.questions.get(i);
            Object a = pageAnswer(q, i < right).get(0);
            answers.put(new JSONObject().put("questionId", q.get("questionID"))
                    .put("answerId", a instanceof JSONObject ? ((JSONObject) a).get("answerId") : 0)
                    .put("answerContent", a instanceof JSONObject ? ((JSONObject) a).get("sign") : a));
        }
        return new JSONObject().put("pkUuid", d.uuid).put("costTime", costTime).put("answerDatas", answers).toString();
    }

    private static String lastAction() {
        return shadowOf(WebViewUtils.webView).getLastLoadedUrl();
    }

    @Test
    public void arenaShowsCountsAndOpensEachWay() throws Exception {
        Store.Account a = pupil("13800000001", "小明"), b = signedIn("13800000002");
        b.name = "小红";
        PkPaths.submit(a, submission(PkPaths.duel(a, null), 10, 30));
        new PkPaths.Duel(b, a, 2, "二年级", 15, 150, PkPaths.INVITED);

        PkArenaActivity arena = start(PkArenaActivity.class);
        waitFor(() -> text(arena, R.id.pkFinishNum).equals("1"));
        assertEquals(View.VISIBLE, arena.findViewById(R.id.friend_pk_message).getVisibility());
        assertEquals("1", text(arena, R.id.friend_pk_message));
        assertEquals("javascript:showAction('5')", lastAction());

        assertEquals(1, tap(arena, arena.findViewById(R.id.systemPk)).getIntExtra("type", 0));
        assertEquals(FriendPkActivity.class.getName(), tap(arena, arena.findViewById(R.id.friendsPk)).getComponent().getClassName());
        assertEquals(PkFinishActivity.class.getName(), tap(arena, arena.findViewById(R.id.pkFinishNum)).getComponent().getClassName());
        Intent invites = tap(arena, arena.findViewById(R.id.pkInviteRecord));
        PkInviteRecordActivity record = start(PkInviteRecordActivity.class, invites);
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.pkInviteRecordView);
        assertEquals(1, rows.getAdapter().getItemCount());

        Toolbar toolbar = (Toolbar) arena.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_rank, 0);
        waitFor(() -> shadowOf(arena).peekNextStartedActivity() != null);
        Intent rank = next(arena);
        assertEquals(1, rank.getIntExtra("type", 0));
        start(RankActivity.class, rank);
    }

    @Test
    public void systemDuelWonShowsResultThenDetails() throws Exception {
        Store.Account a = pupil("13800000001", "小明");
        Intent i = new Intent(app(), PkMatchActivity.class).putExtra("type", 1);
        final PkMatchActivity match = start(PkMatchActivity.class, i);
        assertEquals("系统匹配", text(match, R.id.title));
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        assertEquals("口算机器人", text(match, R.id.rivalName));
        Intent questions = next(match);
        assertEquals("口算机器人", questions.getStringExtra("opponentName"));

        Intent result = play(questions, 10);
        PkPaths.Duel d = PkPaths.duels.get(result.getStringExtra("pkUuid"));
        assertEquals(PkPaths.FINISHED, d.status);
        final PkResultActivity screen = start(PkResultActivity.class, result);
        assertEquals("积分：?", text(screen, R.id.userScore));
        waitFor(() -> screen.findViewById(R.id.rivalResult).getVisibility() == View.VISIBLE);
        assertEquals("积分：15", text(screen, R.id.userScore));
        assertEquals("积分：" + d.to.score, text(screen, R.id.rivalScore));
        assertEquals("javascript:showAction('0')", lastAction());
        assertEquals(1, a.pkWinCount);

        screen.findViewById(R.id.checkDetail).performClick();
        Intent detail = next(screen);
        assertEquals("15", detail.getStringExtra("myscore"));
        assertTrue(detail.getBooleanExtra("isSuccess", false));
        details(detail, a);
    }

    /** The details page gets both sides' figures; its "again" button opens the arena. */
    private static void details(Intent detail, Store.Account me) throws Exception {
        SpUtils.putBean(MySpKey.USER_INFO, new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(Store.userInfo(me)), UserInfo.class));
        final PkParticularsActivity page = start(PkParticularsActivity.class, detail);
        final ViewGroup frame = (ViewGroup) page.findViewById(R.id.view_webview);
        waitFor(() -> frame.getChildCount() > 0);
        BridgeWebView web = (BridgeWebView) frame.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/android_pkdetails.v2.2.prod.html");
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("getContentJson") && sent.contains("\\\"scoreRight\\\":15"));
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        ReflectionHelpers.callInstanceMethod(bridge, "send", ReflectionHelpers.ClassParameter.from(String.class, "restartFn"),
                ReflectionHelpers.ClassParameter.from(String.class, ""), ReflectionHelpers.ClassParameter.from(String.class, ""));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PkArenaActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void wrongAnswersAreMarkedWrongAndTheDuelLost() throws Exception {
        Store.Account a = pupil("13800000001", "小明");
        PkPaths.Duel d = PkPaths.duel(a, null);
        Intent i = new Intent(app(), PkQuestionActivityNew.class).putExtra("pkUuid", d.uuid);
        final PkResultActivity screen = start(PkResultActivity.class, play(i, 1));
        assertEquals(1, d.from.right);
        assertEquals(2, d.from.logs.get(0).get("isright"));
        assertEquals(1, d.from.logs.get(1).get("isright"));
        waitFor(() -> screen.findViewById(R.id.rivalResult).getVisibility() == View.VISIBLE);
        assertEquals("积分：1", text(screen, R.id.userScore));
        assertEquals("javascript:showAction('4')", lastAction());
        assertEquals(0, a.pkWinCount);
        assertEquals(1, a.pkTotalCount);
    }
}
