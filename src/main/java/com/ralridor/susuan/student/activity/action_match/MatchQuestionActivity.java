/*
 * Runs a timed ten-minute challenge round. Once a bundled HTML page finishes loading in a
 * DWebView, it fetches questions for the given type and grade, hands them to the page and starts a
 * one-second countdown. The page reports each answer back through a JavaScript bridge object. The
 * activity stores that answer in lists kept parallel to the question list, grades it, and moves
 * the "n/count" counter through a Handler. A submission starts when the page flags completion or
 * when the countdown reaches zero. It serialises every question's result into a JSON array string
 * and, if the server replies with data "true", opens the result screen.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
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

//擂台做题页面
public class MatchQuestionActivity extends BasicActivity implements View.OnClickListener {

    private ImageView leftImg;
    private TextView tv_time_count_min;
    private TextView tv_time_count_sec;
    private TextView rightTv;
    private ProgressBar progressBar;
    private DWebView webview;

    /**
     * Countdown state starts at 9 minutes plus 60 seconds, which is 600 seconds. The first tick
     * decrements the seconds to 59, so the display begins at 09:59.
     */
    private int time_min = 9;
    private int time_sec = 60;

    /**
     * Scheduled only once, after the page accepts the question data. It is cancelled on submit, on
     * confirmed exit and in onDestroy, and a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer timer = new Timer();
    /**
     * Number of questions whose isRights entry is 2. It is counted in submit and passed to the
     * result screen.
     */
    int rightCount = 0;

    /**
     * startTime is taken when the page has received the questions and endTime when a submission
     * starts. Their difference is the elapsed time in milliseconds.
     */
    private long startTime, endTime;
    /**
     * Index of the question the page last reported. When the time runs out, this question is
     * graded before submitting.
     */
    private int position = 0;
    private int count = 0;
    /**
     * Questions from the server. submitAnswers, answerContents, contents and isRights are filled
     * alongside it in initData, so the same index refers to the same question in every list.
     */
    private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers = new ArrayList<>();
    ArrayList<String> answerContents = new ArrayList<>();
    ArrayList<String> contents = new ArrayList<>();
    /**
     * Per-question result code sent to the server: 2 when graded right, 1 otherwise, including
     * questions never answered.
     */
    ArrayList<Integer> isRights = new ArrayList<>();
    /**
     * Set when the page first flags completion so that later completion flags do not submit again.
     * It is cleared only when the server rejects the submission.
     */
    private boolean isFirstSumit = false;
    private int type;
    private int grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_question_new);
        MyActivityManager.addActivity(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        grade = bundle.getInt("grade", 1);
        type = bundle.getInt("type", 1);
        initView();
        // Created in onCreate, so it is bound to the main thread's looper, and the bridge
        // callbacks update the counter by sending it messages. msg.what is a 1-based question
        // number clamped into 1..count; e.g. with count 10, 0 shows "1/10" and 12 shows "10/10".
        positionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what <= 0) {
                    rightTv.setText("1/" + count);
                } else if (msg.what >= count) {
                    rightTv.setText(count + "/" + count);
                } else {
                    rightTv.setText(msg.what + "/" + count);
                }
            }
        };
    }

    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        tv_time_count_min = (TextView) findViewById(R.id.tv_center_min);
        tv_time_count_sec = (TextView) findViewById(R.id.tv_center_sec);
        rightTv = (TextView) findViewById(R.id.tv_right);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webview = (DWebView) findViewById(R.id.view_webview);

        leftImg.setOnClickListener(this);
        DialogUtil.showProgressDialog(this);
        // 600 equals the countdown length in seconds, so the bar loses one step per tick.
        progressBar.setMax(600);
        progressBar.setProgress(600);

        webview.clearCache(true);
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:///android_asset/android_answerQuestion.v2.2.prod.html");
            }
        });
        // Questions are requested only after the page has loaded, because initData calls a handler
        // defined inside that page.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                initData();
            }
        });

    }

    private void initData() {
        HttpRequest.matchQuestion(type, grade, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String o) {
                DialogUtil.cancelProgressDialog();
                if (JsonUtils.getSuccess(o)) {
                    // The lists are filled only while still empty, so a repeated page-finished
                    // event cannot append the questions a second time.
                    if (arrayList.size() <= 0) {
                        arrayList.addAll(JsonUtils.getHomeworkQuestionList(o));
                        count = arrayList.size();
                        if (arrayList.size() > 0) {
                            // Every question starts with an empty answer list, empty answer text
                            // and result code 1, so a question left untouched is submitted as not
                            // right.
                            for (int i = 0; i < arrayList.size(); i++) {
                                ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<SubmitAnswerInfo>();
                                submitAnswers.add(submitAnswer);
                                answerContents.add("");
                                contents.add(arrayList.get(i).getContent());
                                isRights.add(1);
                            }

                            // Passes the raw data from the reply, with the argument "NEXT", to the
                            // page's getContentJson handler. The bridge object is registered just
                            // before this so the page can report answers.
                            Object[] args = new Object[]{"NEXT", JsonUtils.getData(o)};
                            webview.setJavascriptInterface(new AnswerQuestionApi());
                            webview.callHandler("getContentJson", args, new OnReturnValue() {
                                @Override
                                public void onValue(String retValue) {
                                    DialogUtil.cancelProgressDialog();
                                    // The clock and countdown start only once the page has taken
                                    // the questions, so network and loading time are not counted.
                                    startTime = System.currentTimeMillis();
                                    timer.schedule(task, 1000, 1000);
                                    rightTv.setText("1/" + count);
                                }
                            });
                        } else {
                            AndroidUtils.Toast(MatchQuestionActivity.this, "没有题目");
                            finish();
                        }
                    }
                } else {
                    AndroidUtils.Toast(MatchQuestionActivity.this, JsonUtils.getMsg(o));
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://退出
                showFinishDialog();
                break;
        }
    }

    Handler positionHandler;

    /**
     * Bridge object called by the page with a JSON object that carries index and submitAnswer,
     * plus optional isNext and isSubmit flags.
     */
    class AnswerQuestionApi {

        @JavascriptInterface
        public void resAnswerJson(JSONObject object, CompletionHandler handler) throws JSONException {
            Log.d("______jsonObject______", object + "");
            // Stores the answer first so that checkAnswer grades what the page just sent.
            setAnswer(object);
            if (object.has("index")) {
                position = object.getInt("index");
                checkAnswer(object.getInt("index"));
                // index is 0-based. With isNext == 1 the next question's 1-based number is index +
                // 2, so index 0 shows "2/count". Otherwise index is sent, which is the 1-based
                // number of the question before the reported one.
                if (object.has("isNext") && object.getInt("isNext") == 1) {
                    positionHandler.sendEmptyMessage(object.getInt("index") + 2);
                } else {
                    positionHandler.sendEmptyMessage(object.getInt("index"));
                }
            }
            if (object.has("isSubmit") && object.getInt("isSubmit") == 1) {//当前题目已经做完
                if (!isFirstSumit) {
                    isFirstSumit = true;
                    submit();
                }
            }
            // Once the steps above return, the page's callback is completed with "none".
            handler.complete("none");
        }
    }


    /**
     * Copies the page's answer for one question into submitAnswers. Choice questions (typeID 1)
     * carry objects with answerId and sign, and fill-in questions (typeID 3) carry plain values,
     * with "none" mapped to an empty string. An empty array keeps the earlier answer, and other
     * types store nothing new.
     */
    protected void setAnswer(JSONObject object) throws JSONException {
        int position = object.getInt("index");
        //答案设置到内存中
        if (arrayList.get(position).getTypeID() == 1) {
            JSONArray jsonArray = object.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    submitAnswerInfo.setAnswerId(jsonArray.getJSONObject(i).getLong("answerId"));
                    submitAnswerInfo.setAnswerContent(jsonArray.getJSONObject(i).getString("sign"));
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position, submitAnswerInfos);
            }
        } else if (arrayList.get(position).getTypeID() == 3) {
            JSONArray jsonArray = object.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    submitAnswerInfo.setAnswerId(0);
                    submitAnswerInfo.setAnswerContent(jsonArray.get(i).equals("none") ? "" : "" + jsonArray.get(i));
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position, submitAnswerInfos);
            }
        }
        // Joins the answer texts with commas and drops the trailing one; e.g. "3" and "12" become
        // "3,12", and an empty list gives "".
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent += submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0)
            answerContent = answerContent.substring(0, answerContent.length() - 1);

        answerContents.set(position, answerContent);
        // Uses the grade from before this answer. checkAnswer recomputes both entries right after
        // this call.
        isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);
    }

    private void checkAnswer(int position) {
        int typeId = arrayList.get(position).getTypeID();
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        // For typeID 1 every submitted entry overwrites the flag, so the last entry decides,
        // compared with the first right answer's ID. With no entries the earlier flag stays, and
        // typeID 2 is left ungraded.
        if (typeId == 1) {
            //单选题
            for (int i = 0; i < submitAnswer.size(); i++) {
                if (arrayList.get(position).getRightAnswer() != null && arrayList.get(position).getRightAnswer().size() > 0 && submitAnswer.get(i).getAnswerId() == arrayList.get(position).getRightAnswer().get(0).getAnswerID()) {//答案正确
                    arrayList.get(position).setRight(true);
                } else {//答案错误
                    arrayList.get(position).setRight(false);
                }
            }
        } else if (typeId == 2) {
            //多选题
        } else if (typeId == 3) {
            //填空题
            arrayList.get(position).setRight(true);
            // Fill-in is right only if at least one blank was sent, no more blanks were sent than
            // getAnswers() holds, and each blank matches the right answer at the same index as an
            // exact string; e.g. right answers 4,7 against sent 4,8 fail at index 1.
            if (arrayList.get(position).getAnswers().size() >= submitAnswer.size() && submitAnswer.size() > 0) {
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
        // Rebuilds the joined text and result code so that both reflect the grade just computed.
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent += submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0)
            answerContent = answerContent.substring(0, answerContent.length() - 1);

        answerContents.set(position, answerContent);
        isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);

    }

    /**
     * Stops the clock and builds the answers JSON by hand, one object per question with
     * questionId, subjectId, typeId, hardId, answerId, answerContent and isright.
     */
    private void submit() {
        DialogUtil.showProgressDialog(this);
        endTime = System.currentTimeMillis();
        timer.cancel();

        // recounted on every submit so a retry does not double the total
        rightCount = 0;
        String answers = "";
        for (int i = 0; i < submitAnswers.size(); i++) {
            String subjectId = "\"subjectId\":" + arrayList.get(i).getSubjectId();
            String typeId = "\"typeId\":" + arrayList.get(i).getTypeID();
            String hardId = "\"hardId\":" + arrayList.get(i).getHardId();
            String answerContent = "\"answerContent\":\"" + answerContents.get(i) + "\"";
            // Only the first stored answer's ID is sent, or 0 when nothing was stored. Fill-in
            // answers always store 0.
            String answerId = "\"answerId\":" + (submitAnswers.get(i).size() <= 0 ? "0" : submitAnswers.get(i).get(0).getAnswerId() + "");
            String isright = "\"isright\":" + String.valueOf(isRights.get(i));
            String questionId = "\"questionId\":" + arrayList.get(i).getQuestionID();

            answers += "{" + questionId + "," + subjectId + "," + typeId + "," + hardId + "," + answerId + "," + answerContent + "," + isright + "},";
            if (isRights.get(i) == 2) {
                rightCount++;
            }
        }
        // Drops the trailing comma. This needs at least one question, which holds because the
        // bridge and the countdown are started only for a non-empty list.
        answers = answers.substring(0, answers.length() - 1);
        answers = "[" + answers + "]";
        // The elapsed time sent is capped at 600000 ms (ten minutes); e.g. 612345 becomes 600000.
        // The result screen still gets the uncapped difference.
        HttpRequest.matchQuestionSubmit(type, (endTime - startTime) > 10 * 60 * 1000 ? 10 * 60 * 1000 : (endTime - startTime), startTime, answers, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                // Code 20301 is treated like success apart from a toast of its message. The result
                // screen opens only when the data is the string "true"; otherwise only the
                // progress dialog closes.
                if (JsonUtils.getSuccess(s) || JsonUtils.getCode(s) == 20301) {
                    Log.i("--response--", s);
                    if (JsonUtils.getCode(s) == 20301) {
                        Toast.makeText(MatchQuestionActivity.this, JsonUtils.getMsg(s), Toast.LENGTH_SHORT).show();
                    }
                    if (JsonUtils.getData(s).equals("true")) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("length", endTime - startTime);
                        bundle.putInt("totalCount", arrayList.size());
                        bundle.putInt("rightCount", rightCount);
                        bundle.putInt("type", type);
                        bundle.putInt("grade", grade);
                        AndroidUtils.gotoActivity(MatchQuestionActivity.this, MatchQuestionResultActivity.class, true, bundle);
                        finish();
                    }
                } else {
                    // On rejection the guard is cleared, so the page's next completion flag
                    // submits again.
                    if (isFirstSumit) {
                        isFirstSumit = isFirstSumit ? false : true;
                    }
                    Toast.makeText(MatchQuestionActivity.this, JsonUtils.getData(s), Toast.LENGTH_SHORT).show();
                }
                // The progress dialog opened at the start of submit is closed after every reply.
                DialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * The back key opens the exit confirmation. false is returned for every key, and the
     * superclass handler is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showFinishDialog();
        }
        return false;
    }

    private void showFinishDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示信息!");
        dialog.setMessage("您确定要退出?");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //结束当前题目
                timer.cancel();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown however the screen is left, so no tick runs against a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Runs on the Timer's own thread, so view and countdown changes are posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time_sec--;
                    tv_time_count_min.setText((time_min < 10 ? ("0" + time_min) : time_min) + "");
                    tv_time_count_sec.setText((time_sec < 10 ? ("0" + time_sec) : time_sec) + "");
                    progressBar.setProgress(time_min * 60 + time_sec);
                    // Minute rollover: when the seconds reach 0 with minutes left, the next tick
                    // shows one minute less and 59 seconds; e.g. 09:00 is followed by 08:59.
                    if (time_sec <= 0) {
                        // At 00:00, after 600 ticks, the last reported question is graded and
                        // submit runs. This path does not check or set isFirstSumit.
                        if (time_min <= 0) {
                            tv_time_count_min.setText("00");
                            tv_time_count_sec.setText("00");
                            Toast.makeText(MatchQuestionActivity.this, "时间结束", Toast.LENGTH_SHORT).show();
                            checkAnswer(position);
                            submit();
                        } else {
                            time_sec = 60;
                            time_min--;
                        }
                    }
                }
            });
        }
    };
}
