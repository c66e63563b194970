/*
 * Binds the five views of PerfectActivity's layout to its fields by resource id, and clears them
 * again. Every lookup is required, so inject must run after the layout is set, and a missing id
 * fails with the quoted field name.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PerfectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PerfectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.perfect_name, "field 'perfectName'");
    target.perfectName = (EditText) view;
    view = finder.findRequiredView(source, R.id.perfect_school, "field 'perfectSchool'");
    target.perfectSchool = (EditText) view;
    view = finder.findRequiredView(source, R.id.perfect_grade, "field 'perfectGrade'");
    target.perfectGrade = (EditText) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views.
   */
  public static void reset(PerfectActivity target) {
    target.title = null;
    target.toolbar = null;
    target.perfectName = null;
    target.perfectSchool = null;
    target.perfectGrade = null;
  }
}
