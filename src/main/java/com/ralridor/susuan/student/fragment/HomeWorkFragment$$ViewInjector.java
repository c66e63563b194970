/*
 * Binds the required view with id title from the source into HomeWorkFragment.title, and reset
 * clears that field.
 */
package com.ralridor.susuan.student.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class HomeWorkFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeWorkFragment target, Object source) {
    View view;
    // findRequiredView fails with this field description if the view is missing.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(HomeWorkFragment target) {
    target.title = null;
  }
}
