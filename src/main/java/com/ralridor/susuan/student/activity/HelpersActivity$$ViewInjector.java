/*
 * Binds the three view fields of HelpersActivity from a layout source and clears them again.
 * inject finds each view by its resource id through the Finder and casts it to the field's type.
 * reset sets the same three fields back to null.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class HelpersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.activity.HelpersActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) view;
  }

  public static void reset(com.ralridor.susuan.student.activity.HelpersActivity target) {
    target.title = null;
    target.toolbar = null;
    target.expandableListView = null;
  }
}
