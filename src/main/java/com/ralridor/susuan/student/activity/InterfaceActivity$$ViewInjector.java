/*
 * Binds the six view fields of InterfaceActivity from the views with matching ids in source, and
 * clears them again in reset.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class InterfaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InterfaceActivity target, Object source) {
    View view;
    // The text names the field in ButterKnife's error when the id is not found in source.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = (Switch) view;
    view = finder.findRequiredView(source, R.id.switch2, "field 'switch2'");
    target.switch2 = (Switch) view;
    view = finder.findRequiredView(source, R.id.switch3, "field 'switch3'");
    target.switch3 = (Switch) view;
    view = finder.findRequiredView(source, R.id.token, "field 'token'");
    target.token = (EditText) view;
  }

  /**
   * Nulls every field set by inject so the activity stops holding its views.
   */
  public static void reset(InterfaceActivity target) {
    target.title = null;
    target.toolbar = null;
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.token = null;
  }
}
