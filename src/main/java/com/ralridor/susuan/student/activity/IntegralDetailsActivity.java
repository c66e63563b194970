/*
 * Shows a paged list of score records from the last 180 days in a RecyclerView. onCreate sets up
 * the views and adapter, requests page 1, and attaches a scroll listener. Each successful response
 * appends its records to the shared list that the adapter wraps, and sets isEnd when more pages
 * remain. The listener fetches the next page only when scrolling stops on the last item while
 * isEnd is true.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.IntegralDetailsAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ScoreDetail;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralDetailsActivity extends BasicActivity {
    private TextView title;
    private Toolbar toolBar;
    private RecyclerView recyclerView;
    private IntegralDetailsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<ScoreDetail.DataBean.DataListBean> scoreDetailList = new ArrayList<>();
    /**
     * Refreshed on every scroll and compared with the adapter's item count to tell when the last
     * row is in view.
     */
    private int lastVisibleItem = 0;
    private int pageIndex = 1;
    /**
     * Gate for loading more pages; it starts false and only a successful response can set it.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);

        initView();
        initData();
        initListen();
    }

    private void initListen() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows loaded, the last visible position is 19, and 19 + 1 == 20
                // meets the check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && isEnd) {
                    // Cleared before the request, so later idle events cannot start a second load
                    // while this page is still pending.
                    isEnd = false;
                    pageIndex++;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {


        // Score details of the last 180 days
        Date endTime=new Date(System.currentTimeMillis());
        // 180 days of 86400 seconds, times 1000 for milliseconds. The 1000L makes the product a
        // long, since 15,552,000,000 would overflow an int.
        Date startTime=new Date(System.currentTimeMillis()-(3600*24*180)*1000L);

        HttpRequest.listScoreDetails(startTime.getTime(), endTime.getTime(), pageIndex, new OwinResposeListening<String>(){

            @Override
            public void onResponse(String response) {
                // Non-success responses are ignored: the list is unchanged and isEnd stays false,
                // so scrolling requests nothing further. With a total of 45, page 2 gives 45 > 40
                // and allows more, while page 3 gives 45 > 60 and stops.
                if (JsonUtils.getSuccess(response)) {
                    ScoreDetail scoreDetail = new Gson().fromJson(response, ScoreDetail.class);
                    // Appends rather than replaces, so each page adds to the rows of earlier pages
                    // in the same list instance.
                    scoreDetailList.addAll(scoreDetail.getData().getDataList());
                    adapter.notifyDataSetChanged();
                    // 20 entries per page; true while more pages remain
                    isEnd = scoreDetail.getData().getTotal() > pageIndex * 20;
                }
            }
        });

    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.integral_details_listView);
        title.setText("积分明细");
        setToolBar(toolBar);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list object that responses append to, which is why
        // notifyDataSetChanged alone shows the new rows.
        adapter = new IntegralDetailsAdapter(this,scoreDetailList);
        recyclerView.setAdapter(adapter);
    }
}
