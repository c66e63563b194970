/*
 * Lists the user's finished PK matches page by page in a pull-to-refresh list and opens the
 * details of a tapped one. The datas list is shared with the adapter, so every load appends to it
 * and calls notifyDataSetChanged instead of replacing the adapter. pageIndex starts at 1;
 * pull-down resets it and clears datas before reloading, while pull-up increments it and fetches
 * the next page. Tapping a row with a non-empty pkUuid starts PkParticularsActivity with type 2
 * and that uuid.
 */
package com.ralridor.susuan.student.pkinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.PkFinishAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkFinish;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成PK列表
 */

public class PkFinishActivity extends BasicActivity
{
    private Toolbar toolBar;
    private TextView title;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView pullToRefreshListView;
    private PkFinishAdapter adapter;
    /**
     * Handed to the adapter at creation, so it must be changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<PkFinish.DataBean.DataListBean> datas = new ArrayList<>();
    /**
     * pageIndex starts at 1 and each request sends it with pageSize 20 to listFinishPk.
     */
    private int pageIndex = 1, pageSize = 20;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_finish);
        pullToRefreshListView = (ListView) findViewById(R.id.pk_pulltoresh_id);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout_id);
        toolBar = (Toolbar) findViewById(R.id.toolbar);

        title = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progress_loding);
        title.setText("已完成的PK");
        setToolBar(toolBar);
        // The adapter exists before the first initData, so responses only need to notify it.
        adapter = new PkFinishAdapter(this, datas);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setDividerHeight(0);
        initData();
        initListing();
    }

    private void initListing()
    {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onPullDownToRefresh()
            {
                // Clearing and notifying before the request removes old rows at once, so the
                // reloaded first page is not appended after stale entries.
                pageIndex = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                initData();
                // The refresh indicator is hidden right after the request starts, not when its
                // response arrives.
                pullToRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh()
            {
                // Advanced before initData reads it, so starting from page 1 a pull-up requests
                // page 2.
                pageIndex++;
                initData();
                pullToRefreshLayout.setLoadMore(false);
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position i indexes datas directly; rows without a pkUuid ignore taps.
                if (!TextUtils.isEmpty(datas.get(i).getPkUuid()))
                {
                    Intent intent = new Intent(PkFinishActivity.this, PkParticularsActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("pkUuid", datas.get(i).getPkUuid());
                    AndroidUtils.gotoActivity(PkFinishActivity.this, true, intent);
                }


            }
        });
    }

    private void initData()
    {

        HttpRequest.listFinishPk(this, pageIndex, pageSize, new OwinResposeListening<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Hidden on any response, whether it succeeds or not.
                progressBar.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response))
                {
                    Gson gson = new Gson();
                    PkFinish pkFinish = gson.fromJson(response, PkFinish.class);
                    List<PkFinish.DataBean.DataListBean> data = pkFinish.getData().getDataList();
                    // Appends this page after the rows already loaded; a successful response with
                    // an empty dataList adds nothing.
                    datas.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // On failure the server's data field is shown as a toast and datas is left
                    // unchanged.
                    AndroidUtils.Toast(PkFinishActivity.this, JsonUtils.getData(response));
                }


            }
        });


    }
}
