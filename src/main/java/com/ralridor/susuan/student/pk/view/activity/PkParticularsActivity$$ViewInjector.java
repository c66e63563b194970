/*
 * Binds the title TextView and Toolbar of PkParticularsActivity for ButterKnife: inject looks each
 * view up by id in source through the Finder, which requires it to be present, and casts it into
 * the activity's field, while reset sets both fields back to null.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PkParticularsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.pk.view.activity.PkParticularsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.ralridor.susuan.student.pk.view.activity.PkParticularsActivity target) {
    target.title = null;
    target.toolbar = null;
  }
}
