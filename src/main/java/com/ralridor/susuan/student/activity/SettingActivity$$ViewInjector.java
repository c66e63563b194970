/*
 * Binds the settings screen's toolbar, list and title views to the matching fields of a
 * SettingActivity, and reset clears those fields again. inject looks each view up through the
 * ButterKnife finder; findRequiredView fails, naming the quoted field, when an id is absent from
 * the source.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.setting_ListView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * Drops the three references so the activity no longer points at views that are gone.
   */
  public static void reset(SettingActivity target) {
    target.toolbar = null;
    target.listView = null;
    target.title = null;
  }
}
