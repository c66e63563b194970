/*
 * End-to-end tests of the duel (PK) screens, run against the in-process duel server PkPaths: arena
 * counts, system matching and cancelling, friend invites that are accepted, refused or withdrawn,
 * the daily points cap, and the paged list of finished duels. The web pages are simulated. play()
 * drives the answering screen by firing onPageFinished, answering its content request through the
 * JS bridge and sending one answer per question. submission() builds the same payload so that
 * PkPaths.submit can be called directly. The signed-in account is whichever was last passed to
 * as(), so the order of as() calls before starting a screen decides whose token the requests
 * carry. lastAction() reads the last URL loaded into the shared WebView that setup creates.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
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
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.PkPaths;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PkDuelTest extends AppTest {

    /**
     * The shared WebView a fresh start of the app makes (BasicActivity makes it only once its
     * local page server has port 8080, which another process here may hold).
     */
    @Before
    public void sharedWebView() {
        // Ensures WebViewUtils.webView exists before any test, since lastAction() reads it after
        // the arena and result screens load their showAction script.
        WebViewUtils.initWebView(app());
    }

    /** A pupil with a name, signed in; the app is switched to them. */
    private static Store.Account pupil(String phone, String name) {
        // Calls as() last, so when a test creates two pupils in one statement, the one created
        // second is the signed-in one.
        Store.Account a = signedIn(phone);
        a.name = name;
        return as(a);
    }

    /** Switches the app to the account, as its login would (token and id). */
    private static Store.Account as(Store.Account a) {
        // The screens send both values with their requests, so switching only one would mix two
        // accounts.
        SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, a.token);
        SpUtils.SaveStringPreference(MySpKey.SP_USER_ID_KEY, a.uuid);
        return a;
    }

    /** Taps the view and waits for the screen it opens. */
    private static Intent tap(Activity a, View v) throws Exception {
        // Activities are only recorded, not launched, so the started Intent is returned; callers
        // start it themselves when they need the next screen.
        v.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rightAnswer(Map<String, Object> q) {
        // An answer whose "isright" is 2 is the correct one; null comes back if no answer is
        // marked that way.
        for (Object o : (List<?>) q.get("answers"))
            if (((Map<String, Object>) o).get("isright").equals(2)) return (Map<String, Object>) o;
        return null;
    }

    /** What the page sends for question i: the right answer, or a wrong one. */
    @SuppressWarnings("unchecked")
    private static JSONArray pageAnswer(Map<String, Object> q, boolean right) throws Exception {
        // a starts as the right answer. For typeID 3 the page sends typed text, so a wrong answer
        // is the right text with "1" appended, e.g. "12" becomes "121".
        Map<String, Object> r = rightAnswer(q), a = r;
        if (q.get("typeID").equals(3))
            return new JSONArray().put(right ? a.get("content") : a.get("content") + "1");
        // For choice questions, a wrong answer is the last listed answer that is not the right
        // one, compared by identity.
        for (Object o : (List<?>) q.get("answers")) if (!right && o != r) a = (Map<String, Object>) o;
        // answerID is held as a string in the server's map but sent as a number, along with that
        // answer's sign.
        return new JSONArray().put(new JSONObject().put("answerId", Long.parseLong((String) a.get("answerID"))).put("sign", a.get("sign")));
    }

    /**
     * Opens the answering screen and acts as its page: takes the questions, answers each (the
     * first `right` of them right) and submits with the last. Returns the screen started next.
     */
    private static Intent play(Intent intent, int right) throws Exception {
        final PkQuestionActivityNew q = start(PkQuestionActivityNew.class, intent);
        final DWebView web = (DWebView) q.findViewById(R.id.view_webview);
        // The asset page never really loads under Robolectric, so the test fires the page-finished
        // callback; the screen answers by evaluating its getContentJson script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/android_answerQuestion.v2.2.prod.html");
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getContentJson"));
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge");
        // Completes the screen's pending bridge call with id 0, standing in for the page's reply
        // to the content request.
        bridge.returnValue(0, "\"ok\"");
        // The answers come from the server's own copy of the duel, looked up by the pkUuid extra,
        // so they match the questions actually dealt.
        List<Map<String, Object>> questions = PkPaths.duels.get(intent.getStringExtra("pkUuid")).questions;
        for (int i = 0; i < questions.size(); i++) {
            // With right = 1 and ten questions, question 0 is answered right and questions 1 to 9
            // wrong.
            JSONObject o = new JSONObject().put("index", i).put("isNext", 1).put("submitAnswer", pageAnswer(questions.get(i), i < right));
            // Only the final message carries isSubmit, which makes the screen submit and finish.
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
            // Reuses the page's answer so that direct submissions mark right and wrong exactly as
            // play() does.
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
        // a is created last, so the arena below is a's.
        Store.Account b = pupil("13800000002", "小红"), a = pupil("13800000001", "小明");
        // a finishes one duel against the system with all ten answers right, and b's duel to a
        // stays INVITED, which gives the counts of 1 and 1 checked below.
        PkPaths.submit(a, submission(PkPaths.duel(a, null), 10, 30));
        new PkPaths.Duel(b, a, 2, "二年级", 15, 150, PkPaths.INVITED);

        PkArenaActivity arena = start(PkArenaActivity.class);
        waitFor(() -> text(arena, R.id.pkFinishNum).equals("1"));
        assertEquals(View.VISIBLE, arena.findViewById(R.id.friend_pk_message).getVisibility());
        assertEquals("1", text(arena, R.id.friend_pk_message));
        // Each screen tells the shared WebView which action to show; the arena's is '5'.
        assertEquals("javascript:showAction('5')", lastAction());

        assertEquals(1, tap(arena, arena.findViewById(R.id.systemPk)).getIntExtra("type", 0));
        assertEquals(FriendPkActivity.class.getName(), tap(arena, arena.findViewById(R.id.friendsPk)).getComponent().getClassName());
        assertEquals(PkFinishActivity.class.getName(), tap(arena, arena.findViewById(R.id.pkFinishNum)).getComponent().getClassName());
        Intent invites = tap(arena, arena.findViewById(R.id.pkInviteRecord));
        // Started by hand because the tap only records the Intent; the record screen lists the one
        // pending invite.
        PkInviteRecordActivity record = start(PkInviteRecordActivity.class, invites);
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.pkInviteRecordView);
        assertEquals(1, rows.getAdapter().getItemCount());

        Toolbar toolbar = (Toolbar) arena.findViewById(R.id.toolbar);
        // The rank menu item opens RankActivity with type 1, and the screen is started to check it
        // opens with that extra.
        toolbar.getMenu().performIdentifierAction(R.id.action_rank, 0);
        waitFor(() -> shadowOf(arena).peekNextStartedActivity() != null);
        Intent rank = next(arena);
        assertEquals(1, rank.getIntExtra("type", 0));
        start(RankActivity.class, rank);
    }

    @Test
    public void systemDuelWonShowsResultThenDetails() throws Exception {
        Store.Account a = pupil("13800000001", "小明");
        // Type 1 is system matching; with no one waiting, the rival becomes the robot shown next.
        Intent i = new Intent(app(), PkMatchActivity.class).putExtra("type", 1);
        final PkMatchActivity match = start(PkMatchActivity.class, i);
        assertEquals("系统匹配", text(match, R.id.title));
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        assertEquals("口算机器人", text(match, R.id.rivalName));
        Intent questions = next(match);
        assertEquals("口算机器人", questions.getStringExtra("opponentName"));

        // All ten questions right, so the duel the result screen reads is FINISHED.
        Intent result = play(questions, 10);
        PkPaths.Duel d = PkPaths.duels.get(result.getStringExtra("pkUuid"));
        assertEquals(PkPaths.FINISHED, d.status);
        final PkResultActivity screen = start(PkResultActivity.class, result);
        // The score shows "?" until the server's result arrives, then shows the 10 points earned.
        assertEquals("积分：?", text(screen, R.id.userScore));
        waitFor(() -> screen.findViewById(R.id.rivalResult).getVisibility() == View.VISIBLE);
        assertEquals("积分：10", text(screen, R.id.userScore));
        assertEquals("积分：" + d.to.score, text(screen, R.id.rivalScore));
        assertEquals("javascript:showAction('0')", lastAction());
        assertEquals(1, a.pkWinCount);

        screen.findViewById(R.id.checkDetail).performClick();
        Intent detail = next(screen);
        // The details screen gets the score as a string extra along with the win flag.
        assertEquals("10", detail.getStringExtra("myscore"));
        assertTrue(detail.getBooleanExtra("isSuccess", false));
        details(detail, a);
    }

    @Test
    public void aWaitingPupilCanCancelAndPupilsAskingTogetherAreMatched() throws Exception {
        Store.Account b = pupil("13800000002", "小红"), a = pupil("13800000001", "小明");
        Intent ask = new Intent(app(), PkMatchActivity.class).putExtra("type", 1);
        final PkMatchActivity first = start(PkMatchActivity.class, ask);
        // Starting the match adds a to the server's waiting map; cancelling must remove it without
        // creating a duel.
        waitFor(() -> PkPaths.waiting.containsKey(a.uuid));
        first.findViewById(R.id.cancleSystemPk).performClick();
        waitFor(() -> first.isFinishing() && !PkPaths.waiting.containsKey(a.uuid));
        assertTrue(PkPaths.duels.isEmpty());

        // Marks b as already waiting; when a asks next, the server pairs them and b, who waited
        // first, becomes the duel's "from" side.
        PkPaths.waiting.put(b.uuid, null);
        final PkMatchActivity second = start(PkMatchActivity.class, ask);
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("小红", next(second).getStringExtra("opponentName"));
        PkPaths.Duel d = PkPaths.duels.values().iterator().next();
        assertTrue(d.from.who == b && d.to.who == a);
    }

    /** A pupil who cancels while the matched rival is still shown gets no questions. */
    @Test
    public void cancellingRightAfterAMatchOpensNoQuestions() throws Exception {
        Store.Account b = pupil("13800000002", "小红");
        pupil("13800000001", "小明");
        PkPaths.waiting.put(b.uuid, null);
        final PkMatchActivity match = start(PkMatchActivity.class, new Intent(app(), PkMatchActivity.class).putExtra("type", 1));
        waitFor(() -> "小红".equals(text(match, R.id.rivalName)));
        match.findViewById(R.id.cancleSystemPk).performClick();
        waitFor(match::isFinishing);
        // Runs the main looper three seconds on, so any delayed start of the questions would have
        // been recorded by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next(match));
    }

    /** The details page gets both sides' figures; its "again" button opens the arena. */
    private static void details(Intent detail, Store.Account me) throws Exception {
        // Saves the user bean as a login would, converting Store.userInfo through JSON into the
        // app's UserInfo type.
        SpUtils.putBean(MySpKey.USER_INFO, new Gson().fromJson(new Gson().toJson(Store.userInfo(me)), UserInfo.class));
        final PkParticularsActivity page = start(PkParticularsActivity.class, detail);
        final ViewGroup frame = (ViewGroup) page.findViewById(R.id.view_webview);
        // The details screen adds its web view to the frame later, so the test waits for it.
        waitFor(() -> frame.getChildCount() > 0);
        BridgeWebView web = (BridgeWebView) frame.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/android_pkdetails.v2.2.prod.html");
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        // The content JSON sits inside a quoted JS string, hence the escaped quotes; scoreRight
        // must be 10, the count of right answers.
        assertTrue(sent, sent.contains("getContentJson") && sent.contains("\\\"scoreRight\\\":10"));
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        // Calls the bridge's "send" through reflection with the "restartFn" handler, as the page's
        // "again" button would, which should open the arena.
        ReflectionHelpers.callInstanceMethod(bridge, "send", ReflectionHelpers.ClassParameter.from(String.class, "restartFn"),
                ReflectionHelpers.ClassParameter.from(String.class, ""), ReflectionHelpers.ClassParameter.from(String.class, ""));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PkArenaActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void wrongAnswersAreMarkedWrongTheDuelLostAndPointsStopAtTheDailyCap() throws Exception {
        Store.Account a = pupil("13800000001", "小明");
        // Five finished duels of ten right answers each bring the score exactly to DAILY_MAX, as
        // the next line checks.
        for (int i = 0; i < 5; i++) PkPaths.submit(a, submission(PkPaths.duel(a, null), 10, 30));
        assertEquals(PkPaths.DAILY_MAX, a.score);
        PkPaths.Duel d = PkPaths.duel(a, null);
        Intent i = new Intent(app(), PkQuestionActivityNew.class).putExtra("pkUuid", d.uuid);
        // Only question 0 is right, so the logs mark it 2 and the next one 1, and this duel is
        // lost.
        final PkResultActivity screen = start(PkResultActivity.class, play(i, 1));
        assertEquals(1, d.from.right);
        assertEquals(2, d.from.logs.get(0).get("isright"));
        assertEquals(1, d.from.logs.get(1).get("isright"));
        waitFor(() -> screen.findViewById(R.id.rivalResult).getVisibility() == View.VISIBLE);
        // The screen shows 1 point earned, but a toast warns of the cap and the account score
        // stays at DAILY_MAX; the win count stays 5 while the total count rises to 6.
        assertEquals("积分：1", text(screen, R.id.userScore));
        assertEquals("javascript:showAction('4')", lastAction());
        assertEquals("您的PK积分奖励今天已达50分，继续操作将没有积分奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(PkPaths.DAILY_MAX, a.score);
        assertEquals(5, a.pkWinCount);
        assertEquals(6, a.pkTotalCount);
    }

    /** Taps the row of the wheel (in the settings popup) that shows item i. */
    private static void wheel(View popup, int id, int i) {
        ((ViewGroup) ((ViewGroup) popup.findViewById(id)).getChildAt(0)).getChildAt(1 + i).performClick();
    }

    private static View row(RecyclerView list, int position, int id) throws Exception {
        // Waits until the RecyclerView has bound the row at that position before reading one of
        // its views.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The friend's arena, opened on their invites. */
    private static RecyclerView invites(Store.Account friend) throws Exception {
        // Switches the app to the friend and leaves it that way, so callers must call as() again
        // before acting as the other pupil.
        as(friend);
        final PkArenaActivity arena = start(PkArenaActivity.class);
        waitFor(() -> text(arena, R.id.friend_pk_message).equals("1"));
        PkInviteRecordActivity record = start(PkInviteRecordActivity.class, tap(arena, arena.findViewById(R.id.pkInviteRecord)));
        return (RecyclerView) record.findViewById(R.id.pkInviteRecordView);
    }

    private static PkPaths.Duel invite(Store.Account from, Store.Account to) {
        // Invites with fixed settings and the status INVITED, bypassing the picker screen.
        return new PkPaths.Duel(from, to, 1, "一年级", 10, 100, PkPaths.INVITED);
    }

    private static PkMatchActivity waiting(PkPaths.Duel d) {
        // With pkUuid and rivalName extras, the match screen waits on this friend duel instead of
        // asking for a system match.
        return start(PkMatchActivity.class, new Intent(app(), PkMatchActivity.class).putExtra("pkUuid", d.uuid).putExtra("rivalName", d.to.who.name));
    }

    @Test
    public void friendDuelAcceptedBothAnswerTheSameQuestionsAndTheResultWaitsForTheRival() throws Exception {
        Store.Account b = pupil("13800000002", "小红"), a = pupil("13800000001", "小明");
        a.friends.add(b.uuid);
        final FriendPkActivity pick = start(FriendPkActivity.class);
        View setting = pick.findViewById(R.id.choose_setting_id);
        final RecyclerView friends = (RecyclerView) pick.findViewById(R.id.friendPkRecyclerView);
        waitFor(() -> friends.getAdapter() != null);
        // The first tap opens the settings popup and the second closes it; item 2 of the first
        // wheel and item 1 of the second give the grade and time shown, and these go into the duel
        // made next.
        setting.performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        wheel(popup, R.id.wheelView1_id, 2);
        wheel(popup, R.id.wheelView2_id, 1);
        setting.performClick();
        assertEquals("三年级", text(pick, R.id.choose_grade_id));
        assertEquals("150", text(pick, R.id.choose_second_id));

        Intent wait = tap(pick, row(friends, 0, R.id.pkFriend));
        PkPaths.Duel d = PkPaths.duels.get(wait.getStringExtra("pkUuid"));
        assertEquals("三年级", d.gradeName);
        // Under these settings the duel holds 15 questions and 150 seconds, as the wheels chose.
        assertEquals(15, d.questions.size());
        assertEquals(150, d.second);
        final PkMatchActivity match = start(PkMatchActivity.class, wait);
        assertEquals("小红", text(match, R.id.rivalName));

        RecyclerView rows = invites(b);
        // b accepts, which starts b's answering screen and removes the invite from the list.
        Intent bPlays = tap((Activity) rows.getContext(), row(rows, 0, R.id.pk_invite_accept));
        assertEquals(0, rows.getAdapter().getItemCount());
        // Acceptance then lets a's waiting screen start a's answering screen.
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        Intent aPlays = next(match);

        as(a);
        final PkResultActivity result = start(PkResultActivity.class, play(aPlays, 15));
        waitFor(() -> result.findViewById(R.id.view_main).getVisibility() == View.VISIBLE);
        // Even five seconds later the result stays pending, with a "?" score, no rival panel and
        // action '1', because b has not answered yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("积分：?", text(result, R.id.userScore));
        assertEquals(View.GONE, result.findViewById(R.id.rivalResult).getVisibility());
        assertEquals("javascript:showAction('1')", lastAction());

        as(b);
        // b answers ten of the fifteen questions right; a's open result screen then shows 6 points
        // for a and 1 for b, and action '0'.
        play(bPlays, 10);
        assertEquals(10, d.to.right);
        waitFor(() -> result.findViewById(R.id.rivalResult).getVisibility() == View.VISIBLE);
        assertEquals("积分：6", text(result, R.id.userScore));
        assertEquals("积分：1", text(result, R.id.rivalScore));
        assertEquals("javascript:showAction('0')", lastAction());
    }

    @Test
    public void friendRefusesAndTheSenderIsTold() throws Exception {
        Store.Account b = pupil("13800000002", "小红"), a = pupil("13800000001", "小明");
        PkPaths.Duel d = invite(a, b);
        final PkMatchActivity match = waiting(d);
        assertEquals("好友PK邀请", text(match, R.id.title));
        RecyclerView rows = invites(b);
        // Refusing sets the duel to REFUSED; the sender's waiting screen shows an alert, and
        // confirming it finishes that screen.
        row(rows, 0, R.id.pk_invite_refuse).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(PkPaths.REFUSED, d.status);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你的好友已拒绝了你的这次PK请求", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(match::isFinishing);
    }

    @Test
    public void senderCancelsAndTheInviteIsGone() throws Exception {
        Store.Account b = pupil("13800000002", "小红"), a = pupil("13800000001", "小明");
        PkPaths.Duel d = invite(a, b);
        final PkMatchActivity match = waiting(d);
        // Withdrawing sets the duel to CANCELLED and finishes the waiting screen.
        match.findViewById(R.id.cancelFriendPk).performClick();
        waitFor(() -> match.isFinishing() && d.status == PkPaths.CANCELLED);

        as(b);
        final PkArenaActivity arena = start(PkArenaActivity.class);
        waitFor(() -> text(arena, R.id.pkFinishNum).equals("0"));
        assertEquals(View.GONE, arena.findViewById(R.id.friend_pk_message).getVisibility());
        // With no pending invite the record button shows a toast instead of opening the list.
        arena.findViewById(R.id.pkInviteRecord).performClick();
        waitFor(() -> "暂时没有PK邀请呢！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void finishedDuelsArePagedAndOpenTheirDetails() throws Exception {
        Store.Account a = pupil("13800000001", "小明");
        // Twenty-one finished duels; only the last, i == 20, has all ten answers right, and the
        // rest have none.
        for (int i = 0; i < 21; i++) PkPaths.submit(a, submission(PkPaths.duel(a, null), i == 20 ? 10 : 0, 30));
        PkFinishActivity list = start(PkFinishActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.pkFinishList);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // The pull listener is a private field, read through reflection; pulling up loads the
        // second page (20 to 21 rows) and pulling down reloads the first (back to 20).
        PullToRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(list.findViewById(R.id.pkFinishRefresh), "listener");
        pull.onPullUpToRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        pull.onPullDownToRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 20);

        // Row 0 is the newest duel, the only one with 100% accuracy.
        View newest = row(rows, 0, R.id.myAccuracy);
        assertEquals("正确率：100%", ((TextView) newest).getText().toString());
        Intent detail = tap(list, (View) newest.getParent());
        // That duel is at index 20 of the server's duel map, the last one made, and its details
        // carry the points with a "+" prefix and the win flag.
        assertEquals(PkPaths.duels.values().toArray(new PkPaths.Duel[0])[20].uuid, detail.getStringExtra("pkUuid"));
        assertEquals("积分+10", detail.getStringExtra("myscore"));
        assertTrue(detail.getBooleanExtra("isSuccess", false));
    }
}
