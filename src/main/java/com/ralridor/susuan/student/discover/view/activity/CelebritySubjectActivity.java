/*
 * Shows a pageable list of story subjects, 20 per page. Each initData call hands the presenter
 * celebritySubjectList itself, and the presenter reports back through notifyDataSetChanged, which
 * the adapter sharing that list needs in order to redraw. Pull-down and every resume restart from
 * page 0 with an empty list, and pull-up asks for the next page.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.discover.model.adapter.CelebritySubjectAdapter;
import com.ralridor.susuan.student.discover.model.bean.CelebritySubject;
import com.ralridor.susuan.student.discover.presenter.CelebritySubjectPresenter;
import com.ralridor.susuan.student.discover.presenter.impl.CelebritySubjectPresenterImpl;
import com.ralridor.susuan.student.discover.view.CelebritySubjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：名人数学列表页面
 */
public class CelebritySubjectActivity extends BasicActivity implements CelebritySubjectView {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.celebrityRecyclerView)
    RecyclerView celebrityRecyclerView;
    @InjectView(R.id.celebrityRefresh)
    PullToRefreshLayout celebrityRefresh;

    /**
     * Shared by the adapter and passed to the presenter, so both see the same items.
     */
    private List<CelebritySubject> celebritySubjectList = new ArrayList<>();
    private CelebritySubjectPresenter subjectPresenter;
    private CelebritySubjectAdapter adapter;

    /**
     * Zero-based index of the page last requested.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity_subject);
        ButterKnife.inject(this);
        // initView must run first, because the refresh listener uses the adapter and presenter it
        // creates.
        initView();
        initListening();
    }

    private void initListening() {
        celebrityRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageIndex = 0;
                // Cleared before the request so a reload does not duplicate items, and the adapter
                // is told at once so it stops drawing removed rows.
                celebritySubjectList.clear();
                adapter.notifyDataSetChanged();
                subjectPresenter.initData(pageIndex, celebritySubjectList);
                celebrityRefresh.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // The first pull-up turns 0 into 1, and the incremented index is kept for the next
                // one.
                subjectPresenter.initData(++pageIndex, celebritySubjectList);
                celebrityRefresh.setLoadMore(false);
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("波波与阿福的奇幻旅行");
        celebrityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectPresenter = new CelebritySubjectPresenterImpl(this);

        adapter = new CelebritySubjectAdapter(this, celebritySubjectList);
        celebrityRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return to this screen, so the list
        // always reloads from page 0.
        pageIndex = 0;
        celebritySubjectList.clear();
        adapter.notifyDataSetChanged();
        subjectPresenter.initData(pageIndex, celebritySubjectList);

    }

    @Override
    public void notifyDataSetChanged() {
        // Part of CelebritySubjectView; redraws the list after the shared list has changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int pageSize() {
        return 20;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CelebritySubjectActivity.class);
        context.startActivity(intent);
    }
}
