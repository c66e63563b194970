/*
 * Runs a web-page quiz over the questions of a homework result whose isRight flag is not 2, then
 * submits the new answers and opens the result screen. A local HTML page is loaded into a
 * DWebView. Once the page finishes loading, initData filters the questions, passes them to the
 * page as JSON and registers AnswerQuestionApi so the page can report each answer back. Each
 * report goes through setAnswer and checkAnswer, which fill several lists indexed by the
 * question's position in arrayList, and then through mHandler, which refreshes the "n/count"
 * label. Submitting needs a confirmation, then a status check in getState, then submit, which
 * turns those lists into the posted form.
 */
package com.ralridor.susuan.student.activity.homework;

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

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.HomeworkQuestionAnswerInfo;
import com.ralridor.susuan.student.info.HomeworkResultInfo;
import com.ralridor.susuan.student.info.HomeworkResultListInfo;
import com.ralridor.susuan.student.info.HomeworkSubmitResultInfo;
import com.ralridor.susuan.student.info.SubmitAnswerInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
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

public class HomeWorkQuestionActivityWrong extends BasicActivity implements View.OnClickListener {
    /**
     * Homework and student-log ids arrive in the launching bundle; submit sends them back
     * unchanged and also passes them to the result screen.
     */
    private long id;
    private long stulogId;
    private String title;
    private String time;
    /**
     * Starts as the bundle's count, but initData replaces it with the number of filtered
     * questions, so the progress label and the result screen use the filtered total.
     */
    private int count;
    private ImageView leftImg;
    private TextView titleTv, summaryTv, rightTv;
    private DWebView webview;
    /**
     * Set when the page acknowledges the question JSON and again when submit runs; their
     * difference in milliseconds is posted as length.
     */
    private long startTime;
    private long endTime;
    /**
     * Only 15 is ever assigned; submitH5 acts on no other value.
     */
    private int place;
    /**
     * Holds one entry per question in arrayList, at the same index; each entry holds the answers
     * the page last reported for that question.
     */
    private ArrayList<ArrayList<SubmitAnswerInfo>> submitAnswers;
    private HomeworkResultInfo homeworkResultInfo;
    /**
     * Questions from homeworkResultInfo whose isRight is not 2; a question's position in this list
     * is the index the page reports back.
     */
    ArrayList<HomeworkResultListInfo> arrayList;

