/*
 * Searches for friends or class groups, with the mode read from the "type" intent extra: 1 for
 * same-school friends, 2 for discussion groups. onCreate inflates the layout and injects the
 * views. initView then builds the presenter, starts the recommendation load and creates the
 * adapter over the list fields. The presenter is given this activity as its QueryView, whose
 * methods expose the keyword, the two lists and a notifyDataSetChanged callback. Searching and
 * refreshing open a progress dialog that notifyDataSetChanged closes.
 */
package com.ralridor.susuan.student.communication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.communication.model.adapter.SearFriendAdapter;
import com.ralridor.susuan.student.communication.model.bean.DiscussList;
import com.ralridor.susuan.student.communication.model.bean.QueryList;
import com.ralridor.susuan.student.communication.presenter.QueryPresenter;
import com.ralridor.susuan.student.communication.presenter.impl.QueryPresenterImpl;
import com.ralridor.susuan.student.communication.view.QueryView;
import com.ralridor.susuan.student.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BasicActivity implements QueryView {


    @InjectView(R.id.searchContent)
    EditText searchContent;
    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    @InjectView(R.id.recommendStatus)
    TextView recommendStatus;
    @InjectView(R.id.refresh)
    TextView refresh;
    @InjectView(R.id.withoutMessage)
    TextView withoutMessage;
    private SearFriendAdapter adapter;
    private QueryPresenter queryPresenter;
    private int type;
    /**
     * Page of same-school recommendations last requested. It starts at 1 and each refresh
     * pre-increments it, so the first refresh asks for page 2.
     */
    private int pageIndex = 1;

    /**
     * The adapter keeps these same list instances, and the getters hand them out too, so results
     * show only if the lists are changed in place.
     */
    private List<QueryList> queryLists = new ArrayList<>();
    private List<DiscussList> discussLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        queryPresenter = new QueryPresenterImpl(this);
        // Only types 1 and 2 create an adapter. The mode chooses which list the adapter gets and
        // passes the other as null.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                recommendStatus.setText("同校好友推荐");
                queryPresenter.loadSameSchool(pageIndex);
                adapter = new SearFriendAdapter(this, queryLists, null);
                break;
            case 2:
                // Refresh always pages same-school friends, so it is hidden in group mode.
                refresh.setVisibility(View.GONE);
                recommendStatus.setText("同校老师班群推荐");
                queryPresenter.loadSameDiscuss();
                adapter = new SearFriendAdapter(this, null, duscussLists());
                break;
        }
        searchRecyclerView.setAdapter(adapter);
    }

    /**
     * Users who fail the auth check get the auth dialog instead, and the activity is not started.
     */
    public static void startActivity(Context context, int type) {
        if (AndroidUtils.getInfo().isAuthUser()) {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } else {
            AndroidUtils.userAuthDialog(context);
        }
    }

    @Override
    public String keyword() {
        return searchContent.getText().toString();
    }

    @Override
    public List<QueryList> getQueryList() {
        return queryLists;
    }

    /**
     * Updates the list and the empty-result message for the current mode, then closes the progress
     * dialog opened by a search or refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                if (queryLists.size() == 0) withoutMessage.setText("没有你要查找的人哦!");
                else withoutMessage.setText("");
                break;
            case 2:
                if (discussLists.size() == 0) withoutMessage.setText("没有你要查找的班级哦!");
                else withoutMessage.setText("");
                break;
        }
        AndroidUtils.dismissDialog();
    }

    @Override
    public List<DiscussList> duscussLists() {
        return discussLists;
    }

    @OnClick({R.id.cancel,R.id.search,R.id.refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.search:
                // An empty keyword does nothing, so no dialog opens that would wait for a result.
                if (TextUtils.isEmpty(searchContent.getText().toString())) return;
                AndroidUtils.showDialog(this);
                recommendStatus.setText("相关信息");
                // Once search results are showing, paging the recommendations no longer applies,
                // so refresh is hidden.
                refresh.setVisibility(View.GONE);
                switch (getIntent().getIntExtra("type", 0)) {
                    case 1:
                        queryPresenter.findFriend();
                        break;
                    case 2:
                        queryPresenter.findDiscuss();
                        break;
                }
                break;
            case R.id.refresh:
                AndroidUtils.showDialog(this);
                // Pre-increment: pageIndex 1 becomes 2 before the call, so page 1, already loaded
                // in initView, is not requested again.
                queryPresenter.loadSameSchool(++pageIndex);
                break;
        }
    }
}
