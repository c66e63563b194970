package com.ralridor.susuan.student.activity.advance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.view.DWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of screens that answer questions on a DWebView page: the test acts as the page
 * (Robolectric runs no JavaScript).
 */
public abstract class QuestionScreenTest extends AppTest {

    /** The uuid the app keeps at sign-in and the profile it caches after home/getInfo. */
    protected static void cacheProfile(Store.Account a) {
        SpUtils.SaveStringPreference(MySpKey.SP_USER_ID_KEY, a.uuid);
        Gson gson = new Gson();
        SpUtils.putBean(MySpKey.USER_INFO, gson.fromJson(gson.toJson(Store.userInfo(a)), UserInfo.class));
    }

    /** The term whose cards the server shows now (February to July: 2). */
    protected static int term() {
        int m = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
        return m >= 1 && m <= 6 ? 2 : 1;
    }

    /** The intent that opens the question screen on a training card checkpoint (as CardPointFragment sends it). */
    protected static Intent card(int checkPointId) {
        Bundle b = new Bundle();
        b.putLong("subjectId", checkPointId);
        b.putInt("from", 1);
        return new Intent().putExtra("bundle", b);
    }

    /** Builds the screen that the intent starts, with its "bundle" extra. */
    protected static <T extends Activity> T startNext(Class<T> type, Intent started) {
        return start(type, new Intent(app(), type).putExtra("bundle", started.getBundleExtra("bundle")));
    }

    protected static Bundle bundle(Intent started) {
        return started.getBundleExtra("bundle");
    }

    /** Finishes the page load, takes the questions the screen hands the page, and answers that the page has them. */
    protected static JSONArray openPage(Activity screen) throws Exception {
        DWebView w = pageFinished(screen);
        waitFor(() -> shadowOf(w).getLastEvaluatedJavascript() != null);
        String js = shadowOf(w).getLastEvaluatedJavascript();
        JSONArray args = (JSONArray) new JSONTokener(js.substring(js.indexOf(".apply(window,") + 14)).nextValue();
        bridge(w).returnValue(0, "ok");
        return new JSONArray(args.getString(1));
    }

    /** Tells the screen its page has loaded. */
    protected static DWebView pageFinished(Activity screen) {
        DWebView w = (DWebView) screen.findViewById(R.id.view_webview);
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
        return w;
    }

    /** Answers every question, the first `right` of them rightly, and submits with the last. */
    protected static void answer(Activity screen, JSONArray questions, int right) throws Exception {
        DWebView.Bridge b = bridge((DWebView) screen.findViewById(R.id.view_webview));
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            String value = "" + solve(q.getString("content"));
            JSONArray given = new JSONArray();
            if (q.getInt("typeID") == 3) given.put(i < right ? value : value + "0");
            else {
                JSONArray options = q.getJSONArray("answers");
                for (int k = 0; k < options.length() && given.length() == 0; k++) {
                    JSONObject o = options.getJSONObject(k);
                    if (o.getString("content").equals(value) == i < right)
                        given.put(new JSONObject().put("answerId", o.getLong("answerID")).put("sign", o.getString("sign")));
                }
            }
            JSONObject sent = new JSONObject().put("index", i).put("submitAnswer", given).put("isNext", 1).put("isSubmit", i == questions.length() - 1 ? 1 : 0);
            b.call("resAnswerJson", sent.toString(), "");
        }
    }

    /** Plays the round on the question screen with `right` answers right; returns the screen it opens next. */
    protected static Intent play(Activity screen, int right) throws Exception {
        answer(screen, openPage(screen), right);
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(screen)) != null);
        return n[0];
    }

    /** The value of "a+b=" (also -, × and ÷). */
    protected static int solve(String content) {
        Matcher m = Pattern.compile("(\\d+)([-+×÷])(\\d+)=").matcher(content);
        if (!m.find()) throw new AssertionError("not a sum: " + content);
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
        switch (m.group(2)) {
            case "+": return a + b;
            case "-": return a - b;
            case "×": return a * b;
            default: return a / b;
        }
    }

    private static DWebView.Bridge bridge(DWebView w) {
        return (DWebView.Bridge) shadowOf(w).getJavascriptInterface(DWebView.BRIDGE_NAME);
    }
}
