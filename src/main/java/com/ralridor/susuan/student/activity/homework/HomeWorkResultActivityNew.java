/*
 * Shows a student's result for one homework, with the score summary in native views and the
 * per-question review in a bundled HTML page inside a BridgeWebView. onCreate shows a progress
 * dialog and loads the page. When the page finishes loading, initResultData fetches the result,
 * retrying 2 s apart while the question list is empty. setDataToView fills the header, picks the
 * question list for the server's state and rebuilds the per-question lists. initData then turns
 * those lists into JSON for the page's getContentJson handler, whose reply closes the dialog.
 */
package com.ralridor.susuan.student.activity.homework;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.HomeworkBackInfo;
import com.ralridor.susuan.student.info.HomeworkResultInfo;
import com.ralridor.susuan.student.info.HomeworkResultListInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkResultActivityNew extends BasicActivity implements View.OnClickListener {
    /**
     * Homework id; sent to the server as homeworkid and forwarded to the redo and ranking screens.
     */
    private long id;

    /**
     * Student's log id for this homework, sent to the server as stulogid and forwarded to the redo
     * screen.
     */
    private long stulogId;

    /**
     * Starts as the launch bundle's value and is overwritten in setDataToView with the server's
     * homework name.
     */
    private String title;

    /**
     * Starts as the launch bundle's value and is overwritten in setDataToView with the server's
     * assign time, formatted.
     */
    private String time;

    private int count;

    private int sort;

    private int length;

    private int rightcount;

    /**
     * Answer text per question; replaced in setDataToView, and its size bounds the loop in
     * initData.
     */
    private ArrayList<String> answerContents;

    private ArrayList<String> contents;

    /**
     * Per-question isRight values, index-aligned with contents and questionList; each is sent to
     * the page as flag.
     */
    private ArrayList<Integer> isRights;

    private int errorCount;

    // 结果数据是否已显示
    private boolean isFirstSumit;

    /**
     * Read from the launch bundle; the view is chosen by the server's state in setDataToView
     * instead.
     */
    private int state;

    /**
     * Last parsed server reply; null until the first reply arrives, and passed whole to the redo
     * screen.
     */
    private HomeworkResultInfo homeworkResultInfo;


    private ImageView leftImg;

    private TextView titleTv;

    private TextView summaryTv;

    private TextView rateTv;

    private TextView timeCountTv;

    private TextView rightCountTv;

    private TextView rankingTv;

    private TextView lookRankTv;

    private BridgeWebView webview;

    private Button redoBtn;

    /**
     * Questions whose isRight value is 1, rebuilt in setDataToView.
     */
    java.util.ArrayList<HomeworkResultListInfo> wrongQuestionList;

    /**
     * Question list for the server's state; initData indexes it in step with contents and
     * isRights.
     */
    java.util.ArrayList<HomeworkResultListInfo> questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_result);
        AndroidUtils.forbidKeyboard(this);

        // The launching intent must carry a Bundle under "bundle", since getBundleExtra returns
        // null otherwise.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        state = bundle.getInt("state");
        stulogId = bundle.getLong("stulogId");
        id = bundle.getLong("id");
        title = bundle.getString("title");
        time = bundle.getString("time");
        count = bundle.getInt("count");
        sort = bundle.getInt("sort");
        length = bundle.getInt("length");
        rightcount = bundle.getInt("rightcount");
        errorCount = bundle.getInt("errorCount");
        answerContents = bundle.getStringArrayList("answerContents");
        contents = bundle.getStringArrayList("contents");
        isRights = bundle.getIntegerArrayList("isRights");
        // The dialog stays up until the page answers initData, or until initResultData stops
        // retrying with nothing to show.
        DialogUtil.showProgressDialog(this);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);
        summaryTv = (TextView) findViewById(R.id.tv_title_summary);
        rateTv = (TextView) findViewById(R.id.tv_result_rate);
        timeCountTv = (TextView) findViewById(R.id.tv_result_time);
        rightCountTv = (TextView) findViewById(R.id.tv_right_count);
        rankingTv = (TextView) findViewById(R.id.tv_result_rank);
        lookRankTv = (TextView) findViewById(R.id.tv_result_look_rank);
        webview = (BridgeWebView) findViewById(R.id.webview);
        redoBtn = (Button) findViewById(R.id.btn_wrong_redo);
        titleTv.setText(title);
        summaryTv.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(this);
        lookRankTv.setOnClickListener(this);
        redoBtn.setOnClickListener(this);

        // Messages the page sends without naming a registered handler go to this handler.
        webview.setDefaultHandler(new MyHadlerCallBack(this));
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Data can only be sent once the page has loaded and set up getContentJson, which is why
        // the request starts from onPageFinished below.
        webview.loadUrl("file:///android_asset/android_homeworkAnswerResult.v5.0.html");
        final WebSettings settings = webview.getSettings();
        // 把图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // 设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);

        settings.setJavaScriptEnabled(true);
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the WebView's default long-press
                // action does not run.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Answers every file chooser request with null, so the page never receives a file.
                uploadMsg.onReceiveValue(null);
            }
        });
        webview.setWebViewClient(new MyWebViewClient(webview) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each call starts a fresh request, but once isFirstSumit is set its reply changes
                // no views.
                super.onPageFinished(view, url);
                //页面加载完成后再显示结果
                initResultData(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wrong_redo://错题重做
                // Navigation happens in the callback handed to pointMusic, not directly in
                // onClick.
                MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        bundle.putLong("stulogId", stulogId);
                        bundle.putString("title", title);
                        bundle.putString("time", time);
                        // The redo screen gets the whole parsed result and replaces this screen,
                        // which finishes.
                        bundle.putSerializable("homeworkResultInfo", homeworkResultInfo);
                        AndroidUtils.gotoActivity(HomeWorkResultActivityNew.this, HomeWorkQuestionActivityWrong.class, false, bundle);
                        finish();
                    }
                });
                break;
            case R.id.img_left://返回
                finish();
                break;
            case R.id.tv_result_look_rank://查看排名
                MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        // A tap before the result has loaded does nothing.
                        if (null == homeworkResultInfo || null == homeworkResultInfo.getHomeWorkBack()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        // Forwards the server's state, not the state from the launch bundle.
                        bundle.putInt("state", homeworkResultInfo.getHomeWorkBack().getState());
                        AndroidUtils.gotoActivity(HomeWorkResultActivityNew.this, HomeWorkRankActivity.class, true, bundle);
                    }
                });
                break;
        }
    }

    /**
     * Builds one map per question and sends the list, with the server's state, to the page as
     * JSON. It must run after setDataToView, which fills answerContents, contents, isRights and
     * questionList with equal lengths. Every item has content, questionType, flag and answers.
     * Type 1 also gets submitAnswer as sign/content maps from the selected options and
     * rightSelectContentList as option maps. Type 3 gets the raw answer text and a comma-joined
     * string. Other types get neither key.
     */
    private void initData() {
        ArrayList<Map<String, Object>> listMap = new ArrayList<>();
        for (int i = 0; i < answerContents.size(); i++) {
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("content", contents.get(i));
            itemMap.put("questionType", questionList.get(i).getTypeID());
            itemMap.put("flag", isRights.get(i));
            if (questionList.get(i).getTypeID() == 1) {
                List<Map<String, Object>> user_answers = new ArrayList<>();
                for (int j = 0; j < questionList.get(i).getSelectContentList().size(); j++) {
                    Map<String, Object> user_answer_item = new HashMap<>();
                    user_answer_item.put("sign", questionList.get(i).getSelectContentList().get(j).getAnswerContent());
                    user_answer_item.put("content", questionList.get(i).getSelectContentList().get(j).getAnswerContentHtml());
                    user_answers.add(user_answer_item);
                }
                itemMap.put("submitAnswer", user_answers);
                List<Map<String, Object>> rightSelectContentList = new ArrayList<>();
                for (int j = 0; j < questionList.get(i).getRightAnswers().size(); j++) {
                    Map<String, Object> answer_standards = new HashMap<>();

                    answer_standards.put("answerID", questionList.get(i).getRightAnswers().get(j).getAnswerID());

                    answer_standards.put("content", questionList.get(i).getRightAnswers().get(j).getContent());
                    answer_standards.put("sign", questionList.get(i).getRightAnswers().get(j).getSign());
                    answer_standards.put("isright", questionList.get(i).getRightAnswers().get(j).getIsright());
                    rightSelectContentList.add(answer_standards);

                }
                itemMap.put("rightSelectContentList", rightSelectContentList);
            } else if (questionList.get(i).getTypeID() == 3) {
                itemMap.put("submitAnswer", questionList.get(i).getAnswerContent());
                String rightSelectContentList = "";
                for (int j = 0; j < questionList.get(i).getRightAnswers().size(); j++) {
                    rightSelectContentList = rightSelectContentList
                            + questionList.get(i).getRightAnswers().get(j).getContent() + ",";
                }
                if (rightSelectContentList.length() > 0)
                    rightSelectContentList = rightSelectContentList.substring(0, rightSelectContentList.length() - 1);
                itemMap.put("rightSelectContentList", rightSelectContentList);
            }
            List<Map<String, Object>> answers = new ArrayList<>();
            for (int j = 0; j < questionList.get(i).getAnswers().size(); j++) {
                Map<String, Object> answer = new HashMap<>();
                answer.put("content", questionList.get(i).getAnswers().get(j).getContent());
                answer.put("sign", questionList.get(i).getAnswers().get(j).getSign());
                answer.put("isRight", questionList.get(i).getAnswers().get(j).getIsright());
                answer.put("answerID", questionList.get(i).getAnswers().get(j).getAnswerID());
                answers.add(answer);
            }
            itemMap.put("answers", answers);
            listMap.add(itemMap);
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("questions", listMap);
        dataMap.put("state", homeworkResultInfo.getHomeWorkBack().getState());
        // Whatever the page replies, the reply only closes the progress dialog.
        webview.callHandler("getContentJson", new Gson().toJson(dataMap), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                DialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * 获取作业结果数据
     */
    private void initResultData(final int i) {
        // i counts attempts from 0. A reply without questions schedules attempt i+1 after 2 s, so
        // each page load makes at most four requests.
        Map<String, String> params = new HashMap<>();
        params.put("qcToken", getQcToken());
        params.put("stulogid", "" + stulogId);
        params.put("homeworkid", "" + id);

        OkHttpHelper.Get(MyInterface.URL + "studentqudata/studenthomeworkdetailv2", params, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Each reply replaces the stored result, even one that arrives after the screen
                // has been filled.
                homeworkResultInfo = JsonUtils.getHomeWorkResult(response);
                // Once setDataToView has run, later replies change no views.
                if (!isFirstSumit) {
                    if (null != homeworkResultInfo && null != homeworkResultInfo.getQuestionResultList() && homeworkResultInfo.getQuestionResultList().size() > 0) {
                        setDataToView();
                    } else {
                        if (i < 3) {
                            // Asks again in 2 s, leaving the main thread free meanwhile.
                            OkHttpHelper.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initResultData(i + 1);
                                }
                            }, 2000);
                        } else if (null != homeworkResultInfo.getHomeWorkBack() && null != homeworkResultInfo.getQuestionResultList()) {
                            // On the last attempt the screen is filled even if the question list
                            // is empty, as long as both the homework info and the list are
                            // present.
                            setDataToView();
                        } else {
                            // No result to show: only the loading dialog closes.
                            DialogUtil.cancelProgressDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * For state 3, this uses the second set of counts, time, rank and getQuestionResultList2 and
     * hides redo. Any other state uses the first set and shows redo. With 8 right and 2 wrong, the
     * count line reads 答对8题 （共10题）.
     */
    private void setDataToView() {
        isFirstSumit = true;
        HomeworkBackInfo homeWorkBack = homeworkResultInfo.getHomeWorkBack();
        // What is shown here is what the redo button hands on.
        title = homeWorkBack.getHomeworkName();
        time = TimeUtils.formatTime(homeWorkBack.getIndate());
        titleTv.setText(title);
        summaryTv.setText(time + "布置");
        summaryTv.setVisibility(View.VISIBLE);
        if (homeWorkBack.getState() == 3) {
            redoBtn.setVisibility(View.GONE);
            rateTv.setText("" + MathUtils.getRate(0, homeWorkBack.getRightCount2(), homeWorkBack.getErrorCount2() + homeWorkBack.getRightCount2()));
            timeCountTv.setText(TimeUtils.ms2str(homeWorkBack.getLength2()));
            rightCountTv.setText("答对" + homeWorkBack.getRightCount2() + "题 （共" + (homeWorkBack.getErrorCount2() + homeWorkBack.getRightCount2()) + "题）");
            rankingTv.setText("作业排名：第" + homeWorkBack.getSort2() + "名");
            questionList = homeworkResultInfo.getQuestionResultList2();
        } else {
            redoBtn.setVisibility(View.VISIBLE);
            rateTv.setText("" + MathUtils.getRate(0, homeWorkBack.getRightCount(), homeWorkBack.getErrorCount() + homeWorkBack.getRightCount()));
            timeCountTv.setText(TimeUtils.ms2str(homeWorkBack.getLength()));
            rightCountTv.setText("答对" + homeWorkBack.getRightCount() + "题 （共" + (homeWorkBack.getErrorCount() + homeWorkBack.getRightCount()) + "题）");
            rankingTv.setText("作业排名：第" + homeWorkBack.getSort() + "名");
            questionList = homeworkResultInfo.getQuestionResultList();
        }

        // For homework assigned at or before this fixed time, redo stays hidden whatever the
        // state.
        if (homeWorkBack.getIndate() <= TimeUtils.stirng2long("2016-12-22 10:00:00")) {
            redoBtn.setVisibility(View.GONE);
        }

        wrongQuestionList = new ArrayList<>();
        answerContents = new ArrayList<>();
        contents = new ArrayList<>();
        isRights = new ArrayList<>();
        // Rebuilds the three lists index-aligned with questionList, replacing the launch bundle's
        // values before initData reads them.
        for (int i = 0; i < questionList.size(); i++) {
            answerContents.add(questionList.get(i).getAnswerContent());
            contents.add(questionList.get(i).getContent());
            isRights.add(questionList.get(i).getIsRight());
            if (questionList.get(i).getIsRight() == 1) {
                wrongQuestionList.add(questionList.get(i));
            }
        }
        initData();
    }

}
