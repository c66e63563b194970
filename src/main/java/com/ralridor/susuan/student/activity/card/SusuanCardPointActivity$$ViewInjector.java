/*
 * Binds the title, toolbar, list and count views of SusuanCardPointActivity from its layout by id,
 * casting each to its field type; findRequiredView fails, naming the field, if an id is absent.
 * reset nulls the four fields, so inject must run again before they are used.
 */
package com.ralridor.susuan.student.activity.card;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SusuanCardPointActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SusuanCardPointActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.commentRight, "field 'commentRight'");
    target.commentRight = (TextView) view;
  }

  public static void reset(SusuanCardPointActivity target) {
    target.title = null;
    target.toolbar = null;
    target.listview = null;
    target.commentRight = null;
  }
}
