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

    /** The profile the app caches after home/getInfo. */
    protected static void cacheProfile(Store.Account a) {
        Gson gson = new Gson();
        SpUtils.putBean(MySpKey.USER_INFO, gson.fromJson(gson.toJson(Store.userInfo(a)), UserInfo.class));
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
        DWebView w = (DWebView) screen.findViewById(R.id.view_webview);
        shadowOf(w).getWebViewClient().onPageFinished(w, "file:///android_asset/page.html");
        waitFor(() -> shadowOf(w).getLastEvaluatedJavascript() != null);
        String js = shadowOf(w).getLastEvaluatedJavascript();
        JSONArray args = (JSONArray) new JSONTokener(js.substring(js.indexOf(".apply(window,") + 14)).nextValue();
        bridge(w).returnValue(0, "ok");
        return new JSONArray(args.getString(1));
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
