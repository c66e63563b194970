/*
 * Fetches the user's invite log and shows how many users were invited together with a list of
 * them. Nothing is shown when the response is not a success.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.InviteDetailAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.InviteDetail;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class InviteDetailsActivity extends BasicActivity {
    private Toolbar toolBar;
    private TextView title;
    private TextView inviteCount;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_details);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        inviteCount = (TextView) findViewById(R.id.invite_num_id);
        setToolBar(toolBar);
        title = (TextView) findViewById(R.id.title);
        title.setText("邀请明细");
        recyclerView = (RecyclerView) findViewById(R.id.invite_detail_recyclerView_id);
        // The layout manager is set up front, so the list can draw as soon as the adapter arrives
        // in the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        HttpRequest.inviteLog(new OwinResposeListening<String>() {

            @Override
            public void onResponse(String response) {
                // The whole response is parsed into InviteDetail only after JsonUtils reports
                // success.
                if (JsonUtils.getSuccess(response)){
                    InviteDetail inviteDetail= new Gson().fromJson(response, InviteDetail.class);
                    List<InviteDetail.DataBean> dataBeanList = inviteDetail.getData();
                    // The count is the size of the data list. For example, 3 entries show
                    // "当前已邀请3名用户".
                    inviteCount.setText("当前已邀请"+dataBeanList.size()+"名用户");
                    // A new adapter is built from the parsed list on each successful response.
                    InviteDetailAdapter adapter =
                            new InviteDetailAdapter(InviteDetailsActivity.this,dataBeanList);
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }
}
