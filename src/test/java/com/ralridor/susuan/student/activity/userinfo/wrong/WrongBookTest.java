/*
 * Tests the wrong-answer book: its home counts, browsing and jumping to a question, reporting a
 * faulty question, removing a question, a clearing round and the history of rounds. Each test
 * first calls pupilWithWrongAnswers. That helper hands in homework with some answers wrong, which
 * fills the pupil's book in WrongPaths, and it keeps those same questions in qs. The tests play
 * the page through the _dsbridge interface and read the book, rounds and advices back from
 * WrongPaths.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.DWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.HomeworkPaths;
import server.Store;
import server.WrongPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WrongBookTest extends AppTest {

    /**
     * Set by pupilWithWrongAnswers, which must run first in every test.
     */
    private Store.Account me;
    /** The questions in the book, in the order added. */
    private List<Map<String, Object>> qs;

    /** A pupil who got `wrong` of three homework questions wrong. */
    @SuppressWarnings("unchecked")
    private void pupilWithWrongAnswers(int wrong) {
        me = signedIn("13800000401");
        ((Set<String>) Store.classes.get("9001").get("members")).add(me.uuid);
        long id = HomeworkPaths.assign("9001", "加减练习", 3);
        HomeworkPaths.hand(me, id, wrong, 1000);
        // A copy, so that qs stays fixed whatever happens to the server's list.
        qs = new ArrayList<>(HomeworkPaths.questions(id).subList(0, wrong));
    }

    /**
     * Waits for the getContentJson call that hands the page its data. String.valueOf lets it poll
     * while no script has run yet.
     */
    private static String pageData(WebView web) throws Exception {
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("getContentJson"));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static String content(Map<String, Object> q) {
        // The pages show question text without its "=".
        return ((String) q.get("content")).replace("=", "");
    }

    private static DWebView.Bridge page(DWebView web) {
        return (DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge");
    }

    /**
     * True when the latest dialog is showing and its tv view is visible with exactly this text.
     */
    private static boolean showing(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tv = d == null ? null : d.findViewById(R.id.tv);
        return d.isShowing() && tv != null && tv.getVisibility() == View.VISIBLE && text.equals(tv.getText().toString());
    }

    @Test
    public void bookShowsItsCountsAndStartsAClearingRound() throws Exception {
        pupilWithWrongAnswers(3);
        // One of the three is marked cleared. Today's round is {time, count cleared, points}: 10
        // cleared and DAILY_MAX points, so today's points are already at the cap.
        WrongPaths.book(me.uuid).values().iterator().next().cleared = true;
        WrongPaths.rounds.put(me.uuid, new ArrayList<>(Collections.singletonList(new long[]{System.currentTimeMillis(), 10, WrongPaths.DAILY_MAX})));
        WrongActivity a = start(WrongActivity.class);
        // Three wrong with one cleared gives 1 cleared and 2 still in the book.
        waitFor(() -> text(a, R.id.tv_count_clear).equals("已经扫除错题1道"));
        assertEquals("2道", text(a, R.id.tv_count));
        // Start still opens the clearing round, but a toast warns that no more points will be
        // given today.
        a.findViewById(R.id.wrong_btn_start_id).performClick();
        assertEquals(WrongQuestionClearActivityNew.class.getName(), started(a).getComponent().getClassName());
        assertEquals("今天错题积分已达到上限，继续扫除错题将不再增加积分。", ShadowToast.getTextOfLatestToast());
    }

    /** The browsing screen of the book, showing its first question. */
    private WrongQuestionActivity browse() throws Exception {
        WrongActivity home = start(WrongActivity.class);
        // Tapping the count opens the browsing screen once the count matches the book.
        waitFor(() -> text(home, R.id.tv_count).equals(qs.size() + "道"));
        home.findViewById(R.id.tv_count).performClick();
        WrongQuestionActivity a = start(WrongQuestionActivity.class, started(home));
        // The DWebView is the first child of the view_webview FrameLayout.
        DWebView web = (DWebView) ((FrameLayout) a.findViewById(R.id.view_webview)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        // Browsing opens on the question added last.
        assertTrue(pageData(web).contains(content(qs.get(qs.size() - 1))));
        return a;
    }

    @Test
    public void browsingJumpsToAChosenQuestion() throws Exception {
        pupilWithWrongAnswers(3);
        WrongQuestionActivity a = browse();
        assertEquals("1/3", text(a, R.id.tv_right));
        a.findViewById(R.id.view_right).performClick();
        Intent pick = started(a);
        WrongQuestionPositionActivity p = start(WrongQuestionPositionActivity.class, pick);
        RecyclerView month = p.findViewById(R.id.recyclerView);
        // The picker groups questions by month. Picking the third number of the first month jumps
        // to qs.get(0), the question added first, and the counter then reads 3/3.
        RecyclerView numbers = month.getChildAt(0).findViewById(R.id.recyclerView);
        numbers.getChildAt(2).findViewById(R.id.tv_position).performClick();
        assertTrue(p.isFinishing());
        // The picker's result is handed back to the browsing screen by hand.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        DWebView web = (DWebView) ((FrameLayout) a.findViewById(R.id.view_webview)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains(content(qs.get(0))));
        assertEquals("3/3", text(a, R.id.tv_right));
    }

    @Test
    public void aFaultIsReportedOnceAndAQuestionRemoved() throws Exception {
        pupilWithWrongAnswers(2);
        WrongQuestionActivity a = browse();
        DWebView web = (DWebView) ((FrameLayout) a.findViewById(R.id.view_webview)).getChildAt(0);
        // tellQxz opens the fault dialog, and its wrong-answer button files an advice with the
        // server.
        page(web).call("tellQxz", "{}", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wrong_answer).performClick();
        waitFor(() -> showing("题目错误提交成功，请到意见反馈中查看"));
        assertEquals("答案不对", WrongPaths.advices.get(0).get("content"));
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog closes, the page is told feedback 1. The quotes appear escaped because
        // the JSON travels inside a JavaScript string.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("\\\"feedback\\\":1"));
        // A second report on the same question only shows that it was already reported.
        page(web).call("tellQxz", "{}", "");
        assertTrue(showing("已经提交过题目错误，请到意见反馈中查看"));
        ShadowDialog.getLatestDialog().dismiss();

        // removeQuestion clears the shown question, the one added last, and leaves one question in
        // the book, so the counter reads 1/1.
        page(web).call("removeQuestion", "{}", "");
        waitFor(() -> showing("你已经成功移出错题"));
        assertTrue(WrongPaths.book(me.uuid).get((Long) qs.get(1).get("questionID")).cleared);
        waitFor(() -> text(a, R.id.tv_right).equals("1/1"));
    }

    @Test
    public void removingTheLastQuestionOfAnOlderMonthShowsTheOneLeft() throws Exception {
        pupilWithWrongAnswers(2);
        // Moves the first question's addTime 40 days back, which puts it in an older month than
        // the second.
        WrongPaths.book(me.uuid).get((Long) qs.get(0).get("questionID")).addTime -= 40L * 24 * 3600 * 1000;
        WrongQuestionActivity a = browse();
        DWebView web = (DWebView) ((FrameLayout) a.findViewById(R.id.view_webview)).getChildAt(0);
        a.findViewById(R.id.view_right).performClick();
        Intent pick = started(a);
        // A hand-made picker result choosing position 2, the older question.
        Intent chosen = new Intent().putExtra("count", 2);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, chosen);
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains(content(qs.get(0))));
        // Removing the older question leaves only the second one, which the page then shows.
        page(web).call("removeQuestion", "{}", "");
        waitFor(() -> showing("你已经成功移出错题") && text(a, R.id.tv_right).equals("1/1"));
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains(content(qs.get(1))));
    }

    @Test
    public void clearingRoundClearsTheRightAnswersOnly() throws Exception {
        pupilWithWrongAnswers(2);
        int score = me.score;
        WrongQuestionClearActivityNew a = start(WrongQuestionClearActivityNew.class);
        DWebView web = a.findViewById(R.id.view_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        // The clearing round hands the page data with NEXT, then waits for the page to accept it.
        assertTrue(pageData(web).contains("NEXT"));
        page(web).returnValue(0, "ok");
        assertEquals("1/2", text(a, R.id.tv_right));
        for (int i = 0; i < 2; i++) {
            // Question 0 gets its right answer and question 1 gets "x". The second answer submits
            // the round.
            String given = i == 0 ? (String) HomeworkPaths.rightAnswer(qs.get(0)).get("content") : "x";
            page(web).call("resAnswerJson", "{\"index\":" + i + ",\"submitAnswer\":[\"" + given + "\"]" + (i == 1 ? ",\"isSubmit\":1}" : "}"), "");
        }
        WrongQuestionClearResultActivity result = start(WrongQuestionClearResultActivity.class, started(a));
        assertEquals("共扫除1道题", text(result, R.id.tv_result_count));
        // One question cleared earns one point, and the server adds it to the account's score.
        assertEquals("积分+1", text(result, R.id.tv_result_jf));
        assertTrue(WrongPaths.book(me.uuid).get((Long) qs.get(0).get("questionID")).cleared);
        assertFalse(WrongPaths.book(me.uuid).get((Long) qs.get(1).get("questionID")).cleared);
        assertEquals(score + 1, me.score);

        // The result's detail page lists the question still left, qs.get(1).
        result.findViewById(R.id.view_result).performClick();
        WrongQuestionClearResultDetailActivity detail = start(WrongQuestionClearResultDetailActivity.class, started(result));
        WebView page = detail.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageFinished(page, "");
        assertTrue(pageData(page).contains(content(qs.get(1))));
        result.findViewById(R.id.img_left).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void historyListsTheClearingRounds() throws Exception {
        pupilWithWrongAnswers(1);
        // A round of 3 cleared for 3 points, shown in the history row as its count and points.
        WrongPaths.rounds.put(me.uuid, new ArrayList<>(Collections.singletonList(new long[]{System.currentTimeMillis(), 3, 3})));
        WrongActivity home = start(WrongActivity.class);
        // Tapping the cleared count on the home screen opens the history of rounds.
        home.findViewById(R.id.tv_count_clear).performClick();
        WrongQuestionClearHistoryActivity a = start(WrongQuestionClearHistoryActivity.class, started(home));
        ListView list = a.findViewById(R.id.wrong_history_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("扫除3道", ((TextView) row.findViewById(R.id.wrong_history_count)).getText().toString());
        assertEquals("+3分", ((TextView) row.findViewById(R.id.wrong_history_score)).getText().toString());
    }
}
