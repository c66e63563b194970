/*
 * Lists finished PK matches in a pull-to-refresh RecyclerView, paged by pageIndex and pageSize.
 * The activity owns dataListBeanList and gives that same list to the adapter and to the presenter
 * with every page request. Anything added to the list shows once notifyDataSetChanged runs.
 * Pulling down starts again from page 1 with an emptied list, and pulling up asks for the next
 * page.
 */
package com.ralridor.susuan.student.pk.view.activity;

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
import com.ralridor.susuan.student.pk.model.adapter.PkFinishAdapter;
import com.ralridor.susuan.student.pk.model.bean.PkFinish;
import com.ralridor.susuan.student.pk.presenter.PkFinishPresenter;
import com.ralridor.susuan.student.pk.presenter.impl.PkFinishPresenterImpl;
import com.ralridor.susuan.student.pk.view.PkFinishView;

import java.util.ArrayList;
import java.util.List;

public class PkFinishActivity extends BasicActivity implements PkFinishView {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pkFinishList)
    RecyclerView pkFinishList;
    private PkFinishAdapter adapter;
    @InjectView(R.id.pkFinishRefresh)
    PullToRefreshLayout pkFinishRefresh;
    private PkFinishPresenter pkFinishPresenter;
    private List<PkFinish.DataListBean> dataListBeanList = new ArrayList<>();
    /**
     * The page number starts at 1. It is reset to 1 on pull-down and goes up by one on each
     * pull-up, so two pull-ups request page 3.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_finish);
        ButterKnife.inject(this);
        initView();
        intiListening();
    }

    private void intiListening() {
        pkFinishRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // The page is reset and the list cleared before the reload, so old rows vanish
                // before page 1 is fetched again.
                pageIndex = 1;
                dataListBeanList.clear();
                adapter.notifyDataSetChanged();
                pkFinishPresenter.getListFinishPk(pageIndex,pageSize,dataListBeanList);
                // The spinner is switched off as soon as the request is made, not when the data
                // arrives.
                pkFinishRefresh.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // The index rises even if the previous page came back short or empty.
                pageIndex++;
                pkFinishPresenter.getListFinishPk(pageIndex, pageSize, dataListBeanList);
                pkFinishRefresh.setLoadMore(false);
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("已完成的PK");
        pkFinishList.setLayoutManager(new LinearLayoutManager(this));

        pkFinishPresenter = new PkFinishPresenterImpl(this);
        // Page 1 is requested with pageSize 20 before the adapter is built on the same list just
        // below.
        pkFinishPresenter.getListFinishPk(pageIndex, pageSize, dataListBeanList);

        adapter = new PkFinishAdapter(this, dataListBeanList);
        pkFinishList.setAdapter(adapter);
    }

    public static void startActivity(Context context) {
        Intent i = new Intent(context, PkFinishActivity.class);
        context.startActivity(i);
    }

    /**
     * This callback redraws the shared list after it has changed.
     */
    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
