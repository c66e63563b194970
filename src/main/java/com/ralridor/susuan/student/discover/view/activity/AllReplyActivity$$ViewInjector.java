/*
 * Binds AllReplyActivity's six widget fields to views found by id in the source and routes clicks
 * on the like and send views to the activity's onViewClicked. inject runs when the activity binds
 * itself, and reset sets every field back to null.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

// Generated code from Butter Knife. Do not modify!
public class AllReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.discover.view.activity.AllReplyActivity target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with the quoted field name, and each cast fails
    // if the layout holds a different widget type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.allReplyListView, "field 'allReplyListView'");
    target.allReplyListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.likeSubject, "field 'likeSubject' and method 'onViewClicked'");
    target.likeSubject = (TextView) view;
    // The like and send views share one handler, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (EditText) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops the view references so the activity no longer holds them.
   */
  public static void reset(com.ralridor.susuan.student.discover.view.activity.AllReplyActivity target) {
    target.title = null;
    target.toolbar = null;
    target.allReplyListView = null;
    target.likeSubject = null;
    target.comment = null;
    target.send = null;
  }
}
