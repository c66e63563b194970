/*
 * Binds the comment screen's widgets to the activity's fields and clears them again. inject finds
 * each view by its resource id through the finder and casts it to the field's declared type. reset
 * nulls the same six fields so the activity no longer holds those views.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class NewsCommentActivity$$ViewInjector {
  /**
   * Each lookup is required, so the finder is given a field description to use when an id is
   * absent; a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.discover.view.activity.NewsCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.subjectTitle, "field 'subjectTitle'");
    target.subjectTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.showImage, "field 'showImage'");
    target.showImage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.addImage, "field 'addImage'");
    target.addImage = (ImageView) view;
  }

  /**
   * Nulls exactly the six fields that inject assigned.
   */
  public static void reset(com.ralridor.susuan.student.discover.view.activity.NewsCommentActivity target) {
    target.title = null;
    target.toolbar = null;
    target.subjectTitle = null;
    target.commentContent = null;
    target.showImage = null;
    target.addImage = null;
  }
}
