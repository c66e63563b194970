/*
 * Binds the views of CelebrityDetailActivity's layout to its fields and unbinds them again. inject
 * looks up each view id in source through the ButterKnife finder and casts it to the field's type,
 * and reset sets the same fields back to null.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;

public class CelebrityDetailActivity$$ViewInjector {
  /**
   * findRequiredView throws an exception quoting the given field description when source lacks the
   * id, so all 13 views must exist in the layout. A view of a different type than its field fails
   * at the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CelebrityDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.lv_subjectlist, "field 'lvSubjectlist'");
    target.lvSubjectlist = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.likeSubject, "field 'likeSubject'");
    target.likeSubject = (TextView) view;
    view = finder.findRequiredView(source, R.id.shareSubject, "field 'shareSubject'");
    target.shareSubject = (TextView) view;
    view = finder.findRequiredView(source, R.id.replay, "field 'replay'");
    target.replay = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.llReply = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (Button) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.commentRight, "field 'commentRight'");
    target.commentRight = (TextView) view;
    // parentId is the root whose subtree CelebrityDetailActivity walks in setupUI to attach its
    // keyboard-hiding touch listener.
    view = finder.findRequiredView(source, R.id.parentId, "field 'parentId'");
    target.parentId = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commentDetail, "field 'commentDetail'");
    target.commentDetail = (LinearLayout) view;
  }

  /**
   * Nulls all 13 fields that inject sets, so the activity no longer holds its views; any later use
   * of them meets null.
   */
  public static void reset(CelebrityDetailActivity target) {
    target.title = null;
    target.toolbar = null;
    target.lvSubjectlist = null;
    target.comment = null;
    target.likeSubject = null;
    target.shareSubject = null;
    target.replay = null;
    target.llReply = null;
    target.send = null;
    target.refresh = null;
    target.commentRight = null;
    target.parentId = null;
    target.commentDetail = null;
  }
}
