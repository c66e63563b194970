/*
 * Tests the homework screens against the server's HomeworkPaths and WrongPaths. The screens
 * covered are the start screen, answering, browsing, the result page, redoing the wrong answers,
 * and the class ranking. Each test adds a pupil to class 9001, assigns a three-question homework
 * to that class and opens a screen with the bundle that open builds. On answering screens, the
 * test plays the page: it reports the page load, waits through pageData for the getContentJson
 * call that hands the page its data, then answers through the _dsbridge interface. The pupil's
 * homework log state ends at 1 after submitting, 2 after browsing and 3 after a full redo.
 */
package com.ralridor.susuan.student.activity.homework;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.DWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Set;

import server.HomeworkPaths;
import server.Store;
import server.WrongPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeWorkTest extends AppTest {

    /**
     * The class record is an untyped map, so its member set needs an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    static Store.Account pupil(String phone, String name) {
        Store.Account a = signedIn(phone);
        a.name = name;
        ((Set<String>) Store.classes.get("9001").get("members")).add(a.uuid);
        return a;
    }

    /** The bundle HomeworkAdapter gives the start screen, or the result screen (no title, no count). */
    static Intent open(Class<? extends Activity> screen, long id, Store.Account a) {
        Bundle b = new Bundle();
        b.putLong("id", id);
        // stulogId and state are read from the pupil's log when the intent is built. A test must
        // therefore hand in before calling open if the result screen is to see that attempt.
        b.putLong("stulogId", HomeworkPaths.log(a.uuid, id).id);
        // The result screen's bundle has no title and no count.
        if (screen != HomeWorkResultActivityNew.class) {
            b.putString("title", "加减练习");
            b.putInt("count", 3);
        }
        b.putInt("state", HomeworkPaths.log(a.uuid, id).state);
        return new Intent(app(), screen).putExtra("bundle", b);
    }

    static String pageData(WebView web) throws Exception {
        // String.valueOf turns a still-null script into "null", so the wait can poll before any
        // script has run.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("getContentJson"));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Acts as the answering page: hands in the answer to question i, right or not. */
    static void answer(DWebView web, long id, int i, boolean right, boolean submit) {
        // q is question i, and r is its right answer as the server keeps it.
        Map<String, Object> q = HomeworkPaths.questions(id).get(i), r = HomeworkPaths.rightAnswer(q);
        // A type 1 question is answered with an answer id and sign: answerId 0 makes it wrong
        // while keeping the right sign. Any other type is answered with text, where "x" is always
        // wrong.
        String given = (int) q.get("typeID") == 1
                ? "[{\"answerId\":" + (right ? r.get("answerID") : 0) + ",\"sign\":\"" + r.get("sign") + "\"}]"
                : "[\"" + (right ? r.get("content") : "x") + "\"]";
        ((DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge")).call("resAnswerJson",
                "{\"index\":" + i + ",\"submitAnswer\":" + given + ",\"isNext\":1" + (submit ? ",\"isSubmit\":1" : "") + "}", "cb");
    }

    /** The showing dialog with this message. */
    static AlertDialog dialog(String message) throws Exception {
        // Polls until the latest dialog is a showing AlertDialog whose message view holds exactly
        // this text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void doHomeworkMarksTheWrongAnswerWrong() throws Exception {
        Store.Account me = pupil("13800000201", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        HomeWorkStartActivity start = start(HomeWorkStartActivity.class, open(HomeWorkStartActivity.class, id, me));
        // The question count in this text comes from the bundle's count of 3.
        assertEquals("作业共有 3 题\n准备好了，那就开始吧！", ((TextView) start.findViewById(R.id.tv_homework_count)).getText().toString());
        start.findViewById(R.id.btn_homework_start).performClick();
        Intent next = started(start);
        HomeWorkQuestionActivityNew a = start(HomeWorkQuestionActivityNew.class, next);
        DWebView web = a.findViewById(R.id.view_webview);
        // Reports the page load with an empty URL, which lets the screen hand the page its
        // questions.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertTrue(pageData(web).contains("PRE_NEXT"));
        ((DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge")).returnValue(0, "ok");
        assertEquals("1/3", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        // Right, wrong, right. The third call submits, which makes the screen ask for confirmation
        // before it hands in.
        answer(web, id, 0, true, false);
        answer(web, id, 1, false, false);
        answer(web, id, 2, true, true);
        dialog("是否提交作业?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bundle result = started(a).getBundleExtra("bundle");
        // Two right and one error are passed on to the result screen.
        assertEquals(2, result.getInt("rightcount"));
        assertEquals(1, result.getInt("errorCount"));
        assertEquals(1, HomeworkPaths.log(me.uuid, id).state);
        // The one wrong answer, question 1, lands in the pupil's wrong book.
        assertEquals(HomeworkPaths.questions(id).get(1), WrongPaths.book(me.uuid).values().iterator().next().question);
    }

    @Test
    public void leavingTheAnswersAsksFirst() throws Exception {
        Store.Account me = pupil("13800000202", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        HomeWorkQuestionActivityNew a = start(HomeWorkQuestionActivityNew.class, open(HomeWorkQuestionActivityNew.class, id, me));
        // The back arrow asks for confirmation before the screen finishes.
        a.findViewById(R.id.img_left).performClick();
        dialog("您确定要退出?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void browsingShowsTheQuestionsBeforeDoingThem() throws Exception {
        Store.Account me = pupil("13800000203", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        HomeWorkStartActivity start = start(HomeWorkStartActivity.class, open(HomeWorkStartActivity.class, id, me));
        start.findViewById(R.id.btn_homework_scan).performClick();
        HomeWorkQuestionScanActivity a = start(HomeWorkQuestionScanActivity.class, started(start));
        WebView web = a.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        String page = pageData(web);
        // The browsing page data holds every question's text, which the page shows without its
        // "=".
        for (Map<String, Object> q : HomeworkPaths.questions(id)) assertTrue(page.contains(((String) q.get("content")).replace("=", "")));
        // Opening the browsing screen moves the log to state 2.
        assertEquals(2, HomeworkPaths.log(me.uuid, id).state);
    }

    /** The result screen of the pupil's homework, its page loaded. */
    static HomeWorkResultActivityNew result(Intent intent, String rightCount) throws Exception {
        HomeWorkResultActivityNew a = start(HomeWorkResultActivityNew.class, intent);
        WebView web = a.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        pageData(web);
        assertEquals(rightCount, ((TextView) a.findViewById(R.id.tv_right_count)).getText().toString());
        return a;
    }

    @Test
    public void resultShowsTheMarksRankAndReview() throws Exception {
        Store.Account me = pupil("13800000204", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        // Hands in with 1 wrong answer and a time of 65000 ms.
        HomeworkPaths.hand(me, id, 1, 65000);
        HomeWorkResultActivityNew a = result(open(HomeWorkResultActivityNew.class, id, me), "答对2题 （共3题）");
        // Two of three is 66.7%, shown as "67". 65000 ms is 1 minute 5 seconds, shown as 01'05''.
        assertEquals("67", ((TextView) a.findViewById(R.id.tv_result_rate)).getText().toString());
        assertEquals("01'05''", ((TextView) a.findViewById(R.id.tv_result_time)).getText().toString());
        assertEquals("作业排名：第1名", ((TextView) a.findViewById(R.id.tv_result_rank)).getText().toString());
        String page = shadowOf((WebView) a.findViewById(R.id.webview)).getLastEvaluatedJavascript();
        assertTrue(page.contains(((String) HomeworkPaths.questions(id).get(0).get("content")).replace("=", "")));
        // The redo button shows because one answer was wrong.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_wrong_redo).getVisibility());
        a.findViewById(R.id.tv_result_look_rank).performClick();
        assertEquals(HomeWorkRankActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void aResultNotMarkedYetIsAskedForAgainWithoutHoldingTheScreen() throws Exception {
        Store.Account me = pupil("13800000206", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        // Nothing has been handed in, so the server has no marked result and the screen ends up
        // showing 0 of 0.
        long start = System.currentTimeMillis();
        result(open(HomeWorkResultActivityNew.class, id, me), "答对0题 （共0题）");
        assertTrue(System.currentTimeMillis() - start < 5000); // not three 2 s sleeps on the main thread
    }

    @Test
    public void redoneAnswersMakeTheSecondResult() throws Exception {
        Store.Account me = pupil("13800000205", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        HomeworkPaths.hand(me, id, 1, 65000);
        HomeWorkResultActivityNew first = result(open(HomeWorkResultActivityNew.class, id, me), "答对2题 （共3题）");
        first.findViewById(R.id.btn_wrong_redo).performClick();
        // The redo screen is started from the result screen's intent and keeps the homework title.
        HomeWorkQuestionActivityWrong a = start(HomeWorkQuestionActivityWrong.class, started(first));
        assertEquals("加减练习", text(a, R.id.tv_title));
        DWebView web = a.findViewById(R.id.view_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        pageData(web);
        ((DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge")).returnValue(0, "ok");
        // Only the one wrong question is redone.
        assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        answer(web, id, 0, true, true);
        dialog("是否提交作业?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The redone answer turns the result into 3 of 3. The redo button is hidden and the log
        // reaches state 3.
        HomeWorkResultActivityNew second = result(started(a), "答对3题 （共3题）");
        assertEquals(View.GONE, second.findViewById(R.id.btn_wrong_redo).getVisibility());
        assertEquals(3, HomeworkPaths.log(me.uuid, id).state);
    }

    /**
     * Builds row i and returns its name followed by the text of the chosen rate column.
     */
    static String row(ListView list, int i, int rate) {
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.tv_name)).getText() + " " + ((TextView) v.findViewById(rate)).getText();
    }

    @Test
    public void rankOrdersTheClassByEitherAttempt() throws Exception {
        // Three pupils in the class. The third hands in twice: 1 wrong in 60 s, then 0 wrong in 30
        // s. The first hands in once with none wrong in 90 s. The second never hands in.
        Store.Account red = pupil("13800000206", "小红"), gang = pupil("13800000207", "小刚"), me = pupil("13800000208", "小明");
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        HomeworkPaths.hand(me, id, 1, 60000);
        HomeworkPaths.hand(red, id, 0, 90000);
        HomeworkPaths.hand(me, id, 0, 30000);
        HomeWorkRankActivity a = start(HomeWorkRankActivity.class, open(HomeWorkRankActivity.class, id, me));
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // By default the list leads with the all-right second attempt, read from the tv_rate_2
        // column.
        assertEquals("小明 100%", row(list, 0, R.id.tv_rate_2));
        // tv_rank_by_1 sorts by the first attempt: 100% first, then 67%, and the pupil who never
        // handed in comes last.
        a.findViewById(R.id.tv_rank_by_1).performClick();
        assertEquals("小红 100%", row(list, 0, R.id.tv_rate));
        assertEquals("小明 67%", row(list, 1, R.id.tv_rate));
        assertEquals("小刚 未提交", row(list, 2, R.id.tv_rate));
    }
}
