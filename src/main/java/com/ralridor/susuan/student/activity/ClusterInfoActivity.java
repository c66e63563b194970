/*
 * Shows the details of a discussion group whose id arrives as the "teamId" extra, and lets the
 * user open its members, send a message or leave it. onCreate finds the views and shows a progress
 * dialog, requests the group info, and wires the listeners. The response callback dismisses the
 * dialog, parses the response with Gson into dataBeans and fills the views. dataBeans stays null
 * until that response succeeds, so the member and send actions check it first. onClustered handles
 * clicks on the exit and send views, which call the server or the chat helpers.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ClusteredInfo;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.NimUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClusterInfoActivity extends BasicActivity {

    private Toolbar toolBar;
    private ImageView clusteredHead;
    private TextView clusteredName;
    private TextView clusteredSchool;
    private TextView teacherName;
    private TextView memberNum;
    private TextView school;
    private TextView clusteredInfo;
    private TextView clusteredNum;
    private TextView createTime;
    /**
     * Group data from the last successful info request. It is null before the response arrives or
     * when the request failed.
     */
    private ClusteredInfo.DataBean dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_info);
        initView();
        initData();
        initListen();
    }

    /**
     * 启动入口
     *
     * @param context
     * @param sessionId 群的id
     */
    public static void startActivity(Context context, String sessionId) {
        Intent intent = new Intent(context, ClusterInfoActivity.class);
        intent.putExtra("teamId", sessionId);
        context.startActivity(intent);
    }

    private void initListen() {
        memberNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before the group info has loaded, because the uuid passed to
                // the chat screen comes from it.
                if (dataBeans == null) {
                    return;
                }
                Intent intent = new Intent(ClusterInfoActivity.this, ChattingActivity.class);
                intent.putExtra("discussUuid", dataBeans.getUuid());
                startActivity(intent);
            }
        });
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // exitDiscuss reads the same teamId extra later.
        HttpRequest.getDiscussInfo(getIntent().getStringExtra("teamId"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog shown in initView is dismissed whether or not the request succeeded.
                AndroidUtils.dismissDialog();
                if (JsonUtils.getSuccess(response)) {
                    dataBeans = new Gson().fromJson(response, ClusteredInfo.class).getData();
                    // Falls back to the group avatar drawable if the header image cannot be
                    // loaded, and crops the image to a circle.
                    Glide.with(ClusterInfoActivity.this).load(dataBeans.getHeaderUrl()).error(R.drawable.nim_avatar_group).transform(new GlideCircleTransform(ClusterInfoActivity.this)).into(clusteredHead);

                    if (!TextUtils.isEmpty(dataBeans.getName())) {
                        clusteredName.setText(dataBeans.getName());
                        // The group name fills both the header and the info row. An empty name
                        // leaves the layout's default text in both.
                        clusteredInfo.setText(dataBeans.getName());
                    }
                    if (!TextUtils.isEmpty(dataBeans.getCreateUserName())) {
                        teacherName.setText(dataBeans.getCreateUserName());
                    }
                    if (!TextUtils.isEmpty(dataBeans.getCreateUserSchoolName())) {
                        clusteredSchool.setText(dataBeans.getCreateUserSchoolName());
                        school.setText(dataBeans.getCreateUserSchoolName());
                    }
                    // Appending "" always yields a non-empty string, so this check passes whenever
                    // the data loaded.
                    if (!TextUtils.isEmpty(dataBeans.getTotalCount() + "")) {
                        memberNum.setText(dataBeans.getTotalCount() + "");
                    }
                    if (!TextUtils.isEmpty(dataBeans.getTeamId())) {
                        clusteredNum.setText(dataBeans.getTeamId());
                    }
                    // createTime is read as epoch milliseconds and shown as year, month and day
                    // using the 年月日 pattern.
                    if (!TextUtils.isEmpty(dataBeans.getCreateTime() + "")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                        createTime.setText(sdf.format(new Date(dataBeans.getCreateTime())));
                    }

                } else {
                    AndroidUtils.Toast(ClusterInfoActivity.this, JsonUtils.getMsg(response));
                }
            }
        });
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.clusterinfo_toolBar_id);
        clusteredHead = (ImageView) findViewById(R.id.cluster_head_image_id);
        clusteredName = (TextView) findViewById(R.id.cluster_name_id);
        clusteredSchool = (TextView) findViewById(R.id.cluster_school_id);
        teacherName = (TextView) findViewById(R.id.teacher_name);
        memberNum = (TextView) findViewById(R.id.member_num);
        school = (TextView) findViewById(R.id.clustered_school);
        clusteredInfo = (TextView) findViewById(R.id.clustered_info);
        clusteredNum = (TextView) findViewById(R.id.clustered_num);
        createTime = (TextView) findViewById(R.id.create_time);
        toolBar.setNavigationIcon(R.mipmap.btn_back);
        // Shown while the info request runs and dismissed in its response handler.
        AndroidUtils.showDialog(this);
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void onClustered(View view) {
        switch (view.getId()) {
            case R.id.exitClustered:
                // The dialog is dismissed in exitDiscuss's response handler.
                AndroidUtils.showDialog(this);
                exitDiscuss();
                break;
            case R.id.sendMessage:
                // Sending needs the team id from the loaded data. With a stored login token the
                // team chat opens and this screen closes. Otherwise, with a registration token a
                // chat login is attempted, and if neither token is stored a token is requested
                // with the user token and id. In those two cases no chat opens from this tap.
                if (dataBeans != null && !TextUtils.isEmpty(dataBeans.getTeamId())) {
                    if (!TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_LOGIN_YUNXIN_TOKEN, ""))) {
                        SessionHelper.startTeamSession(this, dataBeans.getTeamId());
                        finish();
                    } else if (!TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN, ""))) {
                        NimUtils.loginYunXin(this, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""), SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN, ""));
                    }else {
                        NimUtils.getNimToken(this, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""), SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""));
                    }
                }

                break;
        }
    }

    /**
     * Both outcomes show the server's msg as a toast, but only a success closes the screen.
     */
    private void exitDiscuss() {
        HttpRequest.quitDiscussV2(getIntent().getStringExtra("teamId"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                AndroidUtils.dismissDialog();
                if (JsonUtils.getSuccess(response)) {
                    AndroidUtils.Toast(ClusterInfoActivity.this, JsonUtils.getMsg(response));
                    finish();
                } else {
                    AndroidUtils.Toast(ClusterInfoActivity.this, JsonUtils.getMsg(response));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any Glide load still targeting the avatar view, so a result does not arrive after
        // the activity is destroyed.
        Glide.clear(clusteredHead);
    }
}
