/*
 * Wires RankFragment's two annotated view fields to views found in the given source, and clears
 * them again. inject looks up each id with findRequiredView and casts it to the field's type,
 * while reset nulls both fields so the fragment no longer holds views after teardown.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;

public class RankFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.main.view.fragment.RankFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rankRecyclerView, "field 'rankRecyclerView'");
        target.rankRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.pullToRefreshLayout_id, "field 'pullToRefreshLayoutId'");
        target.pullToRefreshLayoutId = (PullToRefreshLayout) view;
    }

    /**
     * Called from RankFragment.onDestroyView through ButterKnife.reset, so both fields are null
     * between view teardown and the next inject.
     */
    public static void reset(com.ralridor.susuan.student.main.view.fragment.RankFragment target) {
        target.rankRecyclerView = null;
        target.pullToRefreshLayoutId = null;
    }
}
