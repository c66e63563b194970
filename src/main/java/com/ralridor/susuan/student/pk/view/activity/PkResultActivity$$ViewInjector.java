/*
 * Binds the views of PkResultActivity's result layout to its fields and wires three clickable
 * views to its click handler. inject looks up each id in source through the finder, casts it to
 * the field's type and stores it on target. share, checkDetail and again all forward clicks to
 * target.onViewClicked, which tells them apart by view id. reset nulls every field that inject
 * set, so the activity no longer holds the views.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PkResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PkResultActivity target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent
    // from the layout, so every view bound here must exist in activity_pk_result.
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.userAccuracy, "field 'userAccuracy'");
    target.userAccuracy = (TextView) view;
    view = finder.findRequiredView(source, R.id.userTime, "field 'userTime'");
    target.userTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.userScore, "field 'userScore'");
    target.userScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalName, "field 'rivalName'");
    target.rivalName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalAccuracy, "field 'rivalAccuracy'");
    target.rivalAccuracy = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalTime, "field 'rivalTime'");
    target.rivalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalScore, "field 'rivalScore'");
    target.rivalScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.resultMark, "field 'resultMark'");
    target.resultMark = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalHead, "field 'rivalHead'");
    target.rivalHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rivalResult, "field 'rivalResult'");
    target.rivalResult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userHead, "field 'userHead'");
    target.userHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = (ImageView) view;
    // target is a final parameter so this anonymous listener can capture it; the clicked view is
    // handed on unchanged so onViewClicked can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.checkDetail, "field 'checkDetail' and method 'onViewClicked'");
    target.checkDetail = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_main, "field 'mainView'");
    target.mainView = (LinearLayout) view;
    // again has no field on the activity, so only its click listener is set and reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.again, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views themselves.
   */
  public static void reset(PkResultActivity target) {
    target.userName = null;
    target.userAccuracy = null;
    target.userTime = null;
    target.userScore = null;
    target.rivalName = null;
    target.rivalAccuracy = null;
    target.rivalTime = null;
    target.rivalScore = null;
    target.resultMark = null;
    target.rivalHead = null;
    target.rivalResult = null;
    target.userHead = null;
    target.share = null;
    target.checkDetail = null;
    target.mainView = null;
  }
}
