/*
 * Binds RankActivity's radioGroup and toolbar from the layout through the finder, and reset nulls
 * both fields again; no listeners are set here, as RankActivity attaches its own.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class RankActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RankActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(RankActivity target) {
    target.radioGroup = null;
    target.toolbar = null;
  }
}
