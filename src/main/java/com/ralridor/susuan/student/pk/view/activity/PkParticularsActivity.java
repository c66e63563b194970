/*
 * Shows the details of one finished PK match in a bridged WebView page. startActivity packs the
 * match id, a score string and a win flag into the Intent. onCreate binds the toolbar and calls
 * initData, which fetches the match detail by that id and, on success, parses it into pkDetails,
 * builds the WebView and loads a local HTML page. When the page finishes loading, getPkResult
 * turns pkDetails into one map of both players' headers, accuracy, time, scores and a per-question
 * list, then sends it to the page as JSON. The page can call restartFn to go to PkArenaActivity,
 * and onDestroy tears the WebView down.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkDetails;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pk详情
 */
public class PkParticularsActivity extends BasicActivity {
    /**
     * Package-private rather than private because PkParticularsActivity$$ViewInjector assigns
     * these two fields directly by name.
     */
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Container from the layout that receives the WebView at runtime; this field and webView stay
     * null until a successful detail response arrives, which is why onDestroy checks webView
     * before cleaning up.
     */
    private FrameLayout view_webview;
    private BridgeWebView webView;

    /**
     * Parsed detail response; it is assigned in initData before the page is loaded, so it is
     * already set when getPkResult runs from onPageFinished.
     */
    private PkDetails pkDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_particulars);
        // Must run after setContentView so R.id.title and R.id.toolbar can be found, and before
        // the next lines, which use both fields.
        ButterKnife.inject(this);
        AndroidUtils.forbidKeyboard(this);
        setToolBar(toolbar);
        title.setText("PK详情");
        initData();
    }

    /**
     * The extra keys pkUuid, myscore and isSuccess are read back by initData and getPkResult, so
     * renaming a key here means renaming it there too.
     */
    public static void startActivity(Context context, String pkUuid,String myscore,boolean isSuccess) {
        Intent intent = new Intent(context, PkParticularsActivity.class);
        intent.putExtra("pkUuid", pkUuid);
        intent.putExtra("myscore",myscore);
        intent.putExtra("isSuccess",isSuccess);
        context.startActivity(intent);
    }

    private void initData() {
        // Requests the match detail for the pkUuid extra; the WebView is built only after a
        // successful response, so a failed request leaves the screen with just the toolbar and a
        // toast.
        HttpRequest.getPKDetail(getIntent().getStringExtra("pkUuid"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Drops the response if the activity was destroyed while the request was in
                // flight, so no WebView is created for a finished activity.
                if (destroyed) {
                    return;
                }
                if (JsonUtils.getSuccess(response)) {
                    // Assigned before loadUrl so that getPkResult, triggered from onPageFinished,
                    // reads parsed data.
                    pkDetails = new Gson().fromJson(response,PkDetails.class);
                    view_webview = (FrameLayout) findViewById(R.id.view_webview);
                    // Built with the application context instead of the activity and added to
                    // view_webview in code rather than declared in the layout.
                    webView = new BridgeWebView(getApplicationContext());
                    view_webview.addView(webView);
                    webView.setDefaultHandler(new MyHadlerCallBack(PkParticularsActivity.this));
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    // Local page from the app's assets; it receives the result data through the
                    // getContentJson bridge handler once loading finishes.
                    webView.loadUrl("file:///android_asset/android_pkdetails.v2.2.prod.html");
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setUseWideViewPort(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setSupportZoom(false);
                    // JavaScript has to be on for the bridge calls in both directions:
                    // getContentJson from Java to the page and restartFn from the page to Java.
                    webSettings.setJavaScriptEnabled(true);
                    webView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // Returning true consumes every long press, so the WebView's own
                            // long-press handling does not run.
                            return true;
                        }
                    });
                    // Each openFileChooser overload passes into the one-argument form, which
                    // answers with null, so any file request from the page completes with no file
                    // chosen.
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                    String AcceptType, String capture) {
                            openFileChooser(uploadMsg);
                        }

                        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                    String AcceptType) {
                            openFileChooser(uploadMsg);
                        }

                        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                            uploadMsg.onReceiveValue(null);
                        }
                    });
                    webView.setWebViewClient(new MyWebViewClient(webView) {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webview,
                                                                String url) {
                            return super.shouldOverrideUrlLoading(webview, url);
                        }

                        // The superclass runs first, then getPkResult sends the data, so the map
                        // is delivered only after the page has finished loading.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            getPkResult();
                        }
                    });
                    // The page calls restartFn to play again; the data and callback function it
                    // sends are ignored, and PkArenaActivity is opened from the listener handed to
                    // MediaPlayerUtils.pointMusic.
                    webView.registerHandler("restartFn", new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            MediaPlayerUtils.pointMusic(null, PkParticularsActivity.this, new OwinResposeListening() {
                                @Override
                                public void onResponse(Object response) {
                                    //再来一次，跳转到PK场
                                    PkArenaActivity.startActivity(PkParticularsActivity.this);
                                }
                            });
                        }
                    });
                } else {
                    // On a failed response the data part of the response, as read by
                    // JsonUtils.getData, is shown as a toast and nothing else is built.
                    AndroidUtils.Toast(PkParticularsActivity.this, JsonUtils.getData(response));
                }
            }
        });
    }

    /*
  * 初始化h5页面的答题结果数据
   */
    private void getPkResult() {
        //被邀请方答题结果
        List<PkDetails.DataBean.ToLogsBean> toLogsBeans = pkDetails.getData().getToLogs();
        //主动邀请方答题结果
        List<PkDetails.DataBean.FromLogsBean> fromLogsBeans = pkDetails.getData().getFromLogs();
        //获取题目列表
        List<PkDetails.DataBean.QuestionsBean> questionsBeans = pkDetails.getData().getQuestions();
        //答题列表：解析题目、答题(题干、题目类型、正确答案、对方答案、我的答案)、
        ArrayList<Map<String, Object>> questionList = new ArrayList<>();
        //答题列表
        for (int i = 0; i < questionsBeans.size(); i++) {
            // Reset for every question and increased below once for each answer whose isright is
            // 2, the value this method treats as a correct answer.
            int rightCount = 0;
            //题目
            Map<String, Object> questionMap = new HashMap<>();
            //题干
            questionMap.put("content", questionsBeans.get(i).getContent());
            //题目类型，判断是否时填空题
            questionMap.put("questionType", questionsBeans.get(i).getTypeID());
            //我的答案
            List<Map<String, Object>> myAnswerList = new ArrayList<>();
            // Sets flagRight and flagLeft to the isright values of the logs whose question id
            // matches this question. When the stored user id equals toUserUuid the invited side's
            // log goes to flagRight and the inviter's to flagLeft; otherwise the two swap, the
            // same side rule the header map uses below. If several logs match, the last one wins;
            // if none matches, that flag key is left out of the map.
            if (SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getToUserUuid())) {
                for (int j = 0; j < toLogsBeans.size(); j++) {
                    if (toLogsBeans.get(j).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagRight", toLogsBeans.get(j).getIsright());
                    }
                }
                for (int k = 0; k < fromLogsBeans.size(); k++) {
                    if (fromLogsBeans.get(k).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagLeft", fromLogsBeans.get(k).getIsright());
                    }
                }
            } else {
                for (int j = 0; j < toLogsBeans.size(); j++) {
                    if (toLogsBeans.get(j).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagLeft", toLogsBeans.get(j).getIsright());
                    }
                }
                for (int k = 0; k < fromLogsBeans.size(); k++) {
                    if (fromLogsBeans.get(k).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                        questionMap.put("flagRight", fromLogsBeans.get(k).getIsright());
                    }
                }
            }
            // The user's own answer is looked up only while looping over answers with isright 2,
            // so a question with no correct answer marked gets no submitAnswer entry.
            for (int j = 0; j < questionsBeans.get(i).getAnswers().size(); j++) {
                //计算正确答案数
                if (questionsBeans.get(i).getAnswers().get(j).getIsright() == 2) {
                    rightCount += 1;
                    //如果是填空题，就获取用户的答案
                    if (questionsBeans.get(i).getTypeID() == 1) {
                        // Fill-in questions (typeID 1): when the stored user id equals
                        // fromUserUuid the inviter's logs are used, otherwise the invited side's.
                        // submitAnswer becomes a list of maps with the logged answer text in both
                        // content and sign. The list is cleared first because this block runs once
                        // per correct answer, so two correct answers do not double the entries.
                        if (SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getFromUserUuid())) {
                            //如果是主动方
                            myAnswerList.clear();
                            for (int y = 0; y < pkDetails.getData().getFromLogs().size(); y++) {
                                if (fromLogsBeans.get(y).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    Map<String, Object> answerMap = new HashMap<>();
                                    answerMap.put("content", fromLogsBeans.get(y).getAnswerContent());
                                    answerMap.put("sign", fromLogsBeans.get(y).getAnswerContent());
                                    myAnswerList.add(answerMap);
                                    questionMap.put("submitAnswer", myAnswerList);
                                }

                            }
                        } else {
                            //被动方
                            myAnswerList.clear();
                            for (int y = 0; y < pkDetails.getData().getToLogs().size(); y++) {
                                if (toLogsBeans.get(y).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    Map<String, Object> answerMap = new HashMap<>();
                                    answerMap.put("content", toLogsBeans.get(y).getAnswerContent());
                                    answerMap.put("sign", toLogsBeans.get(y).getAnswerContent());
                                    myAnswerList.add(answerMap);
                                }
                            }
                            questionMap.put("submitAnswer", myAnswerList);
                        }
                    } else if (questionsBeans.get(i).getTypeID() == 3) {
                        //选择题
                        if (SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getFromUserUuid())) {
                            //如果是主动方
                            for (int y = 0; y < fromLogsBeans.size(); y++) {
                                // Choice questions (typeID 3): submitAnswer is the answer content
                                // string of the last log matching this question id, not a list as
                                // for fill-in questions.
                                if (fromLogsBeans.get(y).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    questionMap.put("submitAnswer", fromLogsBeans.get(y).getAnswerContent());
                                }
                            }
                        } else {
                            //被动方
                            for (int y = 0; y < pkDetails.getData().getToLogs().size(); y++) {
                                if (toLogsBeans.get(y).getQuestionId() == questionsBeans.get(i).getQuestionID()) {
                                    questionMap.put("submitAnswer", toLogsBeans.get(y).getAnswerContent());
                                }
                            }
                        }
                    }
                }
            }

