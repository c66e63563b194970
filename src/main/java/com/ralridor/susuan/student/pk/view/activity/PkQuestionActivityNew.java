/*
 * Runs a timed head-to-head quiz inside a bridged WebView and posts the player's answers once at
 * the end. initView loads a local HTML page. When the page finishes loading, initData fetches the
 * match questions and hands them to the page. The page then reports each answer through
 * AnswerQuestionApi, which stores it per question index in parallel lists, grades it in
 * checkAnswer and asks positionHandler to show the verdict, progress and score. A Timer counts
 * down ten seconds per question. submit builds the answer JSON and posts it at most once, when
 * time runs out, when the page asks, or when the exit dialog's cancel path runs.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkQuestion;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.main.view.fragment.ExitAnswerFragment;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.CompletionHandler;
import com.ralridor.susuan.student.view.DWebView;
import com.ralridor.susuan.student.view.OnReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UI is driven by one shared index space: the index the page sends selects the same slot in
 * arrayList, submitAnswers, answerContents and isRights.
 */
public class PkQuestionActivityNew extends BasicActivity {

    /**
     * 答题界面
     */
    private TextView otherName, finish_count, sum_count, myName, myScore;
    /**
     * Shows remaining seconds: the timer sets its base to now minus num seconds, so the displayed
     * elapsed time equals num.
     */
    private Chronometer text_time;
    private ProgressBar progressbar;
    private ImageView answerRightImg, answerWrongImg, circularLeft, pkLeft, pkRight, circularRight;
    private RelativeLayout answerLianduiView, isRightView;
    private DWebView webview;
    /**
     * Length of the current run of correct answers. checkAnswer increments it on a correct verdict
     * and resets it to 0 otherwise; the handler shows the streak view only when it exceeds 1.
     */
    private int lianduiCount = 0;
    /**
     * Lets submit post to the server only the first time it runs; later calls still build the JSON
     * but send nothing.
     */
    private boolean isFirstSumit = true;
    /**
     * One answer list per question, created empty in initData; setAnswer replaces a slot only when
     * the page sends a non-empty answer array.
     */
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers = new ArrayList<>();
    private int position = 0;//当前题目的坐标
    private int count = 0;//本场题目总数
    private int rightCount = 0;//所有正确题目数
    /**
     * Comma-joined answer contents per question, "" until answered; submit sends them as
     * answerContent.
     */
    ArrayList<String> answerContents = new ArrayList<>();
    ArrayList<String> contents = new ArrayList<>();//题目
    /**
     * Verdict per question, 2 for correct and 1 otherwise; every slot starts at 1, so unanswered
     * questions count as wrong.
     */
    ArrayList<Integer> isRights = new ArrayList<>();
    private LinearLayout numberView;
    /**
     * Seconds left, set to ten per question in initData; for example 5 questions give 50 seconds.
     */
    private int num = 0;// 设置考试时间控制
    /**
     * Scheduled only after the page accepts the questions, and cancelled in onDestroy so the
     * countdown stops with the activity.
     */
    private Timer timer = new Timer();
    /**
     * Exit confirmation dialog; its cancel callback submits the answers collected so far.
     */
    private ExitAnswerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_question_new);
        AndroidUtils.forbidKeyboard(this);
        // initView also starts loading the page, and the page-finished callback is what triggers
        // the question request.
        initView();
        // Created on the main thread, so handleMessage runs there; msg.what carries a 1-based
        // question number, index + 2 when the page moved on and index otherwise.
        positionHandler = new Handler() {
            //匿名内部类
            @Override
            public void handleMessage(Message msg) {
                //覆写父类方法
                super.handleMessage(msg);
                // position was set to the just-answered index before the message was sent, so this
                // shows the verdict for that question.
                if (isRights.get(position) == 2) {
                    // With three correct in a row lianduiCount is 3, so the streak number is drawn
                    // instead of the plain check mark.
                    if (lianduiCount > 1) {
                        MathUtils.initLianduiNumber(PkQuestionActivityNew.this, lianduiCount, numberView);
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
                // setFillAfter keeps the shrunken end frame on screen until the delayed runnable
                // clears it 300 ms later.
                Animation animation = AnimationUtils.loadAnimation(PkQuestionActivityNew.this, R.anim.narrow);//动画效果
                animation.setFillAfter(true);    //是否显示为最终状态
                isRightView.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRightView.clearAnimation();
                        isRightView.setVisibility(View.GONE);
                    }
                }, 300);
                // Clamps the shown count to 1..count; for example, index 4 with isNext gives what
                // 6, and with 5 questions the label shows 5.
                if (msg.what <= 0) {
                    finish_count.setText("1");
                } else if (msg.what >= count) {
                    finish_count.setText("" + count);
                } else {
                    finish_count.setText("" + msg.what);
                }
                // For what 3 the bar shows 2 of count questions done.
                progressbar.setProgress(msg.what - 1);
                // 相应的统计正确题，添加正确题相应的加分
                if (msg.what >= 2) {
                    // 要从第一题开始统计
                    int index = msg.what - 2;
                    // rightCount is recounted from isRights up to index on each message. It is only
                    // the displayed "+n", and submit() counts right answers again from isRights.
                    rightCount = 0;
                    for (int i = 0; i <= index; i++) {
                        if (isRights.get(i) == 2) {
                            rightCount++;
                        }
                    }
                }
                // myScore starts empty from initData and is shown only once at least one answer
                // counts as correct.
                if (rightCount > 0) {
                    myScore.setText("+" + rightCount);
                    myScore.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    //Handler,显示当前题的对错并更新进度和得分
    Handler positionHandler;

    /**
     * 跳转方法 pkUuid--> pk对战UUid opponentName--> 对方姓名
     * opponentHeadUrl--->对方头像 opponentLevelHeadUrl--->对方段位
     */
    public static void startActivity(Context context, String pkUuid, String opponentName, String opponentHeadUrl,
                                     String opponentLevelHeadUrl) {
        // The extras are read back by key: pkUuid in initData and submit, the opponent name and
        // images in initView.
        Intent intent = new Intent(context, PkQuestionActivityNew.class);
        intent.putExtra("pkUuid", pkUuid);
        intent.putExtra("opponentName", opponentName);
        intent.putExtra("opponentHeadUrl", opponentHeadUrl);
        intent.putExtra("opponentLevelHeadUrl", opponentLevelHeadUrl);
        context.startActivity(intent);
    }

    /**
     * Stays null until the question request succeeds; the exit-dialog cancel callback and the
     * timer check it before submitting.
     */
    private List<PkQuestion.DataBean> arrayList;

    /**
     * 初始化数据方法
     */
    private void initData() {
        final String pkUuid = getIntent().getStringExtra("pkUuid");
        //获取PK赛题
        HttpRequest.getPKQuestions(pkUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String reObject) {
                // Closes the loading dialog opened in initView, on success and on failure alike.
                AndroidUtils.dismissDialog();
                if (JsonUtils.getSuccess(reObject)) {
                    Gson gson = new Gson();
                    //先将数据在外面解析成对象
                    PkQuestion pkQuestion = gson.fromJson(reObject, PkQuestion.class);
                    arrayList = pkQuestion.getData();
                    //数组的所有题目
                    count = arrayList.size();
                    if (arrayList.size() == 0) {
                        AndroidUtils.Toast(PkQuestionActivityNew.this, "没有题目");
                        finish();
                    } else {
                        // Ten seconds per question; submit later derives the time used from the
                        // same formula.
                        num = arrayList.size() * 10;
                        sum_count.setText("/" + count);
                        progressbar.setMax(arrayList.size());//进度条总数等同与题目数量
                        // Fills every parallel list with one default slot per question so later
                        // set(index, ...) calls have a slot to write to.
                        for (int i = 0; i < arrayList.size(); i++) {
                            ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                            submitAnswers.add(submitAnswer);
                            answerContents.add("");
                            contents.add(arrayList.get(i).getContent());
                            isRights.add(1);
                        }

                        // Passes the "NEXT" action and the raw data part of the response to the
                        // page's getContentJson handler.
                        Object[] object = new Object[]{"NEXT", JsonUtils.getData(reObject)};
                        // The interface is registered before the questions are sent, so the page
                        // can report answers as soon as it shows them.
                        webview.setJavascriptInterface(new AnswerQuestionApi());
                        finish_count.setText("1");
                        myScore.setText("");
                        // The countdown starts only in this callback; until the page returns a
                        // value, num does not change.
                        webview.callHandler("getContentJson", object, new OnReturnValue() {
                            @Override
                            public void onValue(String retValue) {
                                //开始计时
                                timer.schedule(task, 1000, 1000);
                            }
                        });
                    }

                } else {
                    // On failure the server's data field is shown as the message and the screen
                    // closes.
                    AndroidUtils.Toast(PkQuestionActivityNew.this, JsonUtils.getData(reObject));
                    finish();
                }
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initView() {
        isRightView = (RelativeLayout) findViewById(R.id.view_is_right);//是否正确的背景视图
        numberView = (LinearLayout) findViewById(R.id.view_number);//连对数的背景显示
        answerRightImg = (ImageView) findViewById(R.id.img_is_right);//是否正确的对号图
        answerWrongImg = (ImageView) findViewById(R.id.img_is_wrong); //是否正确的错误图
        answerLianduiView = (RelativeLayout) findViewById(R.id.view_liandui);//连对数字+图片背景显示视图
        circularLeft = (ImageView) findViewById(R.id.pk_left_id); //个人头像
        pkLeft = (ImageView) findViewById(R.id.pk_head_left_frame_id);
        pkRight = (ImageView) findViewById(R.id.pk_head_right_frame_id);
        circularRight = (ImageView) findViewById(R.id.pk_right);
        progressbar = (ProgressBar) findViewById(R.id.pk_progressBar_id);
        //webview展示题目
        webview = (DWebView) findViewById(R.id.view_webview);
        //倒计时
        text_time = (Chronometer) findViewById(R.id.pk_time_id);
        // 总共题目数
        sum_count = (TextView) findViewById(R.id.question_sum_id);
        // 完成题目的数目
        finish_count = (TextView) findViewById(R.id.question_count_id);
        // 获取我的两个玩家的 姓名和积分
        myName = (TextView) findViewById(R.id.my_Name_id);
        // 对手的姓名
        otherName = (TextView) findViewById(R.id.other_Name_id);
        // 自己的得分
        myScore = (TextView) findViewById(R.id.my_Score_id);

        // Dismissed at the start of the question response in initData.
        AndroidUtils.showDialog(this);
        UserInfo bean = AndroidUtils.getInfo();
        // Glide is called only from the main thread; the player's own images load only when stored
        // user info exists.
        if (Util.isOnMainThread()) {
            if (bean != null) {
                //头像
                Glide.with(this).load(bean.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(this)).into(circularLeft);
                //圆形的
                Glide.with(this).load(bean.getLevelPHeaderAPath()).transform(new GlideCircleTransform(this)).into(pkLeft);
            }
            Glide.with(this).load(getIntent().getStringExtra("opponentLevelHeadUrl"))
                    .transform(new GlideCircleTransform(this)).into(pkRight);
            Glide.with(this).load(getIntent().getStringExtra("opponentHeadUrl")).error(R.mipmap.pk_img_user)
                    .transform(new GlideCircleTransform(this)).into(circularRight);
        }
        myName.setText("我");
        otherName.setText(getIntent().getStringExtra("opponentName"));
        progressbar.setProgress(0);
        webview.clearCache(true);
        // loadUrl is posted, so it runs after this method returns, by which time the WebViewClient
        // below is already set.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:///android_asset/android_answerQuestion.v2.2.prod.html");
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page load requests the questions and re-sends them to the page.
                initData();
            }
        });
        fragment = new ExitAnswerFragment();
        fragment.setOnClickSure(new ExitAnswerFragment.OnClickSure() {
            //重写取消方法
            @Override
            public void onCancel() {
                // Submits only after the questions have loaded; position is an index the page
                // reported.
                if (arrayList != null && position <= arrayList.size()) {
                    submit();
                }
            }
        });
    }

    /**
     * Only an index of exactly 15 has an effect, which opens the exit dialog; content and answerId
     * are not read.
     */
    private void submitH5(int index, String content, long answerId) {
        if (index == 15) {
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 检测当前题的对错
     *
     * @param cur 当前的题号
     */
    private void checkAnswer(int cur) {
        // Any exception, such as an index outside the lists, is swallowed and leaves the verdict
        // and the streak unchanged.
        try {
            int typeId = arrayList.get(cur).getTypeID();//当前题号的类型
            ArrayList<SubmitAnswerInfo> answers = submitAnswers.get(cur);
            // Type 1 compares each submitted answerId with the first answer flagged isright 2.
            // Each pass overwrites the verdict, so the last submitted answer decides: submitted
            // ids [7, 9] with right id 9 give 2.
            if (typeId == 1) {
                List<PkQuestion.DataBean.AnswersBean> rightAnswerList = new ArrayList<>();//正确答案集合
                for (int i = 0; i < arrayList.get(cur).getAnswers().size(); i++) {
                    if (arrayList.get(cur).getAnswers().get(i).getIsright() == 2) {
                        rightAnswerList.add(arrayList.get(cur).getAnswers().get(i));
                    }
                }
                for (int i = 0; i < answers.size(); i++) {
                    if (rightAnswerList.size() > 0 && answers.get(i).getAnswerId()
                            == Long.parseLong(rightAnswerList.get(0).getAnswerID()))//如果集合中的元素个数大于0  并且我选择的长整型ID与选项中的ID相等
                    {
                        isRights.set(cur, 2);
                    } else {
                        isRights.set(cur, 1);
                    }
                }
            } else if (typeId == 2) {
                // Types 2, 4, 5 and any other type are always marked 1 here.
                isRights.set(cur, 1);
            } else if (typeId == 3) {
                // Type 3 starts as correct, and any failed check drops it to 1. No answers, or
                // more answers than stored ones, fail at once.
                isRights.set(cur, 2);
                if (arrayList.get(cur).getAnswers().size() < answers.size() || answers.size() <= 0) {
                    isRights.set(cur, 1);
                } else {
                    // Blanks are compared in order by content: stored ["3","5"] with submitted
                    // ["3","5"] give 2, while ["5","3"] gives 1.
                    for (int j = 0; j < answers.size(); j++) {
                        if (arrayList.get(cur).getAnswers().size() <= 0) {
                            isRights.set(cur, 1);
                        } else if (!arrayList.get(cur).getAnswers().get(j).getContent().equals(answers.get(j).getAnswerContent())) {
                            isRights.set(cur, 1);
                        }
                    }
                }
            } else if (typeId == 4) {
                isRights.set(cur, 1);
            } else if (typeId == 5) {
                isRights.set(cur, 1);
            } else {
                isRights.set(cur, 1);
            }
            // Rebuilds the joined contents the same way setAnswer does, dropping the trailing
            // comma.
            String content = "";
            for (SubmitAnswerInfo submitAnswer : answers) {
                content += submitAnswer.getAnswerContent() + ",";
            }
            if (content.length() > 0) {
                content = content.substring(0, content.length() - 1);
            }
            answerContents.set(cur, content);
            // The streak updates after the verdict is final, so a wrong answer resets it to 0
            // before the handler reads it.
            if (isRights.get(cur) == 2) {
                lianduiCount++;
            } else {
                lianduiCount = 0;
            }
        } catch (Exception e) {

        }

    }

    private void submit() {
        String answerJson = "";//Json数组
        // Builds the answer array by string concatenation, one object per question in index order.
        for (int i = 0; i < submitAnswers.size(); i++) {
            ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(i);
            // JSONObject.quote escapes the content and wraps it in quotes, so commas or quotes in
            // answers keep the JSON valid.
            String content = "\"answerContent\":" + JSONObject.quote(answerContents.get(i));
            String answerId = "";
            // Sends the first selected answerId, or 0 when the question has no stored answer (type
            // 3 answers also store 0).
            if (submitAnswers.get(i).size() != 0) {
                answerId = "\"answerId\":" + submitAnswers.get(i).get(0).getAnswerId();
            } else {
                answerId = "\"answerId\":" + 0;
            }

            String isRight = "\"isright\":" + isRights.get(i);
            String questionId = "\"questionId\":" + (arrayList.get(i).getQuestionID());
            answerJson += "{" + questionId + "," + answerId + "," + content + "," + isRight + "},";
        }
        // Drops the trailing comma; with no questions the array becomes "[]".
        if (answerJson.length() > 0) {
            answerJson = answerJson.substring(0, answerJson.length() - 1);
        }
        answerJson = "[" + answerJson + "]";//Json数组
        getIntent().getIntExtra("type", 0);
        //获取用时  总时间减剩余的时间
        int costTime = arrayList.size() * 10 - num;
        final String pkUuid = getIntent().getStringExtra("pkUuid");
        // Counts correct answers across all questions, not only the range the handler counted for
        // the "+n" label.
        int rightCount = 0;
        for (int i = 0; i < isRights.size(); i++) {
            if (isRights.get(i) == 2) {
                rightCount++;
            }
        }
        Log.d("TAG", "=======================================" + rightCount);
        String jsonStr = "{\"pkUuid\":" + JSONObject.quote(pkUuid) + ",\"costTime\":" + costTime + ",\"rightCount\":" + rightCount + ",\"answerDatas\":" + answerJson + "}";
        // After the post returns, the result screen opens and this screen closes whatever the
        // response contains.
        if (isFirstSumit) {
            isFirstSumit = false;
            HttpRequest.submitPK(jsonStr, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String reObject) {
                    PkResultActivity.startActivity(PkQuestionActivityNew.this, pkUuid);
                    finish();
                }

            });
        }
    }

    //点击交卷
    public void onGiveUp(View view) {
        // Opens the same exit dialog as the back key.
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    //重写物理返回键  点击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the exit dialog when the back key goes down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.show(getSupportFragmentManager(), "dialog");
        }
        return false;
    }

    //需要过渡时间为1000，间隔时间为1000
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            num--;
            //runOnUiThread添加到UI线程中
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //若剩余秒数减到0
                    if (num <= 0) {
                        // Once num reaches 0, submit runs on every tick, but isFirstSumit lets
                        // only the first call post.
                        if (arrayList != null && position <= arrayList.size()) {
                            //如果没点交卷 时间到了自动提交
                            submit();
                        }
                    } else {
                        text_time.setBase(SystemClock.elapsedRealtime() - num * 1000);
                    }
                }
            });
        }
    };

    /**
     * Object handed to the DWebView; the page calls resAnswerJson with an answer payload and a
     * completion handler to reply to.
     */
    class AnswerQuestionApi {
        @JavascriptInterface
        public void resAnswerJson(final JSONObject jsonObject, final CompletionHandler handler) throws JSONException {

            Log.d("______jsonObject______",jsonObject + "");
            // All handling happens in the callback that pointMusic invokes, not directly in the
            // bridge call.
            MediaPlayerUtils.pointMusic(null, PkQuestionActivityNew.this, new OwinResposeListening() {
                @Override
                public void onResponse(Object reObject) {
                    try {
                        // The answer is stored before grading, so checkAnswer reads the new answer
                        // for this index.
                        setAnswer(jsonObject);
                        if (jsonObject.has("index")) {
                            // position must be set before the message is sent, because the handler
                            // reads isRights at position.
                            position = jsonObject.getInt("index");
                            checkAnswer(jsonObject.getInt("index"));
                            // isNext 1 sends the 1-based number of the next question, so index 0
                            // gives 2; otherwise the raw index is sent.
                            if (jsonObject.has("isNext") && jsonObject.getInt("isNext") == 1) {
                                positionHandler.sendEmptyMessage(jsonObject.getInt("index") + 2);
                            } else {
                                positionHandler.sendEmptyMessage(jsonObject.getInt("index"));
                            }
                        }

                        // Submits after this answer is graded, so the final question's verdict is
                        // included.
                        if (jsonObject.has("isSubmit") && jsonObject.getInt("isSubmit") == 1) {
                            submit();
                        }
                        // Replies "none" to the page; a JSONException above skips this reply.
                        handler.complete("none");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Only types 1 and 3 read the submitAnswer array; other types keep the slot's current list. An
     * empty array also leaves the earlier answer in place.
     */
    protected void setAnswer(JSONObject jsonObject) throws JSONException {
        int index = jsonObject.getInt("index");
        if (arrayList.get(index).getTypeID() == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo answerInfo = new SubmitAnswerInfo();
                    // Type 1 entries keep the option id and its "sign" text as content.
                    answerInfo.setAnswerId(jsonArray.getJSONObject(i).getLong("answerId"));
                    answerInfo.setAnswerContent(jsonArray.getJSONObject(i).getString("sign"));
                    submitAnswer.add(answerInfo);
                }
                submitAnswers.set(index, submitAnswer);
            }
        } else if (arrayList.get(index).getTypeID() == 3) {
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo answerInfo = new SubmitAnswerInfo();
                    answerInfo.setAnswerId(0L);
                    // Type 3 entries have id 0, and a literal "none" entry is stored as empty
                    // content.
                    answerInfo.setAnswerContent(jsonArray.get(i).equals("none") ? "" : jsonArray.get(i) + "");
                    submitAnswer.add(answerInfo);
                }
                submitAnswers.set(index, submitAnswer);
            }
        }
        // Recomputes the joined content from whatever the slot now holds, so answerContents stays
        // in step with submitAnswers.
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(index);
        String content = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            SubmitAnswerInfo submitAnswer1 = submitAnswer.get(i);
            content += submitAnswer1.getAnswerContent() + ",";
        }
        if (content.length() > 0) {
            content = content.substring(0, content.length() - 1);
        }
        answerContents.set(index, content);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown task so it no longer touches num or the views after the screen is
        // gone.
        timer.cancel();
    }
}
