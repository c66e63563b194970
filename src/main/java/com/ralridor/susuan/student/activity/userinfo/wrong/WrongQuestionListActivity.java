/*
 * Shows a student's wrong-question record in a JavaScript-bridged WebView that renders a bundled
 * HTML page, supplying one page of data at a time from the server. Once the page finishes loading,
 * initData fetches the page chosen by pageIndex and pageSize and pushes it into the page through
 * the getContentJson handler. The page asks for further pages by calling loadMoreData, which
 * overwrites the shared pageIndex and pageSize fields and then calls initData with the bridge
 * callback, so the reply goes straight back to that call. Each fetched question is flattened into
 * plain maps and serialized with Gson, with the answer fields shaped by question type.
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

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.HomeworkQuestionAnswerInfo;
import com.ralridor.susuan.student.info.SelectContent;
import com.ralridor.susuan.student.info.WrongQuestionList;
import com.ralridor.susuan.student.info.WrongQuestionListInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WrongQuestionListActivity extends BasicActivity {

    private ImageView leftImg;
    private TextView titleTv;
    private BridgeWebView webview;

    /**
     * Holds the most recently parsed response; every request overwrites it, so it reflects only
     * the last reply to arrive.
     */
    WrongQuestionListInfo wrongQuestionListInfo;
    /**
     * Page number and size sent with every request. They start at 1 and 20 and change only through
     * loadMoreData, so a later reload of the page requests the last page asked for rather than the
     * first.
     */
    private int pageIndex=1;
    private int pageSize=20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_question);
        AndroidUtils.forbidKeyboard(this);
        // Must run after setContentView, because it looks up its views in that layout.
        initview();
    }


    private void initview() {
        leftImg= (ImageView) findViewById(R.id.img_left);
        titleTv= (TextView) findViewById(R.id.tv_title);
        webview= (BridgeWebView) findViewById(R.id.webview);
        titleTv.setText("错题记录");
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Messages that the page sends without naming a registered handler are passed to
        // MyHadlerCallBack.
        webview.setDefaultHandler(new MyHadlerCallBack(this));
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // No data is requested here. The request waits for onPageFinished, so the page's script is
        // in place before getContentJson is called.
        webview.loadUrl("file:///android_asset/android_usercenterWrongList.v5.0.html");
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptEnabled(true);
        webview.clearCache(true);

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // behaviour does not start.
                return true;
            }
        });
        // The three openFileChooser overloads differ only in signature, and all of them funnel
        // into the single-argument form.
        webview.setWebChromeClient(new WebChromeClient(){
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Passing null reports that no file was chosen, so the page's file input gets an
                // answer at once instead of waiting for a selection.
                uploadMsg.onReceiveValue(null);
            }
        });

        webview.setWebViewClient(new MyWebViewClient(webview){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after each load of the page, so every load or reload triggers a fresh
                // request with the current pageIndex and pageSize and a push through
                // getContentJson.
                super.onPageFinished(view, url);
                //得到数据
              initData(null);
            }

        });

        // The page calls this handler to get another page. Its JSON may carry pageSize and
        // pageIndex, and a missing key keeps the previous value; for example, {"pageIndex":3} with
        // the default size asks for page 3 with 20 items.
        webview.registerHandler("loadMoreData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    if(jsonObject.has("pageSize")){
                        pageSize=jsonObject.getInt("pageSize");
                    }
                    if(jsonObject.has("pageIndex")){
                        pageIndex=jsonObject.getInt("pageIndex");
                    }
                    //重新获取数据
                    initData(function);
                } catch (JSONException e) {
                    // If data is not valid JSON, the exception is only printed, initData is not
                    // called and the callback never fires, so the page gets no reply.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 根据页码获取数据
     */
    private void initData(final CallBackFunction function) {
        // Query parameters for the GET are the user's token from BasicActivity plus the current
        // page fields converted to strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("qcToken", getQcToken());
        map.put("pageIndex", pageIndex+"");
        map.put("pageSize", pageSize+"");
        // The reply arrives in OwinResposeListening.onResponse, and all of the conversion below
        // runs there, after the request completes.
        OkHttpHelper.Get(MyInterface.URL + MyInterface.URL_WRONG_QUESTION_LIST_UNCLEAR_INTERFACE, map, new OwinResposeListening<String>() {

            @Override
            public void onResponse(String response) {
                //得到数据
                wrongQuestionListInfo=JsonUtils.getWrongQuestionListInfo(response);
                // This is the top-level object handed to the page. Its total, pageSize and
                // pageIndex come from the server reply, not from the local fields, and it also
                // carries the converted question list.
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("total",wrongQuestionListInfo.getTotal());
                map.put("pageSize",wrongQuestionListInfo.getPageSize());
                List<Map<String,Object>> mapList =new ArrayList<>();
                for(int i=0;i<wrongQuestionListInfo.getWrongQuestionList().size();i++){
                    // These common fields are copied for every question regardless of type.
                    // questionType carries the raw type ID the page can use to decide how to show
                    // each question.
                    Map<String,Object> map1=new HashMap<String, Object>();
                    map1.put("content",wrongQuestionListInfo.getWrongQuestionList().get(i).getContent());
                    map1.put("questionId",wrongQuestionListInfo.getWrongQuestionList().get(i).getQuestionID());
                    map1.put("userAnswerContent",wrongQuestionListInfo.getWrongQuestionList().get(i).getUserAnswerContent());
                    map1.put("clearTime",wrongQuestionListInfo.getWrongQuestionList().get(i).getClearTime());
                    map1.put("addTime",wrongQuestionListInfo.getWrongQuestionList().get(i).getAddTime());
                    map1.put("questionType",wrongQuestionListInfo.getWrongQuestionList().get(i).getTypeID());
                    // Type 1 sends answers and correct options as lists of maps.
                    // rightSelectContentList holds the same map objects as answers, but only those
                    // whose isRight equals 2.
                    if(wrongQuestionListInfo.getWrongQuestionList().get(i).getTypeID()==1){
                        List<Map<String,Object>> rightSelectContentList= new ArrayList<>();
                        List<Map<String,Object>> answers=new ArrayList<>();
                        for(int j=0;j<wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().size();j++){
                            Map<String,Object> map2=new HashMap<String, Object>();
                            map2.put("answerID",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getAnswerID());
                            map2.put("isRight",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getIsright());
                            map2.put("sign",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getSign());
                            map2.put("content",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getContent());
                            answers.add(map2);
                            if(wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getIsright()==2){
                                rightSelectContentList.add(map2);
                            }

                        }
                        map1.put("answers",answers);
                        map1.put("rightSelectContentList",rightSelectContentList);
                        //用户答案
                        List<Map<String,Object>> maps=new ArrayList<>();
                        // For type 1, the user's selections stay structured: signContent takes the
                        // HTML form and sign takes the plain answer content.
                        for(int j=0;j<wrongQuestionListInfo.getWrongQuestionList().get(i).getSelectUserAnswer().size();j++){
                            Map<String,Object> map2=new HashMap<>();
                            map2.put("signContent",wrongQuestionListInfo.getWrongQuestionList().get(i).getSelectUserAnswer().get(j).getAnswerContentHtml());
                            map2.put("sign",wrongQuestionListInfo.getWrongQuestionList().get(i).getSelectUserAnswer().get(j).getAnswerContent());
                            maps.add(map2);
                        }
                        map1.put("submitAnswer",maps);
                    }else if(wrongQuestionListInfo.getWrongQuestionList().get(i).getTypeID()==2){
                    }else if(wrongQuestionListInfo.getWrongQuestionList().get(i).getTypeID()==3) {
                        // Type 3 sends rightSelectContentList and submitAnswer as comma-joined
                        // strings rather than lists, so the same keys hold different shapes
                        // depending on questionType.
                        String rightSelectContentList="";
                        List<Map<String, Object>> answers = new ArrayList<>();
                        for(int j = 0; j< wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().size(); j++){
                            Map<String,Object> map2=new HashMap<String, Object>();
                            map2.put("answerID",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getAnswerID());
                            map2.put("isRight",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getIsright());
                            map2.put("sign",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getSign());
                            map2.put("content",wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getContent());
                            answers.add(map2);
                            if(wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getIsright()==2){
                                // Each option with isRight equal to 2 appends its content and a
                                // comma. For example, correct contents "A" and "B" build "A,B,",
                                // which becomes "A,B" once the trailing comma is cut below.
                                rightSelectContentList=rightSelectContentList+wrongQuestionListInfo.getWrongQuestionList().get(i).getAnswers().get(j).getContent()+",";
                            }
                        }
                        map1.put("answers",answers);
                        // With no correct option the string stays empty, and this check skips the
                        // substring, which would otherwise end at index -1.
                        if(rightSelectContentList.length()>0){
                            rightSelectContentList=rightSelectContentList.substring(0,rightSelectContentList.length()-1);
                        }
                        map1.put("rightSelectContentList",rightSelectContentList);
                        String submitAnswer="";
                        // submitAnswer is joined the same way from the HTML form of each selected
                        // answer, so no selection leaves it an empty string.
                        for(int j=0;j<wrongQuestionListInfo.getWrongQuestionList().get(i).getSelectUserAnswer().size();j++){
                            submitAnswer=submitAnswer+wrongQuestionListInfo.getWrongQuestionList().get(i).getSelectUserAnswer().get(j).getAnswerContentHtml()+",";
                        }
                        if(submitAnswer.length()>0){
                            submitAnswer=submitAnswer.substring(0,submitAnswer.length()-1);
                        }
                        map1.put("submitAnswer",submitAnswer);
                    }else if(wrongQuestionListInfo.getWrongQuestionList().get(i).getTypeID()==4) {

                    }else if(wrongQuestionListInfo.getWrongQuestionList().get(i).getTypeID()==5) {

                    }
                    // Each question is added in the order the server returned it, including those
                    // whose type added no answer fields.
                    mapList.add(map1);
                }
                map.put("wrongQuestionList",mapList);
                map.put("pageIndex",wrongQuestionListInfo.getPageIndex());
                new Gson().toJson(map);
                // Results of requests without a callback are pushed to the page through
                // getContentJson. Others go back through the callback that loadMoreData passed in.
                if(function==null){
                    // The reply callback is empty, so anything the page answers to getContentJson
                    // is ignored.
                    webview.callHandler("getContentJson", new Gson().toJson(map), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }else{
                    //如果需要加载数据则调用此回调
                    function.onCallBack(new Gson().toJson(map));
                }
            }

        });
    }
}