//查询答案列表
            if (questionsBeans.get(i).getTypeID() == 1) {
//                                填空题
                List<Map<String, Object>> rightSelectContentList = new ArrayList<>();
                // Fill-in: answers holds every answer of the question with answerID, content, sign
                // and isright, and rightSelectContentList holds the same map objects for those
                // with isright 2. Questions with a typeID other than 1 or 3 get neither key, only
                // content, questionType and the flags.
                List<Map<String, Object>> answerList = new ArrayList<>();
                for (int y = 0; y < questionsBeans.get(i).getAnswers().size(); y++) {
                    Map<String, Object> answerMap = new HashMap<>();
                    answerMap.put("answerID", questionsBeans.get(i).getAnswers().get(y).getAnswerID());
                    answerMap.put("content", questionsBeans.get(i).getAnswers().get(y).getContent());
                    answerMap.put("sign", questionsBeans.get(i).getAnswers().get(y).getSign());
                    answerMap.put("isright", questionsBeans.get(i).getAnswers().get(y).getIsright());
                    answerList.add(answerMap);
                    if (questionsBeans.get(i).getAnswers().get(y).getIsright() == 2) {
                        rightSelectContentList.add(answerMap);

                    }
                }
                questionMap.put("rightSelectContentList", rightSelectContentList);
                questionMap.put("answers", answerList);
            } else if (questionsBeans.get(i).getTypeID() == 3) {
                // Choice: rightSelectContentList is a comma-joined string of the correct answers'
                // content rather than a list. For answers A (isright 2), B (isright 1) and C
                // (isright 2) the loop builds "A,C," and the trailing comma is cut to give "A,C";
                // with no correct answer it stays empty.
                String rightSelectContentList = "";
                //                            选择题
                List<Map<String, Object>> answerList = new ArrayList<>();
                for (int y = 0; y < questionsBeans.get(i).getAnswers().size(); y++) {
                    if (questionsBeans.get(i).getAnswers().get(y).getIsright() == 2) {
                        rightSelectContentList += questionsBeans.get(i).getAnswers().get(y).getContent() + ",";
                    }
                    Map<String, Object> answerMap = new HashMap<>();
                    answerMap.put("answerID", questionsBeans.get(i).getAnswers().get(y).getAnswerID());
                    answerMap.put("content", questionsBeans.get(i).getAnswers().get(y).getContent());
                    answerMap.put("sign", questionsBeans.get(i).getAnswers().get(y).getSign());
                    answerMap.put("isright", questionsBeans.get(i).getAnswers().get(y).getIsright());
                    answerList.add(answerMap);
                }
                if (rightSelectContentList.length() > 0) {
                    // The length check above keeps an empty string from being cut.
                    rightSelectContentList = rightSelectContentList.substring(0, rightSelectContentList.length() - 1);
                }
                questionMap.put("rightSelectContentList", rightSelectContentList);
                questionMap.put("answers", answerList);
            }
            //答案
            questionList.add(questionMap);
        }

        String rs;
        Map<String, Object> map = new HashMap<String, Object>();
        // Same side rule as the flags: when the stored user id equals toUserUuid, the invited
        // player's header, frame, accuracy, time and score fill the Right keys and the inviter's
        // fill the Left keys; otherwise the sides swap. Null or empty header and frame paths are
        // sent as empty strings. isSuccess, myscore and questionList are the same in both
        // branches.
        if (SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "").equals(pkDetails.getData().getToUserUuid())) {
            //被邀请方是我，被邀请方在右侧
            //右侧头像
            map.put("headImgRight", !TextUtils.isEmpty(pkDetails.getData().getToHeader()) ? pkDetails.getData().getToHeader() : "");
            //头像角标
            map.put("headFrameRight", !TextUtils.isEmpty(pkDetails.getData().getToLevelPHeaderAPath()) ? pkDetails.getData().getToLevelPHeaderAPath() : "");
            //左侧头像
            map.put("headImgLeft", !TextUtils.isEmpty(pkDetails.getData().getFromHeader()) ? pkDetails.getData().getFromHeader() : "");
            //头像角标
            map.put("headFrameLeft", !TextUtils.isEmpty(pkDetails.getData().getFromLevelPHeaderAPath()) ? pkDetails.getData().getFromLevelPHeaderAPath() : "");
            // Accuracy is multiplied by 100 before MathUtils.getPoint1, so an accuracy of 0.75 is
            // passed as 75.0.
            map.put("correctRatioLeft", MathUtils.getPoint1(pkDetails.getData().getFromAccuracy() * 100));
            map.put("correctRatioRight", MathUtils.getPoint1(pkDetails.getData().getToAccuracy() * 100));
            //用时
            map.put("timeLeft", pkDetails.getData().getFromCostTime());
            map.put("timeRight", pkDetails.getData().getToCostTime());
            //总分
            map.put("scoreLeft", pkDetails.getData().getFromScore());
            map.put("scoreRight", pkDetails.getData().getToScore());
            // isSuccess and myscore come straight from the Intent extras set in startActivity; a
            // missing isSuccess is sent as false.
            map.put("isSuccess", getIntent().getBooleanExtra("isSuccess", false));
            map.put("myscore", getIntent().getStringExtra("myscore"));
            map.put("questionList", questionList);
        } else {
            //邀请方放在右侧
            map.put("headImgRight", !TextUtils.isEmpty(pkDetails.getData().getFromHeader()) ? pkDetails.getData().getFromHeader() : "");
            //头像角标
            map.put("headFrameRight", !TextUtils.isEmpty(pkDetails.getData().getFromLevelPHeaderAPath()) ? pkDetails.getData().getFromLevelPHeaderAPath() : "");
            //左侧头像
            map.put("headImgLeft", !TextUtils.isEmpty(pkDetails.getData().getToHeader()) ? pkDetails.getData().getToHeader() : "");
            //头像角标
            map.put("headFrameLeft", !TextUtils.isEmpty(pkDetails.getData().getToLevelPHeaderAPath()) ? pkDetails.getData().getToLevelPHeaderAPath() : "");
            map.put("correctRatioLeft", MathUtils.getPoint1(pkDetails.getData().getToAccuracy() * 100));
            map.put("correctRatioRight", MathUtils.getPoint1(pkDetails.getData().getFromAccuracy() * 100));
            //用时
            map.put("timeLeft", pkDetails.getData().getToCostTime());
            map.put("timeRight", pkDetails.getData().getFromCostTime());
            //总分
            map.put("scoreLeft", pkDetails.getData().getToScore());
            map.put("scoreRight", pkDetails.getData().getFromScore());
            map.put("isSuccess", getIntent().getBooleanExtra("isSuccess", false));
            map.put("myscore", getIntent().getStringExtra("myscore"));
            map.put("questionList", questionList);
        }

        rs = new Gson().toJson(map);
        // Sends the whole map to the page's getContentJson handler as a JSON string; the page's
        // reply is received and ignored.
        webView.callHandler("getContentJson", new Gson().toJson(map), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // webView exists only after a successful detail response, hence the null check. It is
        // paused and destroyed before the container's views are removed, and the field is set to
        // null.
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            webView = null;
            view_webview.removeAllViews();
        }
        // Asks the VM for a garbage collection before the superclass teardown; the VM may ignore
        // the request.
        System.gc();
        super.onDestroy();
    }
}
