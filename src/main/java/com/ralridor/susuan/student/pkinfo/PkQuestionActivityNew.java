/*
 * Runs one timed question-by-question PK round inside a bridged WebView that renders the questions
 * from a bundled HTML page. Once the page has loaded for the first time, the questions are fetched
 * from the server. The first question is then pushed to the page and a countdown starts. Each
 * press of the next button sends the following question, together with any answers saved for it,
 * to the page. The page's reply returns the answers for the question just left, which are stored
 * and graded in parallel per-question lists. After the last question, a timeout or a confirmed
 * give-up, the collected answers are built into a JSON string and submitted, and a successful
 * submit opens the result screen.
 */
package com.ralridor.susuan.student.pkinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkQuestion;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PkQuestionActivityNew extends BasicActivity implements View.OnClickListener {


    /**
     * One inner list per question, indexed like arrayList, holding the answers the page returned
     * for that question; it starts empty for each question.
     */
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers=new ArrayList<>();
    /**
     * Set from the page's focus notifications and reset to 0 whenever the question advances.
     */
    private int index=0;
    /**
     * Index of the question now on screen. It can briefly equal arrayList.size() after the last
     * question is left, which is why bridge callbacks read position - 1.
     */
    private int position =0;
    /**
     * Number of questions graded right; it is sent to the server as rightCount.
     */
    private int count = 0;
    /**
     * Per-question comma-joined answer text built by checkAnswer, e.g. entries "3" and "4" become
     * "3,4"; it is sent as answerContent.
     */
    ArrayList<String> answerContents=new ArrayList<>();
    ArrayList<String> contents=new ArrayList<>();
    //1错误 2正确
    ArrayList<Integer> isRights=new ArrayList<>();
    /**
     * Questions parsed from the server response; null until initData's response arrives.
     */
    private List<PkQuestion.DataBean> arrayList;
    /**
     * Action code passed to submitH5: 0 to 11 for keypad keys, 12 for next, 15 for the quit
     * dialog.
     */
    private int place;
    private TextView myName;
    private Button btn_nex;
    private TextView otherName;
    private TextView myScore;
    private BridgeWebView bridgeWebView;
    private FrameLayout view_webview;
    private TextView text_time;
    /**
     * Seconds left on the countdown; it stays 0 when the intent's type is neither 1 nor 2, so no
     * countdown runs.
     */
    private int num = 0;
    /**
     * A single Timer drives the countdown, and it is cancelled on finish, give-up, no questions
     * and destroy.
     */
    private Timer timer = new Timer();
    private TextView finish_count;
    private TextView sum_count;
    private ProgressBar progressbar;
    private AlertDialog.Builder builder;
    /**
     * onPageFinished can fire more than once, so this flag makes sure questions are fetched only
     * on the first page load.
     */
    private boolean isFirst=true;
    private ImageView circularLeft;
    private ImageView pkLeft;
    private ImageView pkRight;
    private ImageView circularRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_question_new);
        AndroidUtils.forbidKeyboard(this);
        // initView loads the HTML page, and data loading starts only from its onPageFinished
        // callback, so the page's handlers exist before any question is sent.
        initView();

    }



    /**
     * Fetches the questions for the intent's pkUuid, sizes the per-question lists to match, starts
     * the countdown and pushes question 0 to the page.
     */
    private void initData() {
        final String pkUuid = getIntent().getStringExtra("pkUuid");
        HttpRequest.getPKQuestions(this, pkUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Closes the progress dialog that initView opened.
                AndroidUtils.dismissDialog();
                if (JsonUtils.getSuccess(response)) {
                    PkQuestion pkQuestion = new Gson().fromJson(response, PkQuestion.class);
                    arrayList = pkQuestion.getData();

                    // With no questions there is nothing to answer, so the timer is stopped and
                    // the screen closes.
                    if(  0==arrayList.size()){
                        AndroidUtils.Toast(PkQuestionActivityNew.this,"没有题目");
                        timer.cancel();
                        finish();
                    }else{
                        // Type 1 gives a fixed 180 seconds and type 2 gives 10 seconds per
                        // question, e.g. 8 questions give 80 seconds. The first tick comes after
                        // one second.
                        switch (getIntent().getIntExtra("type", 0)) {
                            case 1:
                                num = 180;
                                timer.schedule(task, 1000, 1000);
                                break;
                            case 2:
                                num = arrayList.size()*10;
                                timer.schedule(task, 1000, 1000);
                                break;
                        }

                        // The total count label and the progress bar's maximum both equal the
                        // number of questions.
                        sum_count.setText("/" + arrayList.size() + "");
                        progressbar.setMax(arrayList.size());
                        // Fills the four parallel lists with one slot per question: an empty
                        // answer list, empty answer text, the question content, and 1 (wrong) as
                        // the default grade.
                        for (int i = 0; i < arrayList.size(); i++) {
                            ArrayList<SubmitAnswerInfo> submitAnswer =new ArrayList<SubmitAnswerInfo>();
                            submitAnswers.add(submitAnswer);
                            answerContents.add("");
                            contents.add(arrayList.get(i).getContent());
                            isRights.add(1);
                        }
                        // Payload for the page: the question's content, its type ID and its answer
                        // options, each with ID, content, sign and isright. It is serialised with
                        // Gson.
                        Map<String, Object> map = new HashMap<>();
                        map.put("contentKey",  arrayList.get(position).getContent());
                        map.put("typeKey", arrayList.get(position).getTypeID());

                        List<Map<String, Object>> answerList = new ArrayList<>();
                        for (int i = 0; i < arrayList.get(position).getAnswers().size(); i++) {
                            Map<String, Object> answers = new HashMap<>();
                            answers.put("answerID", arrayList.get(position).getAnswers().get(i).getAnswerID());
                            answers.put("content", arrayList.get(position).getAnswers().get(i).getContent());
                            answers.put("sign", arrayList.get(position).getAnswers().get(i).getSign());
                            answers.put("isright", arrayList.get(position).getAnswers().get(i).getIsright());
                            answerList.add(answers);
                        }
                        map.put("answerList", answerList);
                        // The next button was made unclickable in onPageFinished and becomes
                        // clickable only once the page confirms it received the first question.
                        bridgeWebView.callHandler("getContentJson", new Gson().toJson(map), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                btn_nex.setClickable(true);
                            }
                        });

                    }


                } else {
                    AndroidUtils.Toast(PkQuestionActivityNew.this, JsonUtils.getData(response));
                    finish();
                }
            }
        });
    }


    /**
     * Runs on the Timer's background thread each second and posts the countdown step to the UI
     * thread, because views may only be changed there.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    num--;
                    // Formats the remaining seconds as mm:ss with a single leading zero on the
                    // minutes, e.g. 179 becomes "02:59", 65 becomes "01:05" and 9 becomes "00:09".
                    if (num >= 60) {
                            if (num % 60 > 9) {
                                text_time.setText("0" + (num / 60) + ":" + num % 60);
                            } else {
                                text_time.setText("0" + (num / 60) + ":0" + num % 60);
                            }
                    } else {
                        if(num>9){
                            text_time.setText("00:"  + num);
                        }else{
                            text_time.setText("00:0"  + num);
                        }

                    }
                    // When the countdown reaches zero, the timer is stopped and the answers
                    // gathered so far are submitted.
                    if (num == 0) {
                        timer.cancel();
                        text_time.setText("0");
                        if (position <= arrayList.size()) {
                            submit();
                        }
                        else{

                            btn_nex.performClick();
                        }

                    }
                }
            });

        }
    };

    private void initView() {
         circularLeft = (ImageView) findViewById(R.id.pk_left_id);
         pkLeft = (ImageView) findViewById(R.id.pk_head_left_frame_id);
         pkRight=(ImageView) findViewById(R.id.pk_head_right_frame_id);
         circularRight =(ImageView) findViewById(R.id.pk_right);

        progressbar = (ProgressBar) findViewById(R.id.pk_progressBar_id);
        view_webview = (FrameLayout) findViewById(R.id.view_webview);
        bridgeWebView = new BridgeWebView(getApplicationContext());
        view_webview.addView(bridgeWebView);
        text_time = (TextView) findViewById(R.id.pk_time_id);
        sum_count = (TextView) findViewById(R.id.question_sum_id);
        finish_count = (TextView) findViewById(R.id.question_count_id);
        myName = (TextView) findViewById(R.id.my_Name_id);
        otherName = (TextView) findViewById(R.id.other_Name_id);
        myScore = (TextView) findViewById(R.id.my_Score_id);
        // The progress dialog stays up until initData's response arrives.
        AndroidUtils.showDialog(this);
        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user)
                .build();
        ImageOptions op1 = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        x.image().bind(circularLeft, getAppMainPreferences().getString(MySpKey.USER_IMAGE_HEAD, ""), options);
        x.image().bind(pkLeft, getIntent().getStringExtra("leftFrame"), op1);
        x.image().bind(pkRight, getIntent().getStringExtra("rightFrame"), op1);

        x.image().bind(circularRight, getIntent().getStringExtra("rightImage"), options);
        myName.setText("我");
        otherName.setText(getIntent().getStringExtra("rightName"));
        // Progress counts from 1 because question 1 is shown first; submitH5 then sets it to
        // position + 1.
        progressbar.setProgress(1);

        btn_nex = (Button) findViewById(R.id.next_id);
        btn_nex.setOnClickListener(this);
        bridgeWebView.setDefaultHandler(new MyHadlerCallBack(this));
        bridgeWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        bridgeWebView.loadUrl("file:///android_asset/android_answerQuestionKeyboard.v6.0.html");
        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // Consumes every long press so the WebView's own long-press handling does not run.
        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Each file-chooser request ends in openFileChooser(uploadMsg), which answers with null,
        // so no file is ever picked.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {

                this.openFileChooser(uploadMsg);

            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {

                this.openFileChooser(uploadMsg);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                uploadMsg.onReceiveValue(null);

            }
        });
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView) {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                // Blocks the next button until the first question has been delivered to the page.
                btn_nex.setClickable(false);

                if(isFirst){
                    isFirst=false;
                    initData();
                }

            }

        });

        // The page reports focus changes here; only the index extracted from the message is kept.
        bridgeWebView.registerHandler("onfocusNotify", new BridgeHandler() {
            /**
             * handle a message sent from JS
             *
             * @param data
             * @param function you can send something to JS by this function
             */
            @Override
            public void handler(String data, CallBackFunction function) {
              index=JsonUtils.getIndex(data);


            }
        });
    }

    /**
     * Maps the clicked view's ID to an action code and passes it to submitH5. The next button
     * gives 12, and keypad keys give 0 to 11.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_id:
                place = 12;
                break;
            case R.id.tv_keyboard_1:
                place = 1;
                break;
            case R.id.tv_keyboard_2:
                place = 2;
                break;
            case R.id.tv_keyboard_3:
                place = 3;
                break;
            case R.id.tv_keyboard_4:
                place = 4;
                break;
            case R.id.tv_keyboard_5:
                place = 5;
                break;
            case R.id.tv_keyboard_6:
                place = 6;
                break;
            case R.id.tv_keyboard_7:
                place = 7;
                break;
            case R.id.tv_keyboard_8:
                place = 8;
                break;
            case R.id.tv_keyboard_9:
                place = 9;
                break;
            case R.id.tv_keyboard_point:
                place = 10;
                break;
            case R.id.tv_keyboard_0:
                place = 0;
                break;
            case R.id.tv_keyboard_delete:
                place = 11;
                break;

        }
        // submitH5 acts only on 12 and 15, so keypad codes have no effect in this class.
        submitH5(place, "", 0);

    }

    /**
     * @param place    动作
     * @param keyCode
     * @param answerId
     */
    private void submitH5(int place, String keyCode, long answerId) {
        // Advancing bumps position first, so the page is sent the new question while its callback
        // stores the answers for position - 1, the question just left.
        if (place == 12) {//下一题
            position++;
            index=0;
            progressbar.setProgress(position + 1);
            // The button turns into submit on the last question. Once past it, the counter shows
            // position, which by then equals the total.
            if (position > arrayList.size() - 1) {
                btn_nex.setText("提交");
                finish_count.setText(position + "");
            } else if (position == arrayList.size() - 1) {
                btn_nex.setText("提交");
                finish_count.setText(position + "");
                btn_nex.setText("提交");

                finish_count.setText((position + 1) + "");

            } else {
                btn_nex.setText("下一题");
                finish_count.setText((position + 1) + "");
            }
            // Past the last question, the last question is sent again, with position stepped back
            // to build it and restored afterwards. The callback then still stores its answers at
            // position - 1 and, because position equals the size, triggers submit.
            if (position == arrayList.size()) {

                position = position - 1;
                Map<String, Object> map = new HashMap<>();
                map.put("contentKey", arrayList.get(position).getContent());
                map.put("typeKey", arrayList.get(position).getTypeID());

                List<Map<String, Object>> answerList = new ArrayList<>();
                for (int i = 0; i < arrayList.get(position).getAnswers().size(); i++) {
                    Map<String, Object> answers = new HashMap<>();
                    answers.put("answerID", arrayList.get(position).getAnswers().get(i).getAnswerID());
                    answers.put("content", arrayList.get(position).getAnswers().get(i).getContent());
                    answers.put("sign", arrayList.get(position).getAnswers().get(i).getSign());
                    answers.put("isright", arrayList.get(position).getAnswers().get(i).getIsright());
                    answerList.add(answers);
                }
                map.put("answerList", answerList);

                // Answers already saved for this question are sent back so the page can show them.
                // Type 1 sends answerId with sign, type 3 sends the plain strings, and other types
                // send no answerKey.
                if(arrayList.get(position).getTypeID()==1){
                    List<Map<String, Object>> answerKey = new ArrayList<>();
                    for (int i = 0; i < submitAnswers.get(position).size(); i++) {
                        Map<String, Object> answers = new HashMap<>();
                        answers.put("answerId", submitAnswers.get(position).get(i).getAnswerId());
                        answers.put("sign", submitAnswers.get(position).get(i).getAnswerContent());
                        answerKey.add(answers);
                    }
                    map.put("answerKey", answerKey);
                } else if(arrayList.get(position).getTypeID()==3){
                    List<String> answerKey = new ArrayList<>();
                    for (int i = 0; i < submitAnswers.get(position).size(); i++) {
                        answerKey.add(submitAnswers.get(position).get(i).getAnswerContent());
                    }
                    map.put("answerKey", answerKey);
                }

                // Restores position to arrayList.size(), which getBridgeWebView uses to detect the
                // end of the round.
                position=position+1;
                getBridgeWebView(map);

            } else {
                // Normal case: the newly reached question, with any answers saved for it, is sent
                // to the page.
                Map<String, Object> map = new HashMap<>();
                map.put("contentKey", arrayList.get(position).getContent());
                map.put("typeKey", arrayList.get(position).getTypeID());




                List<Map<String, Object>> answerList = new ArrayList<>();
                for (int i = 0; i < arrayList.get(position).getAnswers().size(); i++) {
                    Map<String, Object> answers = new HashMap<>();
                    answers.put("answerID", arrayList.get(position).getAnswers().get(i).getAnswerID());
                    answers.put("content", arrayList.get(position).getAnswers().get(i).getContent());
                    answers.put("sign", arrayList.get(position).getAnswers().get(i).getSign());
                    answers.put("isright", arrayList.get(position).getAnswers().get(i).getIsright());
                    answerList.add(answers);
                }
                map.put("answerList", answerList);


                if(arrayList.get(position).getTypeID()==1){
                    List<Map<String, Object>> answerKey = new ArrayList<>();
                    for (int i = 0; i < submitAnswers.get(position).size(); i++) {
                        Map<String, Object> answers = new HashMap<>();
                        answers.put("answerId", submitAnswers.get(position).get(i).getAnswerId());
                        answers.put("sign", submitAnswers.get(position).get(i).getAnswerContent());
                        answerKey.add(answers);
                    }
                    map.put("answerKey", answerKey);
                } else if(arrayList.get(position).getTypeID()==3){
                    List<String> answerKey = new ArrayList<>();
                    for (int i = 0; i < submitAnswers.get(position).size(); i++) {
                        answerKey.add(submitAnswers.get(position).get(i).getAnswerContent());
                    }
                    map.put("answerKey", answerKey);
                }

                getBridgeWebView(map);


            }
            //保存答案并跳转下一题
        } else if (place == 14) {

        } else if (place == 15) {//弹窗
            // Asks for confirmation before quitting. Confirming stops the timer and submits
            // whatever answers have been recorded.
            builder = new AlertDialog.Builder(this);
            builder.setTitle("提示信息");
            builder.setMessage("您确定要中途退出PK吗?");
            builder.setNegativeButton("取消",null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    timer.cancel();
                    if (position <= arrayList.size()) {
                        submit();
                    } else {
                        btn_nex.performClick();
                    }
                }
            });
            builder.show();
        }

    }

    /**
     * Sends the question to the page's "getNextQuestion" handler. The reply is a JSON array with
     * the answers for the question at position - 1, which is stored, graded and added to the
     * score. Reaching the end of the questions triggers submit.
     */
    private void getBridgeWebView(final Map<String,Object> map){
        bridgeWebView.callHandler("getNextQuestion",new Gson().toJson(map), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    // A type 3 reply holds one string per blank. "none" keeps the answer stored
                    // earlier at the same index, or "" if nothing was stored. For example, stored
                    // ["12","5"] plus reply ["none","7"] gives ["12","7"]. Every entry has answer
                    // ID 0.
                    if(arrayList.get(position-1).getTypeID()==3){
                        ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                            if(!jsonArray.getString(i).equals("none")){
                                submitAnswerInfo.setAnswerContent(jsonArray.getString(i));
                            }else{
                                if( submitAnswers.get(position-1).size()<=0){
                                    submitAnswerInfo.setAnswerContent( "");
                                }else{
                                    submitAnswerInfo.setAnswerContent(submitAnswers.get(position-1).get(i).getAnswerContent());
                                }
                            }
                            submitAnswerInfo.setAnswerId(0l);
                            submitAnswerInfos.add(submitAnswerInfo);
                        }
                        // The rebuilt list replaces the old one, so stale entries beyond the
                        // reply's length are dropped.
                        submitAnswers.set(position-1, submitAnswerInfos);
                    }else if(arrayList.get(position-1).getTypeID()==1){
                        // A type 1 reply is an array of objects with sign and answerId, e.g.
                        // [{"sign":"A","answerId":42}]. An empty reply keeps what was stored
                        // before.
                        if (jsonArray.length() > 0) {
                            ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                                submitAnswerInfo.setAnswerContent(jsonArray.getJSONObject(i).getString("sign"));
                                submitAnswerInfo.setAnswerId(jsonArray.getJSONObject(i).getLong("answerId"));
                                submitAnswerInfos.add(submitAnswerInfo);
                            }
                            submitAnswers.set(position-1, submitAnswerInfos);
                        } else {
                            if( submitAnswers.get(position-1).size()<=0){
                                submitAnswers.set(position-1, new ArrayList<SubmitAnswerInfo>());
                            }else{
                                submitAnswers.set(position-1, submitAnswers.get(position-1));
                            }

                        }
                    }

                    // Grading runs on every reply, so a later re-answer overwrites the earlier
                    // grade, and a question graded right adds one to count each time its reply is
                    // processed.
                    checkAnswer(position - 1);
                    if (isRights.get(position - 1) == 2) {
                        count++;
                        myScore.setText("+" + count);
                    }

                    // Reaching the end of the questions ends the round: the countdown stops and
                    // the answers are submitted.
                    if (position >= arrayList.size()) {
                        timer.cancel();
                        submit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Grades question place into isRights, 2 for right and 1 for wrong, and stores its answers as
     * comma-joined text. Any exception inside is caught and ignored, leaving both lists as they
     * were.
     */
    private void checkAnswer(int place ) {
        try {
            int typeId = arrayList.get(place).getTypeID();
            ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(place);
            if(typeId==1){
                // For type 1, the correct options are those whose isright is 2. Each submitted
                // entry is compared only with the first of them, and the last entry's comparison
                // sets the grade. With no entries, the grade keeps its earlier value.
                List<PkQuestion.DataBean.AnswersBean> rightAnswerList = new ArrayList<PkQuestion.DataBean.AnswersBean>();
                for (int i = 0; i < arrayList.get(place).getAnswers().size(); i++) {
                    if (arrayList.get(place).getAnswers().get(i).getIsright() == 2) {
                        rightAnswerList.add(arrayList.get(place).getAnswers().get(i));
                    }
                }
                for (int i = 0; i < submitAnswer.size(); i++) {
                    if (rightAnswerList.size() > 0) {
                        // The answer ID is held as a string and is parsed to long for the
                        // comparison. A non-numeric ID throws, and the catch leaves the grade
                        // unchanged.
                        if (submitAnswer.get(i).getAnswerId() == Long.parseLong(rightAnswerList.get(0).getAnswerID())){
                            isRights.set(place, 2);
                        }else {
                            isRights.set(place, 1);
                        }
                    }else{
                        isRights.set(place, 1);
                    }
                }
            }else if(typeId==2){

                isRights.set(place, 1);
            }else if(typeId==3){

                // Type 3 starts as right and is marked wrong when nothing was submitted, when more
                // was submitted than there are answers, or when any entry differs from the answer
                // content at the same index. For example, answers "3","4" with entries "3","4"
                // grade right, and "3","5" grade wrong.
                isRights.set(place, 2);
                if (arrayList.get(place).getAnswers().size() < submitAnswer.size() || submitAnswer.size()<=0) {
                    isRights.set(place, 1);
                } else {
                    for (int i = 0; i < submitAnswer.size(); i++) {
                        if( arrayList.get(place).getAnswers().size()<=0){
                            isRights.set(place, 1);
                        }else{
                            if (!arrayList.get(place).getAnswers().get(i).getContent().equals(submitAnswer.get(i).getAnswerContent())) {
                                isRights.set(place, 1);
                            }
                        }
                    }
                }
            }else if(typeId==4){

                isRights.set(place, 1);
            }else if(typeId==5){

                isRights.set(place, 1);

            }else{
                isRights.set(place, 1);
            }

            // Joins entries with commas and drops the trailing one. An empty answer list gives "".
            String answerContent = "";
            for (int i = 0; i < submitAnswer.size(); i++) {
                answerContent = answerContent + submitAnswer.get(i).getAnswerContent() + ",";
            }
            if (answerContent.length() > 0)
                answerContent = answerContent.substring(0, answerContent.length() - 1);
            answerContents.set(place, answerContent);
        } catch (Exception e) {

        }

    }

    /**
     * Builds the submission JSON by hand and posts it. The button is greyed out and disabled first
     * so it cannot be pressed while the request is open.
     */
    private void submit() {
        btn_nex.setClickable(false);
        btn_nex.setBackgroundColor(Color.GRAY);

        String answerDatas = "";
        for (int i = 0; i < submitAnswers.size(); i++) {
            ArrayList<SubmitAnswerInfo> list = submitAnswers.get(i);
            // JSONObject.quote escapes and quotes the text, so commas or quotes in answers stay
            // valid JSON.
            String answerContent = "\"answerContent\":" + JSONObject.quote(answerContents.get(i));
            String answerId = "";
            // Only the first entry's answer ID is sent, or 0 when there are no entries.
            if (submitAnswers.get(i).size() != 0) {
                answerId = "\"answerId\":" + submitAnswers.get(i).get(0).getAnswerId() + "";
            } else {
                answerId = "\"answerId\":" + 0 + "";
            }
            String isright = "\"isright\":" + isRights.get(i) + "";
            String questionId = "\"questionId\":" + arrayList.get(i).getQuestionID() + "";

            // Each question becomes an object such as
            // {"questionId":7,"answerId":42,"answerContent":"A","isright":2}. The trailing comma
            // is trimmed before the list is wrapped in brackets.
            answerDatas = answerDatas + "{" + questionId + "," + answerId + "," + answerContent + "," + isright + "},";
        }
        if (answerDatas.length() > 0)
            answerDatas = answerDatas.substring(0, answerDatas.length() - 1);
        answerDatas = "[" + answerDatas + "]";
        int costTime = 0;
        // Time spent is the allotted time minus the seconds left, e.g. 180 - 35 = 145 for type 1.
        // For other types, both values are 0.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                costTime = 180 - num;
                break;
            case 2:
                costTime = arrayList.size()*10 - num;
                break;
        }
        final String pkUuid = getIntent().getStringExtra("pkUuid");

        // The pkUuid is quoted, while costTime and rightCount are written as bare numbers.
        String jsonStr = "{\"pkUuid\":" + JSONObject.quote(pkUuid) + ",\"costTime\":" + costTime + ",\"rightCount\":" + count + ",\"answerDatas\":" + answerDatas + "}";
        HttpRequest.submitPK(PkQuestionActivityNew.this, jsonStr, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // On success, the result screen opens with the same pkUuid and type, and this
                // screen closes.
                if (JsonUtils.getSuccess(response)) {
                    Intent it = new Intent(PkQuestionActivityNew.this, PkResultActivity.class);
                    it.putExtra("pkUuid", pkUuid);
                    it.putExtra("type", getIntent().getIntExtra("type", 0));
                    AndroidUtils.gotoActivity(PkQuestionActivityNew.this, true, it);
                    finish();
                } else {
                    // On failure, the server's message is shown and the screen still closes.
                    btn_nex.setClickable(true);
                    AndroidUtils.Toast(PkQuestionActivityNew.this, JsonUtils.getData(response));
                    finish();
                }
            }
        });

    }

    /**
     * Give-up handler with the same confirm-then-submit dialog as action 15.
     */
    public void onGiveUp(View view) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("提示信息");
            builder.setMessage("您确定要中途退出PK吗?");
            builder.setNegativeButton("取消",null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    timer.cancel();
                    if (position <= arrayList.size()) {
                        submit();
                    } else {
                        btn_nex.performClick();
                    }
                }
            });
            builder.show();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same quit confirmation instead of leaving straight away.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("提示信息");
            builder.setMessage("您确定要中途退出PK吗?");
            builder.setNegativeButton("取消",null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    timer.cancel();
                    if (position <= arrayList.size()) {
                        submit();
                    } else {
                        btn_nex.performClick();
                    }
                }
            });
            builder.show();
        }

        // Returns false for every key, including back after the dialog is shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from changing views, and the WebView is
        // destroyed and removed from its container.
        timer.cancel();
        bridgeWebView.onPause();
        bridgeWebView.destroy();
        bridgeWebView = null;
        view_webview.removeAllViews();
        System.gc();
        super.onDestroy();
    }

}
