/*
 * Copies DiscoverFragment's title, list and pull-to-refresh views out of an inflated layout and
 * clears them again. inject finds each required id through the ButterKnife finder, casts it and
 * stores it in the fragment field, and reset nulls those fields once the fragment's view is gone.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;

public class DiscoverFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoverFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.discoverRecyclerView, "field 'discoverRecyclerView'");
    target.discoverRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.discoverRefresh, "field 'discoverRefresh'");
    target.discoverRefresh = (PullToRefreshLayout) view;
  }

  public static void reset(DiscoverFragment target) {
    target.title = null;
    target.discoverRecyclerView = null;
    target.discoverRefresh = null;
  }
}
