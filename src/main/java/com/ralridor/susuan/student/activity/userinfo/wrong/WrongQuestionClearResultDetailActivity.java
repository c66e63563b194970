/*
 * Shows the result of clearing wrong questions inside a bridged WebView. onCreate reads several
 * parallel lists and a question-item list from the intent's "bundle" extra. initview sets up the
 * WebView and loads a local HTML asset. When that page finishes loading, initData builds one map
 * per question and sends the whole list as JSON to the page's "getContentJson" handler. Every list
 * is read with the same index i, up to contents.size(), so each list must be at least as long as
 * contents.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongQuestionClearResultDetailActivity extends BasicActivity {
    private ImageView leftImg;
    private TextView titleTv;
    /**
     * These lists run in parallel: entry i of each list describes the same question, and that
     * question is also entry i of arrayList.
     */
    ArrayList<Integer> isRights;
    ArrayList<String> answerContents;
    ArrayList<String> contents;
    ArrayList<String> contentHtmls;
    ArrayList<Integer> questionType;
    private BridgeWebView webview;
    /**
     * Holds question items with their answer options, in the same order as contents; onCreate
     * replaces it with the deserialized list from the bundle.
     */
    private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_clear_result_detail);
        AndroidUtils.forbidKeyboard(this);
        // getBundleExtra returns null when the extra is absent, so the caller must always supply
        // the "bundle" extra with every key read below.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        isRights = bundle.getIntegerArrayList("isRights");
        answerContents = bundle.getStringArrayList("answerContents");
        contents = bundle.getStringArrayList("contents");
        contentHtmls = bundle.getStringArrayList("contentHtmls");
        questionType = bundle.getIntegerArrayList("questionType");
        arrayList = (ArrayList<HomeworkQuestionItemInfo>) bundle.getSerializable("arrayList");
        initview();
    }

    private void initview() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        titleTv.setText("错题记录");
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Handles messages from the page's JavaScript that are not sent to a named handler.
        webview.setDefaultHandler(new MyHadlerCallBack(this));
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The asset path, including the space and the ".v5.0 " part, must match the file name in
        // the assets folder exactly.
        webview.loadUrl("file:///android_asset/android_usercenterAnswerResult.v5.0 .html");
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView's own long-press behaviour
        // never starts.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // All three openFileChooser variants end in the one-argument form, which answers the
        // callback with null, so any file-picker request from the page gets no file.
        webview.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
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
                super.onPageFinished(view, url);
                // Data is sent only after the page has loaded, so the page's "getContentJson"
                // handler already exists when callHandler reaches it.
                initData();
            }

        });
    }

    /**
     * Filled once by initData; a non-empty list means the data was already delivered, so later
     * page-finished calls send nothing again.
     */
    List<Map<String,Object>> mapList = new ArrayList<>();
    private void initData() {
        if (mapList.size()<=0){
            for (int i = 0; i < contents.size(); i++) {
                Map<String,Object> map = new HashMap<>();
                map.put("content",contents.get(i));
                map.put("flag",isRights.get(i));
                map.put("questionType",questionType.get(i));
                // For type 1, submitAnswer is a one-element list that pairs the student's sign
                // with the HTML content. rightSelectContentList keeps only the option maps whose
                // isright is 2. For example, options A (isright 1) and B (isright 2) give answers
                // with both maps and rightSelectContentList with only B's map.
                if (questionType.get(i)==1){
                    ArrayList<Map<String,Object>> arrayMap = new ArrayList<>();
                    Map<String,Object> map1 = new HashMap<>();
                    map1.put("sign",answerContents.get(i));
                    map1.put("content",contentHtmls.get(i));
                    arrayMap.add(map1);
                    map.put("submitAnswer",arrayMap);
                    List<Map<String,Object>> rightSelectContentList = new ArrayList<>();
                    List<Map<String,Object>> answers = new ArrayList<>();
                    for (int j = 0; j < arrayList.get(i).getAnswers().size(); j++) {
                        Map<String,Object> map2 = new HashMap<>();
                        map2.put("answerID",arrayList.get(i).getAnswers().get(j).getAnswerID());
                        map2.put("content",arrayList.get(i).getAnswers().get(j).getContent());
                        map2.put("sign",arrayList.get(i).getAnswers().get(j).getSign());
                        map2.put("isright",arrayList.get(i).getAnswers().get(j).getIsright());
                        if (arrayList.get(i).getAnswers().get(j).getIsright()==2){
                            rightSelectContentList.add(map2);
                        }
                        answers.add(map2);
                    }
                    map.put("rightSelectContentList",rightSelectContentList);
                    map.put("answers",answers);
                }else if (questionType.get(i)==3){
                    map.put("submitAnswer",answerContents.get(i));
                    String content = "";
                    List<Map<String,Object>> answers = new ArrayList<>();
                    for (int j = 0; j < arrayList.get(i).getAnswers().size(); j++) {
                        Map<String,Object> map2 = new HashMap<>();
                        map2.put("answerID",arrayList.get(i).getAnswers().get(j).getAnswerID());
                        map2.put("content",arrayList.get(i).getAnswers().get(j).getContent());
                        map2.put("sign",arrayList.get(i).getAnswers().get(j).getSign());
                        map2.put("isright",arrayList.get(i).getAnswers().get(j).getIsright());
                        answers.add(map2);
                        if (arrayList.get(i).getAnswers().get(j).getIsright()==2){
                            content = content+arrayList.get(i).getAnswers().get(j).getContent()+",";
                        }
                    }
                    // Trims the trailing comma only when something was appended, so "3,5," becomes
                    // "3,5". With no option marked 2, the value stays "".
                    if (content.length()>0){
                        content = content.substring(0,content.length()-1);
                    }
                    map.put("rightSelectContentList",content);
                    map.put("answers",answers);
                }else {
                    map.put("submitAnswer","");
                }
                mapList.add(map);
            }
            // Gson serializes the whole list in one call; the page's reply is ignored.
            webview.callHandler("getContentJson", new Gson().toJson(mapList), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }


    }
}
