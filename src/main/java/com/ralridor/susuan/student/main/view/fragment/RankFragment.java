/*
 * Shows one ranking list in a pull-to-refresh RecyclerView and opens a user dialog when a row is
 * clicked. The fragment acts as the view for a RankPresenter: each refresh calls initListRank on
 * the presenter, and the presenter later hands data back through setRankInfo and reads the ranking
 * kind through type(). The kind is an int stored in the arguments by newInstance, and setRankInfo
 * also passes it to the adapter. View fields are bound in onCreateView and cleared in
 * onDestroyView. rankListBeanList is shared by the adapter and the click handler, so removing a
 * friend edits it in place.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.fragment.UserInfoDialogFragment;
import com.ralridor.susuan.student.main.model.adapter.RankInfoAdapter;
import com.ralridor.susuan.student.main.model.bean.RankInfo;
import com.ralridor.susuan.student.main.presenter.RankPresenter;
import com.ralridor.susuan.student.main.presenter.impl.RankPresenterImpl;
import com.ralridor.susuan.student.main.view.RankView;
import com.ralridor.susuan.student.utils.AndroidUtils;

import java.util.List;

public class RankFragment extends Fragment implements RankView, RankInfoAdapter.OnItemClickListener {

    @InjectView(R.id.rankRecyclerView)
    RecyclerView rankRecyclerView;
    /**
     * 我的排名信息、
     */
    private RankInfo.MyRankBean myRankBean;
    @InjectView(R.id.pullToRefreshLayout_id)
    PullToRefreshLayout pullToRefreshLayoutId;
    private RankInfoAdapter adapter;
    /**
     * 排行列表信息
     */
    private List<RankInfo.RankListBean> rankListBeanList;
    private RankPresenter rankPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must follow inflation and come before initView and intListening, which use the
        // bound refresh layout and create the presenter the listener calls.
        View view = inflater.inflate(R.layout.rank_item, container, false);
        ButterKnife.inject(this, view);
        initView();
        intListening();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers a refresh each time the fragment resumes, so the list is reloaded through the
        // pull-down callback rather than once at creation.
        pullToRefreshLayoutId.autoRefresh();
    }

    private void intListening() {
        pullToRefreshLayoutId.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                rankPresenter.initListRank();


                // The indicator is stopped right after the request is started; the list itself is
                // replaced later when setRankInfo runs.
                pullToRefreshLayoutId.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up is ended at once, so the list has no paging and only pull-down reloads
                // it.
                pullToRefreshLayoutId.setLoadMore(false);
            }
        });
    }

    private void initView() {
        rankPresenter = new RankPresenterImpl(this);
    }

    /**
     * 申明一个创建方法
     */

    public static RankFragment newInstance(int type) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        rankFragment.setArguments(bundle);
        return rankFragment;

    }

    @Override
    public int type() {
        // Needs the arguments set by newInstance; the same value is passed to the adapter in
        // setRankInfo.
        return getArguments().getInt("type");
    }


    @Override
    public void setRankInfo(RankInfo rankInfo) {
        // The result can arrive after onDestroyView has nulled the bound views, and then it is
        // dropped.
        if (rankRecyclerView == null) {
            return;
        }
        myRankBean = rankInfo.getMyRank();
        rankListBeanList = rankInfo.getRankList();
        // A new adapter is built on every result, holding this fragment as its click listener and
        // the fresh lists.
        adapter = new RankInfoAdapter(getActivity(), myRankBean, rankListBeanList, this);
        adapter.setType(getArguments().getInt("type"));
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(final int position) {
        // The clicked position indexes rankListBeanList directly, so the adapter's positions must
        // match this list.
        String uUid = rankListBeanList.get(position).getUserUuid();
        rankListBeanList.get(position).getSchoolName();
        final UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(uUid);
        dialogFragment.show(getChildFragmentManager(), "dialog");
        dialogFragment.setOnDeleteFriend(new UserInfoDialogFragment.OnDeleteFriend() {
            @Override
            public void isSuccess(boolean isFlag, String response) {
                if (isFlag) {
                    AndroidUtils.Toast(getActivity(), "删除成功");
                    dialogFragment.dismiss();

                    // After a successful delete the same position is removed from the list the
                    // adapter shares, and the whole list is redrawn.
                    rankListBeanList.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    AndroidUtils.Toast(getActivity(), "删除失败");
                }
            }
        });

    }


}
