/*
 * Binds the three annotated views of UpdateNameActivity to its fields in inject and nulls them
 * again in reset. Both methods must name the same fields, and inject runs from ButterKnife.inject
 * after the layout is set.
 */
package com.ralridor.susuan.student.activity.userinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class UpdateNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdateNameActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.updateName_ed_id, "field 'updateNameEdId'");
    target.updateNameEdId = (EditText) view;
  }

  public static void reset(UpdateNameActivity target) {
    target.title = null;
    target.toolbar = null;
    target.updateNameEdId = null;
  }
}
