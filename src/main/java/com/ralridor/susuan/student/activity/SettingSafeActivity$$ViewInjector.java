/*
 * Binds SettingSafeActivity's views: inject looks up the title, toolbar and settings list by id
 * through the ButterKnife finder and casts each into its field, and reset sets the same three back
 * to null.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SettingSafeActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name if an id is missing from the inflated
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, final SettingSafeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.setting_ListView, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(SettingSafeActivity target) {
    target.title = null;
    target.toolbar = null;
    target.listView = null;
  }
}
