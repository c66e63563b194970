/*
 * Runs a timed quiz inside a web view. A local HTML page is chosen by `from`, and once it finishes
 * loading the questions are fetched over HTTP and handed to the page. The page calls back through
 * `AnswerQuestionApi` each time an answer is given. Each answer is stored in parallel lists
 * indexed by question position (`submitAnswers`, `answerContents`, `contents`, `isRights`), graded
 * by `checkAnswer`, and shown through `positionHandler` as a right, wrong or streak overlay with
 * an "n/count" counter. The page's `isSubmit` flag or the countdown reaching zero triggers
 * `submit`, which is guarded by `hasSubmited`; on success it opens the result screen.
 */
package com.ralridor.susuan.student.activity.advance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.AdvanceResultInfo;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
import com.ralridor.susuan.student.main.view.fragment.ExitAnswerFragment;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.CompletionHandler;
import com.ralridor.susuan.student.view.DWebView;
import com.ralridor.susuan.student.view.OnReturnValue;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceQuestionActivityNew extends BasicActivity implements View.OnClickListener {

    private LinearLayout numberView;
    private ImageView leftImg;
    private TextView tv_time_count_min;
    private TextView tv_time_count_sec;
    private TextView rightTv;
    private DWebView webview;
    private ProgressBar progressBar;
    /**
     * Count of consecutive right answers. `checkAnswer` adds one when a question grades right and
     * resets it to 0 when it grades wrong, and `positionHandler` shows the streak view only when
     * it is above 1.
     */
    private int lianduiCount = 0;
    /**
     * One timer for the whole screen, cancelled on timeout, on submit, on the exit dialog's cancel
     * and in `onDestroy`. A cancelled `java.util.Timer` throws `IllegalStateException` on any
     * later `schedule`.
     */
    private Timer timer = new Timer();
    private RelativeLayout answerLianduiView;
    private RelativeLayout isRightView;
    private ImageView answerWrongImg;
    private ImageView answerRightImg;
    /**
     * Selects the page (0 loads the v2.2 asset, anything else the v2.3 asset) and the time limit
     * (1 gives 15 seconds per question, anything else 180 seconds).
     */
    private int from;
    private ExitAnswerFragment fragment;
    private ImageView backgroundImage;
    /**
     * Not read here; it is only copied into the bundle for the result screen.
     */
    private int alreadyPass;
    /**
     * Set to 15 by the back arrow, and `submitH5` reacts only to 15.
     */
    private int place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_question_new);
        AndroidUtils.forbidKeyboard(this);
        // The intent must carry a bundle under "bundle", because every read below calls a method
        // on it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        subjectId = bundle.getLong("subjectId");
        parentorderid = bundle.getLong("parentorderid");
        parentid = bundle.getLong("parentid");
        subjectorderid = bundle.getLong("subjectorderid");
        subjectName = bundle.getString("subjectName");
        from = bundle.getInt("from",0);
        alreadyPass = bundle.getInt("alreadyPass",0);
        initView();
        // `msg.what` comes from `resAnswerJson`: index+2 when the page moved to the next question,
        // otherwise index. It is clamped to 1..count for display. With count 10: what 5 shows
        // "5/10", what 0 shows "1/10" and what 11 shows "10/10". `isRights.get(position)` was set
        // by `checkAnswer` just before the message was sent.
        positionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // In `isRights`, 2 means graded right and 1 means wrong or not yet answered.
                if (isRights.get(position) == 2) {
                    // The streak digits replace the plain tick only from the second right answer
                    // in a row.
                    if (lianduiCount > 1) {
                        MathUtils.initLianduiNumber(AdvanceQuestionActivityNew.this, lianduiCount, numberView);
                        answerLianduiView.setVisibility(View.VISIBLE);
                        answerRightImg.setVisibility(View.GONE);
                        answerWrongImg.setVisibility(View.GONE);
                    } else {
                        answerLianduiView.setVisibility(View.GONE);
                        answerRightImg.setVisibility(View.VISIBLE);
                        answerWrongImg.setVisibility(View.GONE);
                    }
                } else {
                    answerLianduiView.setVisibility(View.GONE);
                    answerRightImg.setVisibility(View.GONE);
                    answerWrongImg.setVisibility(View.VISIBLE);
                }
                isRightView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(AdvanceQuestionActivityNew.this, R.anim.narrow);
                // `setFillAfter` keeps the overlay at the animation's last frame until the delayed
                // runnable clears it 300 ms later and hides it.
                animation.setFillAfter(true);
                isRightView.startAnimation(animation); //开始动画
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRightView.clearAnimation();
                        isRightView.setVisibility(View.GONE);
                    }
                }, 300);

                if (msg.what <= 0) {
                    rightTv.setText(1 + "/" + count);
                } else if (msg.what >= count) {
                    rightTv.setText(count + "/" + count);
                } else {
                    rightTv.setText(msg.what + "/" + count);
                }

            }
        };
    }

    private void initData() {
        // Called from `onPageFinished`. Because of the empty-list check, a later page load ignores
        // its response, so the parallel lists are never filled twice.
        HttpRequest.passpointquestion(from,subjectId, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtil.cancelProgressDialog();
                if (arrayList.size() <= 0) {
                    arrayList.addAll(JsonUtils.getHomeworkQuestionList(response));
                    count = arrayList.size();
                    if (arrayList.size() > 0) {
                        if (from == 1){
                            // For example, 8 questions give 120 seconds, which is shown as "02"
                            // and "00".
                            timeCount = count * 15;
                        }else {
                            timeCount = 180;
                        }
                        // Zero-pads minutes and seconds to two digits: 125 gives 2 → "02" and 5 →
                        // "05".
                        tv_time_count_min.setText(timeCount / 60 < 10 ? "0" + (timeCount / 60) : "" + (timeCount / 60));
                        tv_time_count_sec.setText(timeCount % 60 < 10 ? "0" + (timeCount % 60) : "" + (timeCount % 60));
                        progressBar.setMax(timeCount);
                        progressBar.setProgress(timeCount);
                        // Gives every question slot its defaults: an empty answer list, an empty
                        // answer string, its content and isRights 1. A question never answered is
                        // therefore sent as wrong with answerId 0.
                        for (int i = 0; i < arrayList.size(); i++) {
                            ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                            submitAnswers.add(submitAnswer);
                            answerContents.add("");
                            contents.add(arrayList.get(i).getContent());
                            isRights.add(1);

                        }
                        Object[] args = new Object[]{"NEXT", JsonUtils.getData(response)};
                        // The bridge is registered before `getContentJson` is called, so the page
                        // can already report answers once it has the data.
                        webview.setJavascriptInterface(new AnswerQuestionApi());
                        webview.callHandler("getContentJson", args, new OnReturnValue() {
                            @Override
                            public void onValue(String retValue) {
                                DialogUtil.cancelProgressDialog();
                                // Timing and the countdown start only after the page acknowledges
                                // the data. The first tick comes after 1 second and then every
                                // second.
                                startTime = System.currentTimeMillis();
                                timer.schedule(task, 1000, 1000);
                                rightTv.setText(1 + "/" + count);
                            }
                        });

                    } else {
                        AndroidUtils.Toast(AdvanceQuestionActivityNew.this, "没有题目");
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Runs on the timer's own thread, so every view update and the `timeCount` decrement are
     * posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeCount--;
                    tv_time_count_min.setText(timeCount / 60 < 10 ? "0" + (timeCount / 60) : "" + (timeCount / 60));
                    tv_time_count_sec.setText(timeCount % 60 < 10 ? "0" + (timeCount % 60) : "" + (timeCount % 60));
                    progressBar.setProgress(timeCount);
                    // At zero the timer stops, the question currently shown is graded and the quiz
                    // is sent unless the page has already triggered a submit.
                    if (timeCount <= 0) {
                        timer.cancel();
                        tv_time_count_min.setText("00");
                        tv_time_count_sec.setText("00");
                        Toast.makeText(AdvanceQuestionActivityNew.this, "时间结束", Toast.LENGTH_SHORT).show();
                        checkAnswer(position);
                        if (!hasSubmited){
                            submit();
                        }
                    }
                }
            });
        }
    };

    /**
     * Set at the start of `submit`, so a timeout and the page's `isSubmit` never send the answers
     * twice.
     */
    private boolean hasSubmited = false;
    /**
     * `startTime` is set when the page accepts the questions and `endTime` when `submit` starts;
     * their difference becomes the reported length.
     */
    private long startTime;
    private long endTime;

    private void initView() {
        isRightView = (RelativeLayout) findViewById(R.id.view_is_right);
        numberView = (LinearLayout) findViewById(R.id.view_number);
        leftImg = (ImageView) findViewById(R.id.img_left);
        tv_time_count_min = (TextView) findViewById(R.id.tv_center_min);
        tv_time_count_sec = (TextView) findViewById(R.id.tv_center_sec);
        rightTv = (TextView) findViewById(R.id.tv_right);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webview = (DWebView) findViewById(R.id.view_webview);

        answerRightImg = (ImageView) findViewById(R.id.img_is_right);
        answerWrongImg = (ImageView) findViewById(R.id.img_is_wrong);
        answerLianduiView = (RelativeLayout) findViewById(R.id.view_liandui);

        leftImg.setOnClickListener(this);

        DialogUtil.showProgressDialog(this);

        // Placeholder range until `initData` sets the real time limit.
        progressBar.setMax(180);
        progressBar.setProgress(180);

        webview.clearCache(true);
        // The load is posted to the view's queue, so it runs after `onCreate` returns and the
        // `WebViewClient` below is already installed when the page starts loading.
        webview.post(new Runnable() {
            @Override
            public void run() {
                if (from == 0){
                    webview.loadUrl("file:///android_asset/android_answerQuestion.v2.2.prod.html");
                }else {
                    webview.loadUrl("file:///android_asset/android_xunlianka_dati.v2.3.html");
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                initData();
            }
        });

        // The dialog's cancel callback ends the quiz without submitting: it stops the countdown
        // and closes the screen.
        fragment = new ExitAnswerFragment();
        fragment.setOnClickSure(new ExitAnswerFragment.OnClickSure() {
            @Override
            public void onCancel() {
                timer.cancel();
                finish();
            }
        });
    }

    private int position = 0;
    Handler positionHandler;
    private int count = 0;
    private int timeCount;


    private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<HomeworkQuestionItemInfo>();
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers = new ArrayList<>();
    ArrayList<String> answerContents = new ArrayList<String>();
    ArrayList<String> contents = new ArrayList<String>();
    ArrayList<Integer> isRights = new ArrayList<Integer>();

    @Override
    public void onClick(final View v) {
        // Plays the click sound first and acts in the sound callback. Only the back arrow is
        // registered, so `place` is 15 there.
        MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
            @Override
            public void onResponse(Object response) {
                switch (v.getId()) {
                    case R.id.img_left:
                        place = 15;
                        break;
                }
                submitH5(place, "", 0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back press opens the exit dialog. The method returns false for every key and does
        // not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showFinishDialog();
        }
        return false;
    }

    private void submitH5(int place, String choseAct, long chooseId) {
        if (place == 15) {
            showFinishDialog();
        }
    }

    /**
     * Grades one question and stores its result and answer string. Type 1 loops over the submitted
     * choices, and each pass overwrites the result, so the last choice decides it by comparing
     * with the first right answer's ID. An empty choice list leaves the previous result unchanged.
     * Type 2 keeps the previous result. Type 3 starts from right and turns wrong on any blank that
     * differs from the right answer at the same index. It also turns wrong when nothing was
     * entered or when more blanks were entered than the question has answers. For example, right
     * answers "3","5" and input "3","" grade wrong.
     */
    private void checkAnswer(int position) {

        //判断这道题的类型
        int typeId = arrayList.get(position).getTypeID();
        //取出已经录入的答案
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);

        //判断题型，根据不同的题型，取出不同的正确答案来进行判断
        if (typeId == 1) {

            //判断选得的答案里的每一个选项和正确答案里的那个选项是否相同
            for (int i = 0; i < submitAnswer.size(); i++) {
                if (arrayList.get(position).getRightAnswer() != null && arrayList.get(position).getRightAnswer().size() > 0 && submitAnswer.get(i).getAnswerId() == arrayList.get(position).getRightAnswer().get(0).getAnswerID()) {
                    arrayList.get(position).setRight(true);
                } else {
                    arrayList.get(position).setRight(false);
                }
            }
        } else if (typeId == 2) {
        } else if (typeId == 3) {
            arrayList.get(position).setRight(true);
            //判断答案的长度是不是大于0
            if (arrayList.get(position).getAnswers().size() >= submitAnswer.size() && submitAnswer.size() > 0) {

                //判断填得的每一格的答案正确或者错误
                for (int i = 0; i < submitAnswer.size(); i++) {
                    if (arrayList.get(position).getRightAnswer() != null && arrayList.get(position).getRightAnswer().size() > i) {
                        if (!arrayList.get(position).getRightAnswer().get(i).getContent().equals(submitAnswer.get(i).getAnswerContent())) {
                            arrayList.get(position).setRight(false);
                        }
                    } else {
                        arrayList.get(position).setRight(false);
                    }
                }
            } else {
                arrayList.get(position).setRight(false);
            }
        }

        //根据每一道题目 正确或者错误 存到一个集合中（下传需要）
        String answerContent = "";
        // Joins the entered contents with commas and drops the trailing comma: "3","5" becomes
        // "3,5", and no input stays "".
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent += submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0) {
            answerContent = answerContent.substring(0, answerContent.length() - 1);
        }
        answerContents.set(position, answerContent);
        isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);

        // Updates the streak that `positionHandler` reads right after this call.
        if (isRights.get(position) == 2) {
            lianduiCount++;
        } else {
            lianduiCount = 0;
        }
    }


    /**
     * Builds the answer array by string concatenation, one object per question in list order,
     * using `answerContents` and `isRights` as last stored. `answerId` is the first submitted
     * choice's ID, or 0 when nothing was chosen. With two questions the result looks like
     * `[{"questionId":..,...},{...}]` once the last trailing comma is removed.
     */
    private void submit() {
        DialogUtil.showProgressDialog(this);
        hasSubmited = true;
        endTime = System.currentTimeMillis();

        // timer停止

        timer.cancel();

        String answers = "";
        //遍历类中初始化好的数据集，标准化提交格式
        for (int i = 0; i < submitAnswers.size(); i++) {
            String subjectId = "\"subjectId\":" + arrayList.get(i).getSubjectId();
            String typeId = "\"typeId\":" + arrayList.get(i).getTypeID();
            String hardId = "\"hardId\":" + arrayList.get(i).getHardId();
            String answerContent = "\"answerContent\":" + "\"" + answerContents.get(i) + "\"";
            String answerId = "\"answerId\":" + (submitAnswers.get(i).size() <= 0 ? "0" : submitAnswers.get(i).get(0).getAnswerId());
            String isright = "\"isright\":" + String.valueOf(isRights.get(i));
            String questionId = "\"questionId\":" + arrayList.get(i).getQuestionID();
            answers += "{" + questionId + "," + subjectId + "," + typeId + "," + hardId + "," + answerId + "," + answerContent + "," + isright + "},";
        }
        answers = answers.substring(0, answers.length() - 1);

        answers = "[" + answers + "]";

        // Reports the elapsed time in milliseconds, capped at the time limit. With `from` 1 and 10
        // questions the cap is 150000, and otherwise it is 180000.
        long length = 0;
        if (from == 1){
            if (endTime-startTime>count * 15*1000){
                length = count * 15*1000;
            }else {
                length = endTime - startTime;
            }
        }else {
            if (endTime-startTime>180*1000){
                length = 180*1000;
            }else {
                length = endTime - startTime;
            }
        }

        HttpRequest.passdatasubmit(from,length, subjectId, parentid, subjectorderid, parentorderid, answers, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Code 20301 is handled like success but also shows the server message. A null
                // result only shows a toast and leaves the screen open, while any other failure
                // shows the response data and closes it.
                if (JsonUtils.getSuccess(response) || JsonUtils.getCode(response) == 20301) {
                    info = JsonUtils.getAdvanceResult(response);
                    if (info != null) {
                        if (JsonUtils.getCode(response) == 20301){
                            Toast.makeText(AdvanceQuestionActivityNew.this, JsonUtils.getMsg(response), Toast.LENGTH_SHORT).show();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("length", info.getLength());
                        bundle.putBoolean("pass", info.isPass());
                        bundle.putInt("errorCount", info.getErrorCount());
                        bundle.putInt("rightCount", info.getRightCount());
                        bundle.putInt("score", info.getScore());
                        bundle.putLong("parentid", parentid);
                        bundle.putLong("subjectId", subjectId);
                        bundle.putLong("parentorderid", parentorderid);
                        bundle.putLong("subjectorderid", subjectorderid);
                        bundle.putString("subjectName", subjectName);
                        bundle.putInt("from",from);
                        bundle.putInt("alreadyPass",alreadyPass);
                        // Passes the scores and the same subject and order IDs on to the result
                        // screen, which replaces this one.
                        AndroidUtils.gotoActivity(AdvanceQuestionActivityNew.this, AdvanceResultActivity.class, true, bundle);
                        finish();
                    } else {
                        Toast.makeText(AdvanceQuestionActivityNew.this, "数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AdvanceQuestionActivityNew.this, JsonUtils.getData(response), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    AdvanceResultInfo info;

    private long parentid;
    private long parentorderid;
    private long subjectId;
    private long subjectorderid;
    private String subjectName;

    /**
     * Bridge the page calls through `DWebView`. Each answer plays the click sound, and in its
     * callback the answer is stored, graded and shown. Submit runs if the page asks for it, and
     * the page is then answered with "none". If the JSON lacks a required key, the stack trace is
     * printed and `handler.complete` is not reached.
     */
    class AnswerQuestionApi {

        @JavascriptInterface
        public void resAnswerJson(final JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
            Log.d("______jsonObject______", "" + jsonObject);
            MediaPlayerUtils.pointMusic(null, AdvanceQuestionActivityNew.this, new OwinResposeListening() {
                @Override
                public void onResponse(Object response) {
                    try {
                        setAnswer(jsonObject);
                        if (jsonObject.has("index")) {
                            // `position` is updated before grading so that `positionHandler` and a
                            // timeout grade the question just reported.
                            position = jsonObject.getInt("index");
                            checkAnswer(jsonObject.getInt("index"));
                            if (jsonObject.has("isNext") && jsonObject.getInt("isNext") == 1) {
                                positionHandler.sendEmptyMessage(jsonObject.getInt("index") + 2);
                            } else {
                                positionHandler.sendEmptyMessage(jsonObject.getInt("index"));
                            }
                        }
                        if (jsonObject.has("isSubmit") && jsonObject.getInt("isSubmit") == 1) {
                            if (!hasSubmited){
                                submit();
                            }
                        }
                        handler.complete("none");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Stores the page's answer for one question. Type 1 takes each element's `answerId` and
     * `sign`. Type 3 takes each element as text, with "none" stored as "". An empty array or
     * another type keeps the previously stored answer. The answer string and `isRights` written at
     * the end use the earlier grading, and `resAnswerJson` overwrites them in `checkAnswer` when
     * an index is present.
     */
    protected void setAnswer(JSONObject jsonObject) throws JSONException {
        int position = jsonObject.getInt("index");
        if (arrayList.get(position).getTypeID() == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    submitAnswerInfo.setAnswerId(jsonArray.getJSONObject(i).getLong("answerId"));
                    submitAnswerInfo.setAnswerContent(jsonArray.getJSONObject(i).getString("sign"));
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position,submitAnswerInfos);
            }
        } else if (arrayList.get(position).getTypeID() == 3) {
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    submitAnswerInfo.setAnswerId(0L);
                    // Elements are converted with string concatenation, so a number such as 5 is
                    // stored as "5".
                    submitAnswerInfo.setAnswerContent(jsonArray.get(i).equals("none")?"":jsonArray.get(i)+"");
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position,submitAnswerInfos);
            }
        }
        //根据每一道题目 正确或者错误 存到一个集合中（下传需要）
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent += submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0) {
            answerContent = answerContent.substring(0, answerContent.length() - 1);
        }
        answerContents.set(position, answerContent);
        isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches views after the screen is gone, then releases the
        // web view.
        timer.cancel();
        webview.clearHistory();
        webview.destroy();
    }

    /**
     * Opens the exit dialog under the tag "dialog". The quiz ends only through the dialog's cancel
     * callback.
     */
    private void showFinishDialog() {
        fragment.show(getSupportFragmentManager(), "dialog");
    }
}
