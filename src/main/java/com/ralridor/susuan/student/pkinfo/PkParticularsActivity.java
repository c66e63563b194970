/*
 * Shows the result of a finished PK match in a WebView that loads a local HTML page. onCreate
 * wires the back button, then requests the match details using the "pkUuid" intent extra. On
 * success it parses the response into PkDetails, builds a BridgeWebView inside the view_webview
 * container and loads the asset page. When the page finishes, getPkResult turns the details into a
 * left/right map and sends it as JSON to the page's "getContentJson" handler. The pkDetails and
 * webView fields are set only by that success callback and are read by getPkResult and onDestroy;
 * onParticular leaves for another match screen chosen by the "type" extra.
 */
package com.ralridor.susuan.student.pkinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkDetails;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that fetches one match's details and hands them to the HTML page for display.
 */
public class PkParticularsActivity extends BasicActivity {

    /**
     * Stays null until the detail request succeeds, so onDestroy must null-check it.
     */
    private BridgeWebView webView;
    /**
     * Container the WebView is added to; it is looked up in the same branch that creates webView,
     * so it is non-null whenever webView is.
     */
    private FrameLayout view_webview;
    /**
     * Assigned before the WebView is created, so it is already set whenever getPkResult runs from
     * onPageFinished.
     */
    private PkDetails pkDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_particulars);
        AndroidUtils.forbidKeyboard(this);
        // initView only needs the layout, so the back button works even while the request is
        // pending or after it fails.
        initView();
        initData();
    }

    private void initData() {
        final String pkUuid = getIntent().getStringExtra("pkUuid");
        HttpRequest.getPKDetail(this, pkUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the activity has been destroyed; returning here
                // avoids adding views to a finished activity.
                if (destroyed) {
                    return;
                }
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    // The whole response body is parsed, and later code reads everything through
                    // getData().
                    pkDetails = gson.fromJson(response, PkDetails.class);

                    view_webview = (FrameLayout) findViewById(R.id.view_webview);
                    // The WebView is built from the application context rather than the activity,
                    // and only after a successful response, so a failed request leaves no WebView.
                    webView = new BridgeWebView(getApplicationContext());
                    view_webview.addView(webView);
                    // Handles JS messages that name no registered handler.
                    webView.setDefaultHandler(new MyHadlerCallBack(PkParticularsActivity.this));
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.loadUrl("file:///android_asset/android_pkResultList.v5.1.html");
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setUseWideViewPort(true);
                    webSettings.setBuiltInZoomControls(true);
                    // Built-in zoom controls are enabled, but zoom support is switched off, so the
                    // page cannot be zoomed.
                    webSettings.setSupportZoom(false);
                    webSettings.setJavaScriptEnabled(true);
                    webView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning true consumes the long press, so the WebView's own
                            // long-press handling never runs.
                            return true;
                        }
                    });
                    webView.setWebChromeClient(new WebChromeClient() {
                        // These openFileChooser overloads are not part of the public
                        // WebChromeClient API; all three pass their request to the one-argument
                        // form.
                        public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                            openFileChooser(uploadMsg);
                        }

                        public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                            openFileChooser(uploadMsg);
                        }

                        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                            // Answering with null finishes the upload request with no file chosen.
                            uploadMsg.onReceiveValue(null);
                        }
                    });
                    webView.setWebViewClient(new MyWebViewClient(webView) {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // The match data is pushed only after the page has loaded, and it is
                            // pushed again whenever another page finishes in this WebView.
                            getPkResult();
                        }
                    });
                    webView.registerHandler("onfocusNotify", new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {

                        }
                    });
                } else {
                    // On failure, the text taken from the response's data is shown as a toast and
                    // no WebView is created.
                    AndroidUtils.Toast(PkParticularsActivity.this, JsonUtils.getData(response));
                }
            }
        });
    }

    private void initView() {
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply closes this screen.
                finish();
            }
        });
    }

    /**
     * 给HTML和js交互匹配结果
     */
    private void getPkResult() {
        // Requires pkDetails, its data and all three lists to be non-null; a missing list throws
        // when its size() is read.
        List<PkDetails.DataBean.ToLogsBean> toLogsBeans = pkDetails.getData().getToLogs();
        List<PkDetails.DataBean.FromLogsBean> fromLogsBeans = pkDetails.getData().getFromLogs();
        List<PkDetails.DataBean.QuestionsBean> questionsBeans = pkDetails.getData().getQuestions();
        List<Map<String, Object>> questionList = new ArrayList<Map<String, Object>>();
        // Builds one map per question, in the order the server sent the questions.
        for (int i = 0; i < questionsBeans.size(); i++) {
            Map<String, Object> questionMap = new HashMap<String, Object>();
            questionMap.put("content", questionsBeans.get(i).getContent());
            questionMap.put("questionType", questionsBeans.get(i).getTypeID());
            List<Map<String, Object>> submitAnswer = new ArrayList<Map<String, Object>>();
            // When the stored user ID equals toUserUuid, the "to" player's results become the
            // right-hand flags and the "from" player's become the left; otherwise the two sides
            // are swapped. If several logs match a question, the last one wins because put
            // overwrites the key; if none match, the key is absent.
            if (Preferences.getAppPreferences(this).getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getToUserUuid())) {
                for (int j = 0; j < toLogsBeans.size(); j++) {
                    if (toLogsBeans.get(j).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagRight", toLogsBeans.get(j).getIsright());
                    }
                }
                for (int j = 0; j < fromLogsBeans.size(); j++) {
                    if (fromLogsBeans.get(j).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagLeft", fromLogsBeans.get(j).getIsright());
                    }
                }
            } else {
                for (int j = 0; j < toLogsBeans.size(); j++) {
                    if (toLogsBeans.get(j).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagLeft", toLogsBeans.get(j).getIsright());
                    }
                }
                for (int j = 0; j < fromLogsBeans.size(); j++) {
                    if (fromLogsBeans.get(j).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagRight", fromLogsBeans.get(j).getIsright());
                    }
                }
            }
            // Counts the correct options seen so far. For type 1, submitAnswer is built only at
            // the first correct option: with isright values 1,2,2 the lookup runs at index 1, flag
            // becomes 1, and index 2 skips it.
            int flag = 0;
            for (int j = 0; j < questionsBeans.get(i).getAnswers().size(); j++) {
                // isright == 2 marks a correct option. This block runs once per correct option, so
                // for type 3 the user's own answer is looked up again for each one. If no option is correct,
                // submitAnswer is never set for this question.
                if (questionsBeans.get(i).getAnswers().get(j).getIsright() == 2) {
                    if (questionsBeans.get(i).getTypeID() == 1 && flag == 0) {
                        // This check is against fromUserUuid, unlike the flag code, which checks
                        // toUserUuid. Any user who is not the "from" player gets the "to" player's
                        // logs.
                        if (Preferences.getAppPreferences(this).getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getFromUserUuid())) {
                            for (int m = 0; m < pkDetails.getData().getFromLogs().size(); m++) {
                                if (fromLogsBeans.get(m).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    Map<String, Object> answerMap = new HashMap<String, Object>();
                                    answerMap.put("content", pkDetails.getData().getFromLogs().get(m).getAnswerContent());
                                    // Both "content" and "sign" carry the recorded answer text.
                                    answerMap.put("sign", pkDetails.getData().getFromLogs().get(m).getAnswerContent());
                                    submitAnswer.add(answerMap);
                                    // In this branch, submitAnswer is set only when a log matches.
                                    // In the other branch, it is set after the loop even if the
                                    // list stays empty.
                                    questionMap.put("submitAnswer", submitAnswer);
                                }
                            }
                        } else {
                            for (int m = 0; m < pkDetails.getData().getToLogs().size(); m++) {
                                if (toLogsBeans.get(m).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    Map<String, Object> answerMap = new HashMap<String, Object>();
                                    answerMap.put("content", pkDetails.getData().getToLogs().get(m).getAnswerContent());
                                    answerMap.put("sign", pkDetails.getData().getToLogs().get(m).getAnswerContent());
                                    submitAnswer.add(answerMap);
                                }
                            }
                            questionMap.put("submitAnswer", submitAnswer);
                        }
                    } else if (questionsBeans.get(i).getTypeID() == 3) {
                        if (Preferences.getAppPreferences(this).getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getFromUserUuid())) {
                            for (int m = 0; m < fromLogsBeans.size(); m++) {
                                if (fromLogsBeans.get(m).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    // For type 3, submitAnswer is a plain string, not a list; the
                                    // last matching log wins.
                                    questionMap.put("submitAnswer", pkDetails.getData().getFromLogs().get(m).getAnswerContent());
                                }
                            }
                        } else {
                            for (int m = 0; m < pkDetails.getData().getToLogs().size(); m++) {
                                if (toLogsBeans.get(m).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    questionMap.put("submitAnswer", pkDetails.getData().getToLogs().get(m).getAnswerContent());
                                }
                            }
                        }
                    }
                    flag++;
                }
            }
            // For type 1, every option becomes a map with answerID, content, sign and isright.
            // rightSelectContentList holds the same map objects for the options with isright == 2.
            if (questionsBeans.get(i).getTypeID() == 1) {
                List<Map<String, Object>> rightSelectContentList = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> anwersList = new ArrayList<Map<String, Object>>();
                for (int j = 0; j < questionsBeans.get(i).getAnswers().size(); j++) {
                    Map<String, Object> answersMap = new HashMap<String, Object>();
                    answersMap.put("answerID", questionsBeans.get(i).getAnswers().get(j).getAnswerID());
                    answersMap.put("content", questionsBeans.get(i).getAnswers().get(j).getContent());
                    answersMap.put("sign", questionsBeans.get(i).getAnswers().get(j).getSign());
                    answersMap.put("isright", questionsBeans.get(i).getAnswers().get(j).getIsright());
                    anwersList.add(answersMap);
                    if (questionsBeans.get(i).getAnswers().get(j).getIsright() == 2) {
                        rightSelectContentList.add(answersMap);
                    }
                }
                questionMap.put("rightSelectContentList", rightSelectContentList);
                questionMap.put("answers", anwersList);
            } else if (questionsBeans.get(i).getTypeID() == 3) {
                // For type 3, the correct options' contents are joined into one string instead of
                // a list.
                String rightSelectContentList = "";
                List<Map<String, Object>> anwersList = new ArrayList<Map<String, Object>>();
                for (int j = 0; j < questionsBeans.get(i).getAnswers().size(); j++) {
                    if (questionsBeans.get(i).getAnswers().get(j).getIsright() == 2) {
                        rightSelectContentList += questionsBeans.get(i).getAnswers().get(j).getContent() + ",";
                    }
                    Map<String, Object> answersMap = new HashMap<String, Object>();
                    answersMap.put("answerID", questionsBeans.get(i).getAnswers().get(j).getAnswerID());
                    answersMap.put("content", questionsBeans.get(i).getAnswers().get(j).getContent());
                    answersMap.put("sign", questionsBeans.get(i).getAnswers().get(j).getSign());
                    answersMap.put("isright", questionsBeans.get(i).getAnswers().get(j).getIsright());
                    anwersList.add(answersMap);
                }
                if (rightSelectContentList.length() > 0) {
                    // Removes the trailing comma: correct options "A" and "C" give "A,C," and then
                    // "A,C". With no correct option the string stays "".
                    rightSelectContentList = rightSelectContentList.substring(0, rightSelectContentList.length() - 1);
                }
                questionMap.put("rightSelectContentList", rightSelectContentList);
                questionMap.put("answers", anwersList);
            }
            // Questions of any type other than 1 or 3 are sent with only content, questionType,
            // the flags and any submitAnswer, without answers.
            questionList.add(questionMap);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // Uses the same side rule as the question flags, so the headers, ratios, times and scores
        // line up with flagLeft/flagRight.
        if (Preferences.getAppPreferences(this).getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getToUserUuid())) {
            // A null or empty header path is sent as "", so each image key is always present as a
            // string.
            map.put("headImgRight", !TextUtils.isEmpty(pkDetails.getData().getToHeader()) ? pkDetails.getData().getToHeader() : "");
            map.put("headFrameRight", !TextUtils.isEmpty(pkDetails.getData().getToLevelPHeaderAPath()) ? pkDetails.getData().getToLevelPHeaderAPath() : "");
            map.put("headImgLeft", !TextUtils.isEmpty(pkDetails.getData().getFromHeader()) ? pkDetails.getData().getFromHeader() : "");
            map.put("headFrameLeft", !TextUtils.isEmpty(pkDetails.getData().getFromLevelPHeaderAPath()) ? pkDetails.getData().getFromLevelPHeaderAPath() : "");
            // Accuracy is scaled by 100 and rounded: 0.756 gives 75.6 and then 76. Math.round
            // returns a long, which is cast to int.
            map.put("correctRatioLeft", (int) Math.round(pkDetails.getData().getFromAccuracy() * 100.0));
            map.put("correctRatioRight", (int) Math.round(pkDetails.getData().getToAccuracy() * 100.0));
            map.put("timeLeft", pkDetails.getData().getFromCostTime());
            map.put("timeRight", pkDetails.getData().getToCostTime());
            map.put("scoreLeft", pkDetails.getData().getFromScore());
            map.put("scoreRight", pkDetails.getData().getToScore());
            map.put("questionList", questionList);
        } else {
            map.put("headImgRight", !TextUtils.isEmpty(pkDetails.getData().getFromHeader()) ? pkDetails.getData().getFromHeader() : "");
            map.put("headFrameRight", !TextUtils.isEmpty(pkDetails.getData().getFromLevelPHeaderAPath()) ? pkDetails.getData().getFromLevelPHeaderAPath() : "");
            map.put("headImgLeft", !TextUtils.isEmpty(pkDetails.getData().getToHeader()) ? pkDetails.getData().getToHeader() : "");
            map.put("headFrameLeft", !TextUtils.isEmpty(pkDetails.getData().getToLevelPHeaderAPath()) ? pkDetails.getData().getToLevelPHeaderAPath() : "");
            map.put("correctRatioLeft", (int) Math.round(pkDetails.getData().getToAccuracy() * 100.0));
            map.put("correctRatioRight", (int) Math.round(pkDetails.getData().getFromAccuracy() * 100.0));
            map.put("timeLeft", pkDetails.getData().getToCostTime());
            map.put("timeRight", pkDetails.getData().getFromCostTime());
            map.put("scoreLeft", pkDetails.getData().getToScore());
            map.put("scoreRight", pkDetails.getData().getFromScore());
            map.put("questionList", questionList);
        }
        String str = new Gson().toJson(map);
        // The map is serialized again and passed to the page's "getContentJson" handler; the
        // page's reply is ignored.
        webView.callHandler("getContentJson", new Gson().toJson(map), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Picks the next screen from the "type" extra. The View argument is unused, and a missing or
     * unknown type (default 0) starts nothing but still closes this screen.
     */
    public void onParticular(View view) {
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                Intent intent = new Intent(this, PkSystemActivity.class);
                intent.putExtra("type", 1);
                // The second argument's meaning lives in AndroidUtils.gotoActivity.
                AndroidUtils.gotoActivity(this, false, intent);
                break;
            case 2:
                // Closes any FriendPkActivity held in that static field before a new one is
                // started.
                if (FriendPkActivity.activity != null) FriendPkActivity.activity.finish();
                Intent intent1 = new Intent(this, FriendPkActivity.class);
                intent1.putExtra("type", 2);
                AndroidUtils.gotoActivity(this, false, intent1);
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // the WebView only exists once the detail request has succeeded
        if (webView != null) {
            webView.onPause();//停止网页中正在播放的音频
            webView.destroy();
            webView = null;
            // Detaches the destroyed WebView from its container; view_webview is non-null here
            // because it was set alongside webView.
            view_webview.removeAllViews();
        }
        System.gc();//加快gc回收，清理内存
        super.onDestroy();
    }

}
