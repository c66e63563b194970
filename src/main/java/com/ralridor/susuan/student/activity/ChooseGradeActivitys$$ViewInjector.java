/*
 * Binds and clears the three views of ChooseGradeActivitys. inject looks up each required id
 * through the ButterKnife finder and casts the result into the matching field, and reset sets the
 * same three fields back to null.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

/**
 * Injector for com.ralridor.susuan.student.activity.ChooseGradeActivitys
 */
public class ChooseGradeActivitys$$ViewInjector {
  /**
   * Each description string names the field in the error that findRequiredView raises when the id
   * is missing from the source. Each cast assumes the layout declares that id with the matching
   * view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.activity.ChooseGradeActivitys target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.grade_listView_id, "field 'gradeListViewId'");
    target.gradeListViewId = (ListView) view;
  }

  public static void reset(com.ralridor.susuan.student.activity.ChooseGradeActivitys target) {
    target.title = null;
    target.toolbar = null;
    target.gradeListViewId = null;
  }
}
