/*
 * Shows the user's wrong-answer questions one at a time in a DWebView that loads a local HTML
 * page. When the page finishes loading, initData fetches the questions as groups, each with a
 * total and a list of question ids. The shared 1-based position is turned into a group index and
 * an index inside that group, and initQuestionData sends that question's detail to the page's
 * "getContentJson" handler. Horizontal swipes, or a pick returned from
 * WrongQuestionPositionActivity, move the position. The page calls back into QuestionApi to report
 * a faulty question or to mark it clear, and both paths share the single dialog field.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.WrongList;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WrongQuestionActivity extends BasicActivity implements View.OnClickListener {

    private ImageView leftImg;
    private TextView titleTv;
    private LinearLayout rightView;
    private TextView rightTv;
    private FrameLayout webviewView; //webview
    private DWebView webview;
    ArrayList<WrongList> arrayList;
    /**
     * Count of uncleared questions taken from the launching intent; shown as the denominator of
     * the "n/total" label and lowered by one after each successful removal.
     */
    private int unClearCount=0;
    /**
     * Request code that pairs startActivityForResult in onClick with the check in
     * onActivityResult.
     */
    private int SELECT_CODE=1;
    private int parentPisition=0;
    private int childPisition=0;
    /**
     * 1-based index of the current question across all groups together; parentPisition,
     * childPisition and questionId are always recomputed from it.
     */
    int position=1;
    private float downX;//按下位置X
    private float screenWidth;//当前屏幕宽度
    long questionId;
    /**
     * Set from each detail response; a value of 1 makes tellQxz show the "already submitted"
     * notice instead of the report choices.
     */
    private int feedback=0; //反馈状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_question_detail);
        // Requires the launching intent to carry a Bundle under "bundle"; the count inside it
        // defaults to 0.
        unClearCount=getIntent().getBundleExtra("bundle").getInt("unClearCount",0);
        DisplayMetrics dm = new DisplayMetrics();//屏幕宽度工具类
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in pixels; half of it is the distance a swipe must cover to change question.
        screenWidth = dm.widthPixels;
        initView();
    }

    private void initView(){
        // Stays visible until the page's handler returns a value for the first question detail.
        DialogUtil.showProgressDialog(this);
        leftImg= (ImageView) findViewById(R.id.img_left);
        titleTv= (TextView) findViewById(R.id.tv_title);
        rightView= (LinearLayout) findViewById(R.id.view_right);
        rightTv= (TextView) findViewById(R.id.tv_right);

        webviewView= (FrameLayout) findViewById(R.id.view_webview);

        titleTv.setText("题目详情");
        rightTv.setText(1+"/"+unClearCount);

        leftImg.setOnClickListener(this);
        rightView.setOnClickListener(this);

        webview=new DWebView(this);
        webview.clearCache(true);

        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:///android_asset/android_wrongQuesitonList.v2.3.html");
            }
        });
        // The list is requested only after the page has loaded, so initData's chain ends with a
        // detail sent to a page that is ready.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                initData();
            }
        });
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                } else if (event.getAction()==MotionEvent.ACTION_UP) {
                    // Positive means a swipe to the right, which goes to the previous question; a
                    // swipe to the left beyond half the width goes to the next one.
                    float deltaX = event.getX() - downX;//滑动偏移量
                    if (deltaX > screenWidth / 2) { // 滑动的距离超过屏幕一半
                        if (position<=1){
                            AndroidUtils.Toast("当前已是第一题");
                        }else {
                            position=position-1;
                            parentPisition=getParentPisition(position);
                            // Index inside the group is position minus 1 minus the sizes of all
                            // earlier groups; with totals [3,2,4] and position 4 the group is 1
                            // and the index is 4-1-3 = 0.
                            childPisition=position-1-(parentPisition>0?getCount(parentPisition):0);
                            rightTv.setText(position+"/"+unClearCount);
                            questionId=arrayList.get(parentPisition).getQuestionIdList().get(childPisition);
                            initQuestionData(questionId);
                        }
                    } else if (-deltaX > screenWidth / 2) { // 滑动的距离超过屏幕一半
                        // getCount(arrayList.size()) is the sum of all group totals, so this is
                        // the last question overall.
                        if (position>=getCount(arrayList.size())){
                            AndroidUtils.Toast("当前已是最后一题");
                        }else {
                            position=position+1;
                            parentPisition=getParentPisition(position);
                            childPisition=position-1-(parentPisition>0?getCount(parentPisition):0);
                            rightTv.setText(position+"/"+unClearCount);
                            questionId=arrayList.get(parentPisition).getQuestionIdList().get(childPisition);
                            initQuestionData(questionId);
                        }
                    }
                }
                // Returning false leaves the event to the WebView, so scrolling and taps in the
                // page still work.
                return false;
            }
        });
        webviewView.addView(webview);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.view_right:
                Intent intent=new Intent(WrongQuestionActivity.this,WrongQuestionPositionActivity.class);
                intent.putExtra("unClearCount",unClearCount);
                intent.putExtra("parentPisition",parentPisition);
                intent.putExtra("childPisition",childPisition);
                // Passes the whole grouped list so the picker can lay out every question; the
                // picker returns the chosen 1-based position as "count".
                intent.putExtra("arrayList",arrayList);
                startActivityForResult(intent,SELECT_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==SELECT_CODE&&resultCode==RESULT_OK){
            DialogUtil.showProgressDialog(this);
            // The same mapping as a swipe turns the picked position into group, index and question
            // id.
            position=data.getIntExtra("count",0);
            parentPisition=getParentPisition(position);
            childPisition=position-1-(parentPisition>0?getCount(parentPisition):0);
            rightTv.setText(position+"/"+unClearCount);
            questionId=arrayList.get(parentPisition).getQuestionIdList().get(childPisition);
            initQuestionData(questionId);
        }
    }

    /**
     * Walks the groups, adding each total while the running sum is still below position, and keeps
     * the last group it added. With totals [3,2,4], position 3 stops after group 0 (sum 3) and
     * returns 0, while position 4 adds group 1 (sum 5) and returns 1. A position of 0 or less
     * returns 0.
     */
    private int getParentPisition(int position){
        int aa=0;
        int count=0;
        for (int i=0;i<arrayList.size();i++){
            if (count<position){
                count=count+arrayList.get(i).getTotal();
                aa=i;
            }
        }
        return aa;
    }

    /**
     * Sums the totals of the groups whose index is below the argument, that is, how many questions
     * come before that group; getCount(0) is 0.
     */
    private int getCount(int position){
        int count=0;
        for (int i=0;i<arrayList.size();i++){
            if (i<position){
                count=count+arrayList.get(i).getTotal();
            }
        }
        return count;
    }

    private void initData(){
        Map<String,String> map=new HashMap<>();
        map.put("qcToken",getQcToken());
        OkHttpHelper.Get(MyInterface.URL+"questions/listMouthWQuestions", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("MOUNTH_LIST",response);
                // Replaces the whole list on every call, including the reload after a removal.
                arrayList= JsonUtils.getWrongList(JsonUtils.getData(response));
                // Math.min keeps the stored group index inside a list that may have shrunk since
                // the last fetch.
                if (arrayList.size()>0&&arrayList.get(Math.min(parentPisition,arrayList.size()-1)).getQuestionIdList().size()>0){
                    // Keeps the current position but clamps it to the new total, so after removing
                    // the last question the view moves back to the new last one; otherwise the
                    // next question takes the removed one's place.
                    if (position>=getCount(arrayList.size()))
                        position=getCount(arrayList.size());
                    parentPisition=getParentPisition(position);
                    childPisition=position-1-(parentPisition>0?getCount(parentPisition):0);
                    rightTv.setText(position+"/"+unClearCount);
                    questionId=arrayList.get(parentPisition).getQuestionIdList().get(childPisition);
                    initQuestionData(questionId);
                }

            }
        });
    }

    private void initQuestionData(long questionId){
        Map<String,String> map=new HashMap<>();
        map.put("qcToken",getQcToken());
        map.put("questionId",""+questionId);
        OkHttpHelper.Get(MyInterface.URL+"questions/getWrongQuestionDetail", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("QUESTION_DETAIL",response);
                // onDestroy nulls the view, so a reply that arrives after the activity is gone is
                // dropped here.
                if (webview==null) return;
                feedback=JsonUtils.getFeedback(JsonUtils.getData(response));
                // The detail data is wrapped as the single argument passed to the page handler.
                Object[] object={(JsonUtils.getData(response))};
                // The interface is registered again on each detail load, before the handler is
                // called.
                webview.setJavascriptInterface(new QuestionApi());
                webview.callHandler("getContentJson", object, new OnReturnValue() {
                    @Override
                    public void onValue(String retValue) {
                        DialogUtil.cancelProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Methods the page calls through the DWebView bridge; each replies "none" through its handler
     * once it has acted.
     */
    class QuestionApi {

        @JavascriptInterface
        public void tellQxz(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
            Log.d("______jsonObject______",""+jsonObject);
            // An already reported question always gets the notice, even over an open dialog;
            // otherwise the report choices open only when no dialog is showing.
            if (feedback==1)
                showPutDialog(3);
            else if (dialog==null||!dialog.isShowing())
                showPutDialog(0);
            handler.complete("none");
        }

        @JavascriptInterface
        public void removeQuestion(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
            Log.d("______jsonObject______",""+jsonObject);
            // Ignored while any dialog is open, so a removal is not sent while a report or notice
            // is on screen.
            if (dialog==null||!dialog.isShowing()){
                removeWrongQuestion(questionId);
            }
            handler.complete("none");

        }
    }

    /**
     * Holds only the most recent dialog; each showPutDialog call replaces it, and the other
     * methods check it to avoid stacking dialogs.
     */
    AlertDialog dialog;
    /**
     * Type 0 shows the three report buttons; any other type shows a text notice: 1 for a removal,
     * 3 for an earlier report, and anything else (2 is used) for a report just submitted.
     */
    private void showPutDialog(final int type){
        View view=View.inflate(this, R.layout.view_dialog_wrong,null);
        AlertDialog.Builder bulder=new AlertDialog.Builder(this, R.style.dialog);
        dialog=bulder.create();
        dialog.setView(view);
        dialog.show();
        RelativeLayout view1= (RelativeLayout) view.findViewById(R.id.view1);
        RelativeLayout view2= (RelativeLayout) view.findViewById(R.id.view2);
        ImageView imgClose= (ImageView) view.findViewById(R.id.img_close);
        final TextView btnAnswer= (TextView) view.findViewById(R.id.btn_wrong_answer);
        final TextView btnContext= (TextView) view.findViewById(R.id.btn_wrong_context);
        final TextView btnOther= (TextView) view.findViewById(R.id.btn_wrong_other);
        TextView tv= (TextView) view.findViewById(R.id.tv);
        if (type==0){
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        }else {
            if (type==1){
                tv.setText("你已经成功移出错题");
            }else if (type==3){
                tv.setText("已经提交过题目错误，请到意见反馈中查看");
            }else {
                tv.setText("题目错误提交成功，请到意见反馈中查看");
            }
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the tapped button as pressed; the dialog itself is closed only when the
                // advice request succeeds.
                btnAnswer.setBackgroundResource(R.mipmap.btn_wrong_dialog_pre);
                addAdvice("答案不对");
            }
        });

        btnContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnContext.setBackgroundResource(R.mipmap.btn_wrong_dialog_pre);
                addAdvice("题目不对");
            }
        });

        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnOther.setBackgroundResource(R.mipmap.btn_wrong_dialog_pre);
                addAdvice("其他问题");
            }
        });
    }

    /**
     * Sends the chosen reason for the current questionId to the question-advice endpoint.
     */
    private void addAdvice(String content){
        Map<String,String> map=new HashMap<>();
        map.put("qcToken",getQcToken());
        map.put("questionId",""+questionId);
        map.put("content",""+content);
        OkHttpHelper.Post(MyInterface.URL+"common/addQuestionAdvice", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("ADD_ADVICE",response);
                // On success with the choice dialog still open, it is replaced by the success
                // notice, and the detail is reloaded so feedback is refreshed for later reports.
                // In every other case, including success after the dialog was closed, the response
                // data is shown as a toast.
                if (JsonUtils.getSuccess(response)&&dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                    initQuestionData(questionId);
                    showPutDialog(2);
                }else {
                    AndroidUtils.Toast(JsonUtils.getData(response));
                }
            }
        });
    }

    /**
     * Marks the question as clear on the server, then refreshes the counter and the list so the
     * view moves on.
     */
    private void removeWrongQuestion(long questionId){
        Map<String,String> map=new HashMap<>();
        map.put("qcToken",getQcToken());
        map.put("questionId",""+questionId);
        OkHttpHelper.Post(MyInterface.URL+"questions/markWrongQuestionAsClear", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("REMOVE_WRONG",response);
                if (JsonUtils.getSuccess(response)){
                    // The notice opens only when no dialog is open when the reply arrives.
                    if (dialog==null||!dialog.isShowing()){
                        showPutDialog(1);
                    }
                    // Lowered before initData so the label redrawn by the reload shows the new
                    // total.
                    unClearCount--;
                    initData();
                }else {
                    AndroidUtils.Toast(JsonUtils.getData(response));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its container before destroy, and the field is then nulled
        // so pending detail replies stop at their null check.
        webviewView.removeAllViews();
        webview.destroy();
        webview=null;
    }
}
