/*
 * ButterKnife binder for RuleActivity: inject looks up the title, toolbar and list views from the
 * source and assigns them to the target's package-visible fields, and reset clears them again.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class RuleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RuleActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rule_listView_id, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(RuleActivity target) {
    target.title = null;
    target.toolbar = null;
    target.listView = null;
  }
}
