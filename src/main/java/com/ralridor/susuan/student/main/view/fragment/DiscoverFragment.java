/*
 * Shows a refreshable list of activities backed by a presenter. initView creates the presenter
 * with this fragment as its view and passes it the list that the adapter also displays. The
 * presenter reports back through setNotifyDataSetChanged and setFinishTaskCount. Each resume
 * starts the pull-to-refresh, whose pull-down handler makes the presenter re-run
 * initTodayUndoCount and initActivities; pull-up only ends the load-more state.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.model.adapter.ActivityAdapter;
import com.ralridor.susuan.student.main.model.bean.ActivityDetail;
import com.ralridor.susuan.student.main.presenter.DiscoverPresenter;
import com.ralridor.susuan.student.main.presenter.impl.DiscoverPresenterImpl;
import com.ralridor.susuan.student.main.view.DiscoverView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment implements DiscoverView {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.discoverRecyclerView)
    RecyclerView discoverRecyclerView;
    @InjectView(R.id.discoverRefresh)
    PullToRefreshLayout discoverRefresh;


    private DiscoverPresenter discoverPresenter;

    /**
     * The same list object goes to the presenter and the adapter, so replacing this field with a
     * new list would leave the adapter showing the old one.
     */
    private List<ActivityDetail> activityDetailList = new ArrayList<>();
    private ActivityAdapter activityAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_fragment, container, false);
        ButterKnife.inject(this, view);
        initView();
        initListening();
        return view;
    }

    private void initListening() {
        discoverRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                discoverPresenter.initTodayUndoCount();
                discoverPresenter.initActivities(activityDetailList);
                // The spinner is closed at once, without waiting for the presenter's results.
                discoverRefresh.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // There is no paging, so load-more is cancelled immediately.
                discoverRefresh.setLoadMore(false);
            }
        });
    }

    private void initView() {
        title.setText("发现");
        discoverRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        discoverPresenter = new DiscoverPresenterImpl(this);
        discoverPresenter.initActivities(activityDetailList);
        activityAdapter = new ActivityAdapter(getActivity(),activityDetailList);
        discoverRecyclerView.setAdapter(activityAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is null after ButterKnife.reset in onDestroyView, hence the check before
        // starting a refresh.
        if (discoverRefresh!=null){
            discoverRefresh.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void setNotifyDataSetChanged() {
        // Redraws the whole list after the presenter has changed activityDetailList.
        activityAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFinishTaskCount(String s) {
        activityAdapter.setFinishCount(s);
    }
}
