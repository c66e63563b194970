/*
 * Shows system announcements in a RecyclerView and loads them page by page. initData requests one
 * page of pageSize items, appends the results to messageContentData and refreshes the adapter. The
 * scroll listener asks for the next page when scrolling stops on the last item and isEnd says more
 * items remain. isEnd also works as a lock: it is cleared before each extra request and set again
 * only from a successful response.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.AwardMessageAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.SystemMessageContent;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BasicActivity {

    private TextView title;

    private Toolbar toolBar;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private AwardMessageAdapter adapter;

    /**
     * Updated on every scroll from the layout manager and compared with the item count when
     * scrolling stops.
     */
    private int lastVisibleItem = 0;

    /**
     * Page number starting at 1; it grows by one for each extra load.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    /**
     * True while the server reports more items than the pages loaded so far; it starts false so no
     * extra load fires before the first response.
     */
    private boolean isEnd = false;

    /**
     * initData appends each page to this list, which onCreate passes to the adapter.
     */
    private List<SystemMessageContent.DataBean.DataListBean> messageContentData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.systemMessage_recyclerView_id);
        setToolBar(toolBar);
        title.setText("系统公告");

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AwardMessageAdapter(this,messageContentData);
        recyclerView.setAdapter(adapter);

        initData();
        initListen();
    }

    private void initListen() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && isEnd ) {
                    isEnd = false;
                    pageIndex += 1;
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

    private void initData(){
        HttpRequest.listMessages(pageIndex, pageSize, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)){
                    Gson gson = new Gson();
                    SystemMessageContent messageContent = gson.fromJson(response, SystemMessageContent.class);

                    messageContentData.addAll(messageContent.getData().getDataList());

                    adapter.notifyDataSetChanged();

                    // A total of 25 gives true after page 2 (25 > 20) and false after page 3 (25 >
                    // 30 fails), which ends paging. A response without success leaves isEnd false,
                    // so no further page is requested.
                    isEnd = messageContent.getData().getTotal()>(pageIndex*10)?true:false;
                }
            }
        });
    }
}
