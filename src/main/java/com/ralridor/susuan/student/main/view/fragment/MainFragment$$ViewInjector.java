/*
 * Copies the eight views MainFragment binds out of an inflated layout and clears them again.
 * inject finds each required id through the ButterKnife finder, casts it to the field's type and
 * assigns it. reset nulls all eight so the fragment holds no views after its view is destroyed.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;

public class MainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainFragment target, Object source) {
    View view;
    // findRequiredView throws when an id is absent and quotes the field name in the message, so
    // the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.recyclerView_id, "field 'recyclerViewId'");
    target.recyclerViewId = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_id, "field 'pullToRefreshLayoutId'");
    target.pullToRefreshLayoutId = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.user_medal_id, "field 'userMedalId'");
    target.userMedalId = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_head_id, "field 'userHeadId'");
    target.userHeadId = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name_id, "field 'userNameId'");
    target.userNameId = (TextView) view;
    // Field names need not match ids: R.id.tv_ip fills ipTv, and R.id.img_fly below fills
    // imageView.
    view = finder.findRequiredView(source, R.id.tv_ip, "field 'ipTv'");
    target.ipTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_fly, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(MainFragment target) {
    target.recyclerViewId = null;
    target.pullToRefreshLayoutId = null;
    target.toolbar = null;
    target.userMedalId = null;
    target.userHeadId = null;
    target.userNameId = null;
    target.ipTv = null;
    target.imageView = null;
  }
}
