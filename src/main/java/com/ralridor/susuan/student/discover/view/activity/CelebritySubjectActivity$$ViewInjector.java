/*
 * Binds and unbinds the four views of CelebritySubjectActivity: inject finds each required id in
 * source and casts it to its field's type, and reset nulls the same fields.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;

public class CelebritySubjectActivity$$ViewInjector {
  /**
   * If the layout lacks any of these ids, findRequiredView throws with the quoted field
   * description.
   */
  public static void inject(ButterKnife.Finder finder, final CelebritySubjectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.celebrityRecyclerView, "field 'celebrityRecyclerView'");
    target.celebrityRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.celebrityRefresh, "field 'celebrityRefresh'");
    target.celebrityRefresh = (PullToRefreshLayout) view;
  }

  /**
   * Drops all four view references, leaving the fields null.
   */
  public static void reset(CelebritySubjectActivity target) {
    target.title = null;
    target.toolbar = null;
    target.celebrityRecyclerView = null;
    target.celebrityRefresh = null;
  }
}