    /**
     * These three lists run parallel to arrayList and hold the comma-joined submitted answer, the
     * question content and the 1/2 correctness flag; all three go to the result screen.
     */
    ArrayList<String> answerContents;
    ArrayList<String> contents;
    ArrayList<Integer> isRights;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_question_new);
        // The launching intent must carry a bundle under "bundle"; without it the getString calls
        // below throw a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        title = bundle.getString("title");
        time = bundle.getString("time");
        count = bundle.getInt("count");
        id = bundle.getLong("id");
        stulogId = bundle.getLong("stulogId");
        homeworkResultInfo = (HomeworkResultInfo) bundle.getSerializable("homeworkResultInfo");
        initView();
        // msg.what is a 1-based question number clamped into 1..count; for count 5, what 0 shows
        // "1/5" and what 6 shows "5/5".
        mHandler = new Handler() {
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
        // The load is posted to the view's queue, so it runs after setWebViewClient below has
        // installed the page-finished listener.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:///android_asset/android_answerQuestionKeyboard.v3.prod.html");
            }
        });
        // onPageFinished calls initData, so the question list reaches the page only after the page
        // has finished loading.
        webview.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                initData();
            }
        });
    }

    /**
     * Builds the filtered question list and its parallel lists, then sends the questions to the
     * page; the progress dialog opened in initView is cancelled only when at least one question
     * remains.
     */
    private void initData() {
        arrayList = new ArrayList<>();
        submitAnswers = new ArrayList<>();
        answerContents = new ArrayList<>();
        contents = new ArrayList<>();
        isRights = new ArrayList<>();
        // Keeps every question whose isRight is not 2; for flags [2,1,2,0,1], three questions
        // remain and count becomes 3.
        for (int i = 0; i < homeworkResultInfo.getQuestionResultList().size(); i++) {
            if (homeworkResultInfo.getQuestionResultList().get(i).getIsRight() != 2) {
                arrayList.add(homeworkResultInfo.getQuestionResultList().get(i));
            }
        }
        count = arrayList.size();
        if (arrayList.size()>0) {
            for (int i = 0; i < arrayList.size(); i++) {
                // Each question starts with no submitted answers, an empty answer string and flag
                // 1, so an untouched question is submitted with answerId 0, empty content and
                // isright 1.
                ArrayList<SubmitAnswerInfo> submitAnswer = new ArrayList<>();
                submitAnswers.add(submitAnswer);
                answerContents.add("");
                contents.add(arrayList.get(i).getContent());
                isRights.add(1);
            }
            // The page's getContentJson handler receives the string "PRE_NEXT" and the filtered
            // questions serialised by Gson.
            Object[] object = new Object[]{"PRE_NEXT",new Gson().toJson(arrayList)};
            webview.setJavascriptInterface(new AnswerQuestionApi());
            DialogUtil.cancelProgressDialog();
            // This callback runs when the page returns from getContentJson; only then does the
            // answering time start and the label show the first question.
            webview.callHandler("getContentJson", object, new OnReturnValue() {
                @Override
                public void onValue(String retValue) {
                    startTime = System.currentTimeMillis();
                    rightTv.setText("1/" + count);
                }
            });
        }else {
            // With nothing left to answer the activity closes at once, so submit is never reached
            // with an empty list.
            AndroidUtils.Toast(this,"没有题目");
            finish();
        }
    }

    /**
     * Only the back image has this listener; any other id would pass on the last place value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                place = 15;
                break;
        }
        submitH5(place, "", 0);
    }

    /**
     * For place 15, asks for confirmation and finishes the activity only when the positive button
     * is pressed.
     */
    private void submitH5(final int place, String map, long id) {
        if (place == 15) {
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

    /**
     * Builds the questioninfos JSON array by hand, with one object per question in arrayList
     * order, e.g.
     * [{"questionId":7,"subjectId":1,"typeId":3,"hardId":2,"answerId":0,"answerContent":"3,5","isright":2}].
     */
    private void submit() {
        endTime = System.currentTimeMillis();
        String answers = "";
        for (int i = 0; i < submitAnswers.size(); i++) {
            String subjectId = "\"subjectId\":" + arrayList.get(i).getSubjectId();
            String typeId = "\"typeId\":" + arrayList.get(i).getTypeID();
            String hardId = "\"hardId\":" + arrayList.get(i).getHardId();
            String answerContent = "\"answerContent\":" + "\"" + answerContents.get(i) + "\"";
            // Only the first submitted answer's id is sent; a question with no recorded answer,
            // and every type 3 answer stored by setAnswer, sends 0.
            String answerId = "\"answerId\":" + (submitAnswers.get(i).size() <= 0 ? "0" : submitAnswers.get(i).get(0).getAnswerId());
            String isright = "\"isright\":" + String.valueOf(isRights.get(i));
            String questionId = "\"questionId\":" + arrayList.get(i).getQuestionID();
            answers = answers + "{" + questionId + "," + subjectId + "," + typeId + "," + hardId + "," + answerId + "," + answerContent + "," +isright+ "},";
        }
        // Drops the trailing comma; this needs at least one question, which initData guarantees by
        // finishing otherwise.
        answers = answers.substring(0, answers.length() - 1);
        answers = "[" + answers + "]";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", getQcToken());
        // Elapsed answering time in milliseconds, from the page's acknowledgement to this call.
        map.put("length", "" + (endTime - startTime));
        map.put("homeworkid", "" + id);
        map.put("questioninfos", answers);
        map.put("stulogid", "" + stulogId);
        OkHttpHelper.Post(MyInterface.URL + "studentqudata/homeworksubmitfortwo", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    HomeworkSubmitResultInfo info = JsonUtils.getHomeworkSubmitResult(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A failure with code 20301 still counts as done: its message is shown and the
                    // result screen opens. Any other failure only shows the server message and
                    // stays on this screen.
                    if (!jsonObject.getBoolean("success") && JsonUtils.getCode(response) != 20301) {
                        AndroidUtils.Toast(HomeWorkQuestionActivityWrong.this, jsonObject.getString("msg"));
                    } else {
                        if (JsonUtils.getCode(response) == 20301) {
                            Toast.makeText(HomeWorkQuestionActivityWrong.this, JsonUtils.getMsg(response), Toast.LENGTH_SHORT).show();
                        }
                        // The result screen gets the filtered count, the server's right, error,
                        // length and sort figures, and the three parallel lists.
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        bundle.putLong("stulogId", stulogId);
                        bundle.putInt("count", count);
                        bundle.putString("title", title);
                        bundle.putString("time", time);
                        bundle.putInt("rightcount", info.getRightCount());
                        bundle.putInt("errorCount", info.getErrorCount());
                        bundle.putInt("length", info.getLength());
                        bundle.putInt("sort", info.getSort());
                        bundle.putStringArrayList("answerContents", answerContents);
                        bundle.putStringArrayList("contents", contents);
                        bundle.putIntegerArrayList("isRights", isRights);
                        AndroidUtils.gotoActivity(HomeWorkQuestionActivityWrong.this, HomeWorkResultActivityNew.class, true, bundle);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the "n/count" progress label; it is created in onCreate.
     */
    Handler mHandler;

    /**
     * Grades one question from its stored submitted answers. The outcome goes into the question's
     * isRight (2 when matched, 1 otherwise) and is copied into isRights, and answerContents is
     * refreshed.
     */
    private void checkAnswer(int position) {
        int typeId = arrayList.get(position).getTypeID();
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        // For type 1 the flag is rewritten on every pass of the loop, so the last submitted answer
        // decides; with nothing submitted the flag keeps its earlier value. Type 2 and any other
        // type are not graded here.
        if (typeId == 1) {
            for (int i = 0; i < submitAnswer.size(); i++) {
                if (arrayList.get(position).getRightAnswers().size() > 0 && submitAnswer.get(i).getAnswerId() == arrayList.get(position).getRightAnswers().get(0).getAnswerID()) {
                    arrayList.get(position).setIsRight(2);
                } else {
                    arrayList.get(position).setIsRight(1);
                }
            }
        } else if (typeId == 2) {
        } else if (typeId == 3) {
            // Starts as matched and drops to 1 on any blank-to-blank mismatch. It also drops to 1
            // when a blank has no right answer at its index, when nothing was submitted, or when
            // more blanks were submitted than the question has answers.
            arrayList.get(position).setIsRight(2);
            if (arrayList.get(position).getAnswers().size() >= submitAnswer.size() && submitAnswer.size() > 0) {
                for (int i = 0; i < submitAnswer.size(); i++) {
                    if (arrayList.get(position).getRightAnswers().size() <= i) {
                        arrayList.get(position).setIsRight(1);
                    } else if (!arrayList.get(position).getRightAnswers().get(i).getContent().equals(submitAnswer.get(i).getAnswerContent())) {
                        arrayList.get(position).setIsRight(1);
                    }
                }
            } else {
                arrayList.get(position).setIsRight(1);
            }
        }
        // Joins the answer texts with commas, so "3" and "5" give "3,5"; with no answers the
        // string stays empty.
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent = answerContent + submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0) {
            answerContent = answerContent.substring(0, answerContent.length() - 1);
        }
        answerContents.set(position, answerContent);
        isRights.set(position, arrayList.get(position).getIsRight());
    }

    /**
     * Checks with the group-relation endpoint before calling submit; on failure only the server
     * message is shown.
     */
    private void getState() {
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
                    AndroidUtils.Toast(HomeWorkQuestionActivityWrong.this, JsonUtils.getMsg(response));
                }
            }
        });
    }

    /**
     * Key code 4 is the back key; pressing it shows the same exit confirmation as the back image.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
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
        // Every key, back included, is reported as not handled.
        return false;
    }

    /**
     * Stores the answers the page sent for the question at "index". An empty submitAnswer array
     * leaves the earlier answers in place, and types other than 1 and 3 keep whatever was stored.
     */
    protected void setAnswer(JSONObject jsonObject) throws JSONException {
        int position = jsonObject.getInt("index");
        if (arrayList.get(position).getTypeID() == 1) {
            // Type 1 items are objects; their answerId and sign are kept as the id and the answer
            // text.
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
                    submitAnswerInfo.setAnswerId(0);
                    // Type 3 items are plain values, one per blank; "none" becomes an empty string
                    // and any other value is turned into text.
                    submitAnswerInfo.setAnswerContent(jsonArray.get(i).equals("none")?"":(jsonArray.get(i)) + "");
                    submitAnswerInfos.add(submitAnswerInfo);
                }
                submitAnswers.set(position, submitAnswerInfos);
            }
        }
        ArrayList<SubmitAnswerInfo> submitAnswer = submitAnswers.get(position);
        String answerContent = "";
        for (int i = 0; i < submitAnswer.size(); i++) {
            answerContent = answerContent + submitAnswer.get(i).getAnswerContent() + ",";
        }
        if (answerContent.length() > 0) {
            answerContent = answerContent.substring(0, answerContent.length() - 1);
        }
        answerContents.set(position, answerContent);
        // Keeps 2 only if the question was already graded correct; resAnswerJson then calls
        // checkAnswer, which overwrites this with a fresh result.
        isRights.set(position, arrayList.get(position).getIsRight() == 2 ? 2 : 1);
    }

    /**
     * Bridge object registered with the page in initData; the page's script calls its methods.
     */
    class AnswerQuestionApi {
        /**
         * Handles each answer report from the page inside the callback of
         * MediaPlayerUtils.pointMusic. It either warns that there is no earlier question, or it
         * stores and grades the answer, moves the progress label and may offer submission. It then
         * replies "none" to the page.
         */
        @JavascriptInterface
        public void resAnswerJson(final JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
            Log.d("______jsonObject______", jsonObject + "");
            MediaPlayerUtils.pointMusic(null, HomeWorkQuestionActivityWrong.this, new OwinResposeListening() {
                @Override
                public void onResponse(Object response) {
                    try {
                        if (jsonObject.has("isPre")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(HomeWorkQuestionActivityWrong.this);
                            dialog.setTitle("提示信息!");
                            dialog.setMessage("没有上一题了");
                            dialog.setNegativeButton("确定", null);
                            dialog.show();
                        } else {
                            // setAnswer reads "index" with getInt, so a report without it throws
                            // into the catch below and the page gets no reply.
                            setAnswer(jsonObject);
                            if (jsonObject.has("index")) {
                                checkAnswer(jsonObject.getInt("index"));
                                // With isNext 1 the label moves to index + 2, so index 0 shows
                                // "2/count"; otherwise it shows index, clamped so that 0 shows
                                // "1/count".
                                if (jsonObject.has("isNext") && jsonObject.getInt("isNext") == 1) {
                                    mHandler.sendEmptyMessage(jsonObject.getInt("index") + 2);
                                } else {
                                    mHandler.sendEmptyMessage(jsonObject.getInt("index"));
                                }
                            }
                            // isSubmit 1 asks whether to submit now; confirming runs getState,
                            // which calls submit on success, while "稍后提交" just closes the dialog.
                            if (jsonObject.has("isSubmit") && jsonObject.getInt("isSubmit") == 1) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(HomeWorkQuestionActivityWrong.this);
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
                        // Reached on every path that throws no JSONException, the isPre warning
                        // included.
                        handler.complete("none");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


}
