/*
 * Shows one group's details: avatar, name, id, member count, a month range, a flower ranking list
 * and a chart drawn inside a bridge web view. onCreate builds the views first. It then starts two
 * independent requests: group info keyed by the "teamId" extra, and chart data keyed by the "uuId"
 * extra. A successful group info response fills the header and the default month range, then
 * triggers the ranking request, which reads that range back from the two text views. The month
 * pickers only change the text; the ranking is fetched again through onSearch.
 */
package com.ralridor.susuan.student.communication.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ClusterInfoActivity;
import com.ralridor.susuan.student.adapter.MemberAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ClusteredInfo;
import com.ralridor.susuan.student.bean.FlowerRank;
import com.ralridor.susuan.student.bean.ListHeight;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;
import com.ralridor.susuan.student.utils.NimUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClusterDetailActivity extends BasicActivity implements View.OnClickListener {

    private TextView endTime;
    private TimePickerView end;
    private TextView startTime;
    private TimePickerView start;
    private TextView className;
    private ImageView chatWindow;
    private ImageView discussHeader;
    private Toolbar toolBar;
    private TextView title;
    private TextView teamId;
    private TextView memberNum;
    private ListView listView;
    private BridgeWebView bridgeWebView;
    /**
     * Stays null until the group info request succeeds, which is why initData and the click
     * handlers check it first.
     */
    private ClusteredInfo.DataBean dataBeans;
    private MemberAdapter adapter;
    /**
     * This same instance is handed to the adapter in initView and is refilled in place by
     * initData.
     */
    private List<FlowerRank.DataBean> flowerRankList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_detail);
        // initView must run first, because the callbacks started by initContent and initH5 write
        // into the views and the adapter it creates.
        initView();
        initContent();
        initH5();
    }

    private void initH5() {
        String uuid = getIntent().getStringExtra("uuId");
        HttpRequest.getStudentResultChart(uuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(final String response) {
                // The web view is configured only once the chart data has arrived, so the response
                // string can be captured for use in onPageFinished.
                bridgeWebView.setDefaultHandler(new MyHadlerCallBack(ClusterDetailActivity.this));
                bridgeWebView.setScrollBarStyle(0);
                bridgeWebView.loadUrl("file:///android_asset/line_classGroup.html");
                WebSettings webSetting = bridgeWebView.getSettings();
                webSetting.setUseWideViewPort(true);
                webSetting.setBuiltInZoomControls(true);
                webSetting.setSupportZoom(false);
                webSetting.setJavaScriptEnabled(true);

                // Returning true consumes long presses, so the WebView's default long-press
                // handling does not run.
                bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });

                bridgeWebView.setWebChromeClient(new WebChromeClient() {

                    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                String acceptType, String capture) {
                        this.openFileChooser(uploadMsg);
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                String acceptType) {
                        this.openFileChooser(uploadMsg);
                    }

                    // Every file chooser request from the page, through any of the three
                    // overloads, is answered at once with null, so the page never receives a file.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        uploadMsg.onReceiveValue(null);
                    }
                });
                bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView) {
                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view,
                            String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The raw chart response is pushed to the page's "getJsonStr" handler only
                        // after the page has finished loading. The page's reply is ignored.
                        bridgeWebView.callHandler("getJsonStr", response, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                });
            }
        });
    }

    private void initContent() {
        String teamid = getIntent().getStringExtra("teamId");
       HttpRequest.getDiscussInfo(teamid, new OwinResposeListening<String>() {
           @Override
           public void onResponse(String response) {
                // Skips all view updates once the activity is marked destroyed.
                if (destroyed) {
                    return;
                }
                if(JsonUtils.getSuccess(response)){
                    ClusteredInfo clusteredInfo = new Gson().fromJson(response, ClusteredInfo.class);
                    dataBeans = clusteredInfo.getData();
                    Glide.with(ClusterDetailActivity.this).load(dataBeans.getHeaderUrl()).error(R.drawable.nim_avatar_group).transform(new GlideCircleTransform(ClusterDetailActivity.this)).into(discussHeader);
                    className.setText(dataBeans.getName());
                    teamId.setText("群号："+dataBeans.getTeamId());
                    memberNum.setText("共"+dataBeans.getTotalCount()+"人");
                    // The range defaults to the month of the group's creation up to the current
                    // month, both in the yyyy-MM form that getMillisecond expects.
                    startTime.setText(getTime(new Date(dataBeans.getCreateTime())));
                    endTime.setText(getTime(new Date(System.currentTimeMillis())));
                    //真正的数据初始化
                    initData();
               }else {
                    AndroidUtils.Toast(ClusterDetailActivity.this,JsonUtils.getMsg(response));
               }
           }
       });
    }

    private void initData() {
        // No request is sent until group info has loaded with a uuid, including when onSearch is
        // triggered early.
        if(dataBeans!=null&&dataBeans.getUuid()!=null)
        HttpRequest.listDiscussAllMemberMonthFlowerCount(dataBeans.getUuid(), getMillisecond(startTime.getText().toString()), getMillisecond(endTime.getText().toString()), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // A response that is not successful is ignored silently, and the list keeps its
                // previous rows.
                if(JsonUtils.getSuccess(response)){
                    FlowerRank flowerRank = new Gson().fromJson(response, FlowerRank.class);
                    flowerRankList.clear();
                    flowerRankList.addAll(flowerRank.getData());
                    adapter.notifyDataSetChanged();
                    // Runs after the adapter refresh so that it sees the new rows.
                    ListHeight.setListHeight(listView);
                }

            }
        });
    }

    /**
     * The session id is stored under "teamId", which initContent reads; uuId is read by initH5.
     */
    public static void startActivity(final Context context, String sessionId,String uuId) {
        Intent intent = new Intent(context, ClusterDetailActivity.class);
        intent.putExtra("teamId", sessionId);
        intent.putExtra("uuId", uuId);
        context.startActivity(intent);
    }

    private void initView() {
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        className = (TextView) findViewById(R.id.class_id);
        chatWindow = (ImageView) findViewById(R.id.chatWindow);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        discussHeader = (ImageView) findViewById(R.id.class_header_id);
        teamId = (TextView) findViewById(R.id.teamId);
        memberNum = (TextView) findViewById(R.id.memberNum);
        listView = (ListView) findViewById(R.id.flower_ranking_id);
        bridgeWebView = (BridgeWebView) findViewById(R.id.lineChart);
        setToolBar(toolBar);
        title.setText("班群信息");
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        className.setOnClickListener(this);
        chatWindow.setOnClickListener(this);

        //时间选择器
        start = new TimePickerView.Builder(ClusterDetailActivity.this, onTimeSelectListener1)
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();
        end = new TimePickerView.Builder(ClusterDetailActivity.this, onTimeSelectListener2)
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();

        // The adapter receives the shared flowerRankList, so clearing and refilling that list
        // followed by notifyDataSetChanged updates the rows.
        adapter = new MemberAdapter(this, null, flowerRankList);
        listView.setAdapter(adapter);
    }

    /**
     * Both picker listeners only rewrite the label text; no new ranking request is made until
     * onSearch.
     */
    TimePickerView.OnTimeSelectListener onTimeSelectListener1 = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            startTime.setText(getTime(date));
        }
    };
    TimePickerView.OnTimeSelectListener onTimeSelectListener2 = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            endTime.setText(getTime(date));//选中事件回调
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTime:
                start.show();
                break;
            case R.id.endTime:
                end.show();
                break;

            case R.id.class_id:
                if(dataBeans!=null&&!TextUtils.isEmpty(dataBeans.getTeamId()))
                ClusterInfoActivity.startActivity(ClusterDetailActivity.this,dataBeans.getTeamId());
                break;
            case R.id.chatWindow:
                // A saved login token opens the team chat directly. Otherwise the code logs in
                // with a stored registration token, or, failing that, requests a token. In those
                // two fallback paths this click does not open the chat.
                if(!TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_LOGIN_YUNXIN_TOKEN, ""))){
                    if(dataBeans!=null&&!TextUtils.isEmpty(dataBeans.getTeamId()))
                        SessionHelper.startTeamSession(ClusterDetailActivity.this, dataBeans.getTeamId());
                }else {
                    if(!TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN,""))){
                        NimUtils.loginYunXin(ClusterDetailActivity.this, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""), SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN,""));

                    }else {
                        NimUtils.getNimToken(ClusterDetailActivity.this,SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""),SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""));
                    }
                }
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Month granularity only; this output is what getMillisecond parses back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    private String getMillisecond(String str) {
        // For a month M, "yyyy-MM" becomes "yyyy-MM-00-24-00-00". SimpleDateFormat parses
        // leniently by default, so day 0 resolves to the last day of the previous month, and hour
        // 24 then rolls forward to 00:00 on the 1st of M in the default time zone.
        String dateString2 = str+"-00-24-00-00";
        long Millisecond = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            Millisecond = sdf.parse(dateString2).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Millisecond+"";
    }

    /**
     * Public View handler that fetches the ranking again for whatever range the two labels
     * currently show.
     */
    public void onSearch(View view){
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending avatar load into discussHeader after the activity is torn down.
        Glide.clear(discussHeader);
    }
}
