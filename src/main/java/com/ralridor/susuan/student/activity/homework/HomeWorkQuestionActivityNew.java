/*
 * Runs a homework answering screen in which a DWebView shows a bundled HTML page and the question
 * data comes from the server. Once the page finishes loading, initData fetches the questions by
 * homework id and sends them to the page through the "getContentJson" handler. The page reports
 * each answer or navigation step to AnswerQuestionApi.resAnswerJson. setAnswer stores and
 * checkAnswer grades each answer in lists that are all indexed by question position. After the
 * page asks to submit and the user confirms, getState checks with the server, then submit posts
 * every answer and opens the result screen.
 */
package com.ralridor.susuan.student.activity.homework;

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
import com.ralridor.susuan.student.info.HomeworkQuestionAnswerInfo;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.info.HomeworkResultInfo;
import com.ralridor.susuan.student.info.HomeworkSubmitResultInfo;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.CompletionHandler;
import com.ralridor.susuan.student.view.DWebView;
import com.ralridor.susuan.student.view.OnReturnValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkQuestionActivityNew extends BasicActivity implements View.OnClickListener {

    private TextView titleTv;
    private TextView summaryTv;
    private ImageView leftImg;
    private TextView rightTv;
    private DWebView webview;
    /**
     * Questions parsed from the server, in page order; its size sets count and the length of
     * submitAnswers, answerContents, contents and isRights, which all share this indexing.
     */
    private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();
    private String title;
    private String time;
    /**
     * Starts as the value passed in the bundle and is replaced by the number of parsed questions;
     * it is the denominator of the header counter.
     */
    private int count;
    /**
     * Set to 15 by the left image; submitH5 reacts only to 15, and the field keeps that value
     * after the first click.
     */
    private int place;
    private long id;
    private boolean isFirstSumit;
    private HomeworkResultInfo homeworkResultInfo;
    private long stulogId;
    /**
     * Set when the page acknowledges the question data; submit sends endTime minus startTime, in
     * milliseconds, as "length".
     */
    private long startTime;
    private long endTime;
    /**
     * One list per question holding the student's chosen answers; an empty list means unanswered,
     * which submit turns into answerId 0.
     */
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers = new ArrayList<>();
    /**
     * Comma-joined answer text per question, "" until setAnswer stores something for that
     * position.
     */
    ArrayList<String> answerContents = new ArrayList<>();
    ArrayList<String> contents = new ArrayList<>();
    /**
     * Per question, 2 means right and 1 means wrong or unanswered; initData starts every entry at
     * 1.
     */
    ArrayList<Integer> isRights = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_question_new);
        AndroidUtils.forbidKeyboard(this);
        // Launch parameters arrive in a Bundle stored under the "bundle" extra; the count read
        // here only lasts until initData replaces it with the parsed question count.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        title = bundle.getString("title");
        time = bundle.getString("time");
        count = bundle.getInt("count");
        id = bundle.getLong("id");
        stulogId = bundle.getLong("stulogId");
        homeworkResultInfo = (HomeworkResultInfo) bundle.getSerializable("homeworkResultInfo");
        initView();
        // Clamps the displayed position into 1..count; with count 5, what 0 shows "1/5", what 3
        // shows "3/5" and what 7 shows "5/5".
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


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        summaryTv = (TextView) findViewById(R.id.tv_title_summary);
        leftImg = (ImageView) findViewById(R.id.img_left);
        rightTv = (TextView) findViewById(R.id.tv_right);
        webview = (DWebView) findViewById(R.id.view_webview);
        titleTv.setText(title);
        summaryTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(this);
        DialogUtil.showProgressDialog(this);
        webview.clearCache(true);
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:///android_asset/android_answerQuestionKeyboard.v3.prod.html");
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            // Data is requested only after the page has loaded, so the page's JavaScript handlers
            // exist when callHandler sends it the questions.
            @Override
            public void onPageFinished(WebView view, String url) {
                initData();
            }
        });
    }

    private void initData() {
        HttpRequest.homeworkdetails(id, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtil.cancelProgressDialog();
                // onPageFinished can fire more than once; this guard fills the lists only on the
                // first response, so they are never duplicated.
                if (arrayList.size() <= 0) {
                    arrayList.addAll(JsonUtils.getHomeworkQuestionList(response));
                    count = arrayList.size();
                    if (arrayList.size() > 0) {
                        // Builds every position-indexed list to the same length as arrayList, so
                        // later index lookups from the page line up.
                        for (int i = 0; i < arrayList.size(); i++) {
                            ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                            submitAnswers.add(submitAnswer);
                            answerContents.add("");
                            contents.add(arrayList.get(i).getContent());
                            //默认没作答为错误
                            isRights.add(1);
                        }
                        String data = JsonUtils.getData(response);
                        // The bridge is registered before the data is handed over, so answers the
                        // page reports back can reach resAnswerJson.
                        webview.setJavascriptInterface(new AnswerQuestionApi());
                        // Passes the mode "PRE_NEXT" and the raw data section of the response; the
                        // reply starts the answer timer and resets the counter to the first
                        // question.
                        webview.callHandler("getContentJson", new Object[]{"PRE_NEXT", data}, new OnReturnValue() {
                            @Override
                            public void onValue(String retValue) {
                                startTime = System.currentTimeMillis();
                                rightTv.setText("1/" + count);
                            }
                        });
                    } else {
                        // With no questions the screen closes, so the submit path is never reached
                        // with empty lists.
                        AndroidUtils.Toast(HomeWorkQuestionActivityNew.this, "没有题目");
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the left image is handled; it routes through submitH5 with place 15, which asks
        // before leaving.
        switch (v.getId()) {
            case R.id.img_left://返回键
                place = 15;
                break;
        }
        submitH5(place, "", 0);
    }


    /**
     * Shows the exit confirmation only when place is 15; any other value does nothing, and finish
     * runs only on the positive button.
     */
    private void submitH5(int place,String content,long answerId){
        if(place == 15){
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示信息!");
                dialog.setMessage("您确定要退出?");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog.show();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        // Builds the JSON array by string concatenation, one object per question in position
        // order. Only answerContent is escaped, through JSONObject.quote; the numeric fields are
        // inserted raw. For example, a question with id 9 answered "A" with answer id 31 becomes
        // {"questionId":9,...,"answerId":31,"answerContent":"A","isright":2}.
        endTime = System.currentTimeMillis();
        String answers = "";
        for (int i = 0; i < submitAnswers.size(); i++) {
            ArrayList<SubmitAnswerInfo> list = submitAnswers.get(i);
            String subjectId = "\"subjectId\":" + arrayList.get(i).getSubjectId();
            String typeId = "\"typeId\":" + arrayList.get(i).getTypeID();
            String hardId = "\"hardId\":" + arrayList.get(i).getHardId();
            String answerContent = "\"answerContent\":" + JSONObject.quote(answerContents.get(i));
            // Only the first selected answer's id is sent; unanswered questions send 0.
            String answerId = "\"answerId\":" + (submitAnswers.get(i).size() <= 0 ? "0" : submitAnswers.get(i).get(0).getAnswerId());
            String isright = "\"isright\":" + String.valueOf(isRights.get(i));
            String questionId = "\"questionId\":" + arrayList.get(i).getQuestionID();
            answers = answers + "{" + questionId + "," + subjectId + "," + typeId + "," + hardId + "," + answerId + "," + answerContent + "," + isright + "},";
        }
        // Strips the trailing comma left by the loop; this needs at least one entry in
        // submitAnswers.
        answers = answers.substring(0, answers.length() - 1);
        answers = "[" + answers + "]";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", getQcToken());
        map.put("length", "" + (endTime - startTime));
        map.put("homeworkid", "" + id);
        map.put("questioninfos", answers);
        map.put("stulogid", "" + stulogId);
        OkHttpHelper.Post(MyInterface.URL + MyInterface.URL_HOMEWORK_SUBMIT_INTERFACE, map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    HomeworkSubmitResultInfo info = JsonUtils.getHomeworkSubmitResult(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 20301 is treated like success and goes to the result screen, but it
                    // also shows the server's message; any other failure only shows a toast and
                    // stays on this screen.
                    if (jsonObject.getBoolean("success") || JsonUtils.getCode(response) == 20301) {
                        if (JsonUtils.getCode(response) == 20301) {
                            Toast.makeText(HomeWorkQuestionActivityNew.this, JsonUtils.getMsg(response), Toast.LENGTH_SHORT).show();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        bundle.putLong("stulogId", stulogId);
                        bundle.putInt("count", count);
                        bundle.putString("title", title);
                        bundle.putString("time", time);
                        // The counts come from the parsed submit result, while the three lists
                        // come from this screen's own grading.
                        bundle.putInt("rightcount", info.getRightCount());
                        bundle.putInt("errorCount", info.getErrorCount());
                        bundle.putInt("length", info.getLength());
                        bundle.putInt("sort", info.getSort());
                        bundle.putStringArrayList("answerContents", answerContents);
                        bundle.putStringArrayList("contents", contents);
                        bundle.putIntegerArrayList("isRights", isRights);
                        AndroidUtils.gotoActivity(HomeWorkQuestionActivityNew.this, HomeWorkResultActivityNew.class, true, bundle);
                        finish();
                    } else {
                        AndroidUtils.Toast(HomeWorkQuestionActivityNew.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 判断当前题目的作答结果
     */
    private void checkAnswer(int position) {
        // Type 1 compares each submitted id with the first right answer, and the last comparison
        // in the loop sets the result; with no submission the previous flag stays. Type 2 is left
        // unchanged. Type 3 needs one or more submissions, no more of them than there are answer
        // options, and each content equal to the right answer at the same index. For example,
        // right ["3","5"] with submitted ["3","5"] is right, and ["3","4"] is wrong.
        int typeId = arrayList.get(position).getTypeID();
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        if (typeId == 1) {
            for (int i = 0; i < submitAnswer.size(); i++) {
                if (arrayList.get(position).getRightAnswer().size() > 0 && submitAnswer.get(i).getAnswerId() == ((HomeworkQuestionAnswerInfo) arrayList.get(position).getRightAnswer().get(0)).getAnswerID()) {
                    arrayList.get(position).setRight(true);
                } else {
                    arrayList.get(position).setRight(false);
                }
            }
        } else if (typeId == 2) {

        } else if (typeId == 3) {
            arrayList.get(position).setRight(true);
            if (arrayList.get(position).getAnswers().size() >= submitAnswer.size() && submitAnswer.size() > 0) {
                for (int i = 0; i < submitAnswer.size(); i++) {
                    if (arrayList.get(position).getRightAnswer().size() <= i) {
                        arrayList.get(position).setRight(false);
                    } else if (!((HomeworkQuestionAnswerInfo) arrayList.get(position).getRightAnswer().get(i)).getContent().equals(submitAnswer.get(i).getAnswerContent())) {
                        arrayList.get(position).setRight(false);
                    }
                }
            } else {
                arrayList.get(position).setRight(false);
            }
        }

        // Rebuilds the comma-joined text in the same way as setAnswer, so the stored text matches
        // the answers just graded.
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent = answerContent + submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0) {
            answerContent = answerContent.substring(0, answerContent.length() - 1);
        }
        answerContents.set(position, answerContent);
        // Writes the grade just computed, replacing the value setAnswer stored before grading.
        isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);
    }

    private void getState() {
        // The server must report success for this stulogId before submit runs; otherwise only its
        // message is shown.
        DialogUtil.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("stulogId", "" + stulogId);
        map.put("qcToken", getQcToken());
        OkHttpHelper.Get(MyInterface.URL + MyInterface.URL_HOMEWORK_GROUP_REL_INTERFACE, map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    submit();
                } else {
                    AndroidUtils.Toast(HomeWorkQuestionActivityNew.this, JsonUtils.getMsg(response));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same exit confirmation as the left image, and the screen closes
        // only if the user confirms; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示信息!");
            dialog.setMessage("您确定要退出?");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();
        }
        return false;
    }

    /**
     * Bridge object registered with the DWebView; the page calls resAnswerJson with the keys
     * index, submitAnswer, isPre, isNext and isSubmit.
     */
    class AnswerQuestionApi {
        @android.webkit.JavascriptInterface
        public void resAnswerJson(final JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
            Log.d("______jsonObject______", "" + jsonObject);
            // All handling runs in the callback of the feedback sound, after pointMusic reports
            // back.
            MediaPlayerUtils.pointMusic(null, HomeWorkQuestionActivityNew.this, new OwinResposeListening() {
                @Override
                public void onResponse(Object response) {
                    try {
                        // An isPre key means the page is already at the first question; nothing is
                        // stored, and the page still gets its completion reply.
                        if (jsonObject.has("isPre")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(HomeWorkQuestionActivityNew.this);
                            dialog.setTitle("提示信息!");
                            dialog.setMessage("没有上一题了");
                            dialog.setNegativeButton("确定", null);
                            dialog.show();
                        } else {
                            // Stores first, then grades, because checkAnswer reads the answers
                            // that setAnswer just wrote for that index.
                            setAnswer(jsonObject);
                            if (jsonObject.has("index")) {
                                checkAnswer(jsonObject.getInt("index"));
                                //加上这个条件返回的是下一题
                                if (jsonObject.has("isNext") && jsonObject.getInt("isNext") == 1) {
                                    // With isNext set to 1, index plus 2 is sent. For example,
                                    // index 2 shows "4/5" when count is 5, and without isNext it
                                    // shows "2/5".
                                    positionHandler.sendEmptyMessage(jsonObject.getInt("index") + 2);
                                } else {
                                    positionHandler.sendEmptyMessage(jsonObject.getInt("index"));
                                }
                            }
                            // Submission first needs user confirmation; "稍后提交" just closes the
                            // dialog and keeps every answer stored.
                            if (jsonObject.has("isSubmit") && jsonObject.getInt("isSubmit") == 1) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(HomeWorkQuestionActivityNew.this);
                                dialog.setTitle("提示信息!");
                                dialog.setMessage("是否提交作业?");
                                dialog.setNegativeButton("稍后提交", null);
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getState();
                                    }
                                });
                                dialog.show();
                            }
                        }
                        // Replies to the page after the message is handled; the reply is skipped
                        // if reading a key throws JSONException.
                        handler.complete("none");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    protected void setAnswer(JSONObject jsonObject) throws JSONException {
        // Type 1 reads objects with answerId and sign. Type 3 reads plain values with answerId 0
        // and turns "none" into "". An empty array, or any other type, keeps the answers stored
        // earlier.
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
                submitAnswers.set(position, submitAnswerInfos);
            }
        } else if (arrayList.get(position).getTypeID() == 3) {
            JSONArray jsonArray = jsonObject.getJSONArray("submitAnswer");
            if (jsonArray.length() > 0) {
                ArrayList<SubmitAnswerInfo> submitAnswerInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubmitAnswerInfo submitAnswerInfo = new SubmitAnswerInfo();
                    //answerId先设置0
                    submitAnswerInfo.setAnswerId(0L);
                    //给用户答案领取值
                    submitAnswerInfo.setAnswerContent(jsonArray.get(i).equals("none") ? "" : "" + jsonArray.get(i));
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position, submitAnswerInfos);
            }
        }
        // Joins the stored contents with commas; for example, type 3 values ["12","none","7"]
        // become "12,,7".
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent = answerContent + submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0) {
            answerContent = answerContent.substring(0, answerContent.length() - 1);
        }
        answerContents.set(position, answerContent);
        //一进来是没写
        isRights.set(position, arrayList.get(position).isRight() ? 2 : 1);
    }

    /**
     * Created in onCreate; each message's what value is the question number the counter should
     * show.
     */
    Handler positionHandler;
}
