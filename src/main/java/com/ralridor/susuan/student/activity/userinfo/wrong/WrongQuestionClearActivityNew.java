/*
 * Runs a timed session for clearing previously wrong questions. Once the bundled HTML page in the
 * DWebView has loaded, it requests five questions from the server, passes the raw data to the page
 * through the "getContentJson" bridge handler, and starts a clock in the title that ticks once a
 * second. The page reports each answer through AnswerQuestionApi.resAnswerJson, which stores it
 * with setAnswer, grades it with checkAnswer and updates the "n/count" label through
 * positionHandler. Eight parallel lists, all indexed by question position, hold the per-question
 * data; submit posts them and, on success, hands them to WrongQuestionClearResultActivity.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.info.SelectContent;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.CompletionHandler;
import com.ralridor.susuan.student.view.DWebView;
import com.ralridor.susuan.student.view.OnReturnValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrongQuestionClearActivityNew extends BasicActivity implements View.OnClickListener {


    /**
     * Index of the current question as reported by the page; it is assigned in resAnswerJson and
     * read only when initData first builds the label.
     */
    private int position = 0;//当前题的索引
    private DWebView webview;
    /**
     * Number of loaded questions; it stays 0 until the question response arrives.
     */
    private int count;

    /**
     * Action code set by onClick, where 15 means the back arrow. It keeps its value between
     * clicks, so a click on another view reuses the last code.
     */
    private int place;

    private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();//所有题目
    /**
     * One inner list per question, replaced whole by setAnswer; an empty inner list means the
     * question has no answer yet.
     */
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers = new ArrayList<>();//所有题目作答的对象
    private ArrayList<ArrayList<SelectContent>> selectContents = new ArrayList<>();

    private TextView titleTv, summaryTv, rightTv;//标题，副标题，答题卡
    private ImageView leftImg;

    /**
     * The lists answerContents to questionType run parallel to arrayList at the same index. In
     * isRights, 2 marks a correct answer and 1 any other; every entry starts at 1.
     */
    ArrayList<String> answerContents = new ArrayList<>();
    ArrayList<String> contents = new ArrayList<>();
    ArrayList<Integer> isRights = new ArrayList<>();
    ArrayList<String> contentHtmls = new ArrayList<>();
    ArrayList<Integer> questionType = new ArrayList<>();
    /**
     * Receives a 1-based question number in msg.what and shows it clamped to the range 1..count.
     */
    Handler positionHandler;

    private int time_min = 0;//时间：分
    private int time_sec = 0;//时间：秒
    /**
     * A single Timer that drives the clock task; the task is scheduled only once, after the page
     * accepts the question data.
     */
    private Timer timer = new Timer();//时间刷新定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_clear_question_new);
        AndroidUtils.forbidKeyboard(this);
        initView();
        // Clamping example with count 5: what 0 shows "1/5", what 7 shows "5/5", and what 3 shows
        // "3/5".
        positionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what <= 0) {
                    rightTv.setText("1" + "/" + count);
                } else if (msg.what >= count) {
                    rightTv.setText(count + "/" + count);
                } else {
                    rightTv.setText(msg.what + "/" + count);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        //关闭定时器
        timer.cancel();
        super.onDestroy();
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        summaryTv = (TextView) findViewById(R.id.tv_title_summary);
        leftImg = (ImageView) findViewById(R.id.img_left);
        rightTv = (TextView) findViewById(R.id.tv_right);
        webview = (DWebView) findViewById(R.id.view_webview);
        //标题栏
        titleTv.setText("00:00");
        summaryTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        // count is still 0 here, so the label reads "1/0" until questions load.
        rightTv.setText("1/" + count);

        leftImg.setOnClickListener(this);
        // The progress dialog stays up until the page returns from getContentJson in onValue.
        DialogUtil.showProgressDialog(this);
        webview.clearCache(true);
        // The load is posted, so it runs after initView returns; by then the WebViewClient below
        // is installed and onPageFinished reaches it.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:///android_asset/android_answerQuestionKeyboard.v3.prod.html");
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This can run each time the page finishes loading; the empty-list guard in the
                // response stops a second load from appending the questions again.
                initData();

            }
        });

    }

    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("qcToken", getQcToken());
        // Asks the server for five questions.
        map.put("count", "5");

        OkHttpHelper.Get(MyInterface.URL + "questions/getWQuestions", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Only the first response is used; once arrayList holds questions, later responses
                // are ignored.
                if (arrayList.size() <= 0) {
                    arrayList.addAll(JsonUtils.getHomeworkQuestionList(response));
                    if (arrayList.size() > 0) {
                        count = arrayList.size();
                        rightTv.setText((position + 1) + "/" + count);
                        // Each parallel list gets exactly one entry per question, so the later
                        // set(position, …) calls stay in range.
                        for (int i = 0; i < arrayList.size(); i++) {
                            ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                            submitAnswers.add(submitAnswer);//把题的作答对象保存到集合里面（每道题都要保存单独的一个）
                            answerContents.add("");
                            contents.add(arrayList.get(i).getContent());
                            isRights.add(1);
                            contentHtmls.add("");
                            questionType.add(arrayList.get(i).getTypeID());
                            ArrayList<SelectContent> selectContent = new ArrayList<>();
                            selectContents.add(selectContent);
                        }
                        // The page receives two arguments: the word "NEXT" and the data part of
                        // the response.
                        Object[] object = {"NEXT", JsonUtils.getData(response)};
                        // The bridge object is registered before the page is called, so answers it
                        // sends back reach AnswerQuestionApi.
                        webview.setJavascriptInterface(new AnswerQuestionApi());
                        webview.callHandler("getContentJson", object, new OnReturnValue() {
                            @Override
                            public void onValue(String retValue) {
                                DialogUtil.cancelProgressDialog();
                                // The clock starts only once the page has taken the content: first
                                // tick after 1 s, then every second.
                                timer.schedule(task, 1000, 1000);
                                rightTv.setText("1/" + count);
                            }
                        });
                    } else {
                        // If the response yields no questions, a "no questions" toast appears and
                        // the screen closes.
                        AndroidUtils.Toast(WrongQuestionClearActivityNew.this, "没有题目");
                        finish();
                    }
                }
            }
        });

    }

    /**
     * 检查答案
     */
    private void checkAnswer(int position) {
        // Grades the question at the given index, which shadows the field; the index must be
        // inside arrayList.
        if (arrayList.size() > 0) {
            // Type 1 is single choice and type 3 is fill-in. Type 2 (multiple choice) is not
            // graded, so its right flag keeps its earlier value.
            int typeId = arrayList.get(position).getTypeID();
            ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
            //判断答案
            if (typeId == 1) {//单选题
                //判断选项是否正确
                for (int i = 0; i < submitAnswer.size(); i++) {
                    // Each submitted entry overwrites the flag, so the last entry decides. It is
                    // right only when its id equals the first right answer's id. With no entries
                    // the flag is left as it was.
                    if (arrayList.get(position).getRightAnswer() != null && arrayList.get(position).getRightAnswer().size() > 0 && submitAnswer.get(i).getAnswerId() == arrayList.get(position).getRightAnswer().get(0).getAnswerID()) {
                        arrayList.get(position).setRight(true);
                    } else {
                        arrayList.get(position).setRight(false);
                    }
                }


                //点击错题本时显示h5标签内容
                ArrayList<SelectContent> selectContentArray = new ArrayList<>();

                // Copies the chosen options into SelectContent objects, which carry the HTML text
                // for display.
                for (int i = 0; i < submitAnswer.size(); i++) {
                    SelectContent selectContent = new SelectContent();
                    selectContent.setAnswerID(submitAnswer.get(i).getAnswerId() + "");
                    selectContent.setAnswerContent(submitAnswer.get(i).getAnswerContent());
                    selectContent.setAnswerContentHtml(submitAnswer.get(i).getAnswerContentHtml());
                    selectContentArray.add(selectContent);
                }
                selectContents.set(position, selectContentArray);
                //没有所选答案赋值为空
                if (selectContents.get(position).size() <= 0) {
                    contentHtmls.set(position, "");
                } else {
                    contentHtmls.set(position, selectContents.get(position).get(0).getAnswerContentHtml());
                }

            } else if (typeId == 2) {//多选题

            } else if (typeId == 3) {//填空题
                // Starts from "right"; any mismatch below clears the flag.
                arrayList.get(position).setRight(true);
                //判断填空是否正确
                if (arrayList.get(position).getAnswers().size() >= submitAnswer.size() && submitAnswer.size() > 0) {
                    for (int i = 0; i < submitAnswer.size(); i++) {
                        if (arrayList.get(position).getRightAnswer() != null && arrayList.get(position).getRightAnswer().size() > i) {
                            // Blank i must equal right answer i exactly, as a case-sensitive
                            // string. If there is no right answer at i, the question counts as
                            // wrong.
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

            //设置答案内容，题目状态
            String answerContent = "";
            // Joins the answer contents with commas and drops the trailing one; for example "A"
            // and "B" become "A,B". No entries give "".
            for (int i = 0; i < submitAnswer.size(); i++) {
                answerContent += submitAnswer.get(i).getAnswerContent() + ",";
            }
            if (answerContent.length() > 0) {
                answerContent = answerContent.substring(0, answerContent.length() - 1);
            }
            answerContents.set(position, answerContent);
            isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);


        } else {
            // Shown when no questions are loaded, so no index can be graded.
            AndroidUtils.Toast(this, "看清楚再答题");
        }
    }

    /**
     * 退出确认
     */
    private void submitH5(int place, String content, long answerId) {
        // Only code 15, the back arrow, does anything here: it asks the user to confirm leaving.
        switch (place) {
            case 15:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示信息!");
                dialog.setMessage("您确定要退出?");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the clock before closing the screen.
                        timer.cancel();
                        finish();
                    }
                });
                dialog.show();
                break;
        }
    }


    /**
     * 提交本次清错的结果
     */
    private void submit() {
        // Builds the JSON array by hand, one object per question with questionId, subjectId,
        // typeId, hardId, answerId, answerContent and isright.
        String answers = "";
        for (int i = 0; i < submitAnswers.size(); i++) {
            String subjectId = "\"subjectId\"" + ":" + arrayList.get(i).getSubjectId();
            String typeId = "\"typeId\"" + ":" + arrayList.get(i).getTypeID();
            String hardId = "\"hardId\"" + ":" + arrayList.get(i).getHardId();
            // Only answerContent is free text, so only it goes through JSONObject.quote for
            // quoting and escaping. The other fields are written as raw values.
            String answerContent = "\"answerContent\"" + ":" + JSONObject.quote(answerContents.get(i));
            // Uses the id of the first submitted answer, or 0 when there is none. Fill-in answers
            // always carry 0 from setAnswer.
            String answerId = "\"answerId\"" + ":" + (submitAnswers.get(i).size() <= 0 ? "0" : submitAnswers.get(i).get(0).getAnswerId());
            String isright = "\"isright\"" + ":" + String.valueOf(isRights.get(i));
            String questionId = "\"questionId\"" + ":" + arrayList.get(i).getQuestionID();
            answers += "{" + questionId + "," + subjectId + "," + typeId + "," + hardId + "," + answerId + "," + answerContent + "," + isright + "},";
        }
        // Drops the trailing comma, so "{…},{…}," becomes "{…},{…}", then wraps the result in
        // brackets.
        answers = answers.substring(0, answers.length() - 1);
        answers = "[" + answers + "]";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", getQcToken());
        map.put("submitJson", answers);
        OkHttpHelper.Post(MyInterface.URL + "questions/submitWrongQuestions", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The submission counts as accepted when "success" is true or the response
                    // code is 20301. For 20301 the server's message is shown first.
                    if (jsonObject.getBoolean("success") || JsonUtils.getCode(response) == 20301) {
                        if (JsonUtils.getCode(response) == 20301) {
                            Toast.makeText(WrongQuestionClearActivityNew.this, JsonUtils.getMsg(response), Toast.LENGTH_SHORT).show();
                        }
                        // The parallel lists and the question list go to the result screen under
                        // fixed keys, which that screen reads back.
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("answerContents", answerContents);
                        bundle.putStringArrayList("contents", contents);
                        bundle.putIntegerArrayList("isRights", isRights);
                        bundle.putStringArrayList("contentHtmls", contentHtmls);
                        bundle.putIntegerArrayList("questionType", questionType);
                        bundle.putSerializable("arrayList", arrayList);
                        AndroidUtils.gotoActivity(WrongQuestionClearActivityNew.this, WrongQuestionClearResultActivity.class, true, bundle);

                        //关闭定时器
                        timer.cancel();
                        finish();
                    } else {
                        // On rejection the server's "msg" is shown and the session screen stays
                        // open. A malformed response only logs the JSONException.
                        AndroidUtils.Toast(WrongQuestionClearActivityNew.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    TimerTask task = new TimerTask() {
        // Runs on the Timer's thread, so the view update is sent to the UI thread.
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rolls 60 seconds into a minute, so 01:59 becomes 02:00. Values below 10 are
                    // zero-padded, and minutes are not capped.
                    time_sec++;
                    if (time_sec >= 60) {
                        time_sec = 0;
                        time_min++;
                    }
                    titleTv.setText((time_min < 10 ? ("0" + time_min) : time_min) + ":" + (time_sec < 10 ? ("0" + time_sec) : time_sec));
                }
            });

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //左上角返回按钮
            case R.id.img_left:
                // The back arrow selects the exit confirmation.
                place = 15;
                break;

            default:
                break;
        }
        // Runs for every click; see the note on place for other views.
        submitH5(place, "", 0);

    }

    /**
     * 按下手机返回键时的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. It shows the same exit confirmation as the back arrow. The
        // method returns false for every key, so no event is reported as consumed.
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示信息!");
            dialog.setMessage("您确定要退出?");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //关闭定时器
                    timer.cancel();
                    finish();
                }
            });
            dialog.show();
        }
        return false;
    }

    /**
     * 交互、历史答题数据
     */
    class AnswerQuestionApi {
        /**
         * 整理、历史答题的的答案数据
         *
         * @param jsonObject
         * @param handler
         */
        @JavascriptInterface
        public void resAnswerJson(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
            // Handles each message from the page: it stores the answer, grades it, moves the label
            // and may submit.
            Log.d("______jsonObject______", jsonObject + "");
            // The answer is stored before grading, so checkAnswer sees the new entries.
            setAnswer(jsonObject);
            //设置当前下标
            if (jsonObject.has("index")) {
                // index is the page's 0-based question index.
                position = jsonObject.getInt("index");
                checkAnswer(jsonObject.getInt("index"));
                if (jsonObject.has("isNext") && jsonObject.getInt("isNext") == 1) {
                    // When isNext is 1 the label shows index + 2, so index 1 gives "3/5".
                    // Otherwise it shows the raw index, clamped, so index 2 gives "2/5" and index
                    // 0 gives "1/5".
                    positionHandler.sendEmptyMessage(jsonObject.getInt("index") + 2);
                } else {
                    positionHandler.sendEmptyMessage(jsonObject.getInt("index"));
                }
            }
            // With isSubmit set to 1, the whole session is posted after this answer has been
            // recorded and graded.
            if (jsonObject.has("isSubmit") && jsonObject.getInt("isSubmit") == 1) {
                submit();//提交答案
            }
            // Replies "none" to the page to end the bridge call.
            handler.complete("none");
        }
    }

    /**
     * h5返回答题结果
     *
     * @param jsonObject
     * @throws JSONException
     */
    protected void setAnswer(JSONObject jsonObject) throws JSONException {
        // The page must send "index", and it must be within arrayList.
        int position = jsonObject.getInt("index");
        if (arrayList.get(position).getTypeID() == 1) {//单选
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            // An empty submitAnswer array leaves the earlier answers for this question in place.
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    submitAnswerInfo.setAnswerId(jsonArray.getJSONObject(i).getLong("answerId"));
                    // For single choice, the option's "sign" is kept as the answer text beside its
                    // id.
                    submitAnswerInfo.setAnswerContent(jsonArray.getJSONObject(i).getString("sign"));
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position, submitAnswerInfos);
            }
        } else if (arrayList.get(position).getTypeID() == 3) {//填空
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    submitAnswerInfo.setAnswerId(0);
                    // For fill-in, each array element is one blank. The value "none" is stored as
                    // an empty string, and any other value is stored as its string form.
                    submitAnswerInfo.setAnswerContent(jsonArray.get(i).equals("none") ? "" : jsonArray.get(i) + "");
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position, submitAnswerInfos);
            }
        }
        //设置答案内容，题目状态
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


}
