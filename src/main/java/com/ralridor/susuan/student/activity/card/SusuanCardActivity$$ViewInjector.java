/*
 * Copies views from the inflated layout into SusuanCardActivity's injected fields, and clears them
 * again. inject looks up each of six ids with findRequiredView, which fails with the quoted field
 * name if the id is missing, and casts each view to its field's type. reset sets the same six
 * fields back to null.
 */
package com.ralridor.susuan.student.activity.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SusuanCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SusuanCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xingxingCount, "field 'xingxingCount'");
    target.xingxingCount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (TextView) view;
    view = finder.findRequiredView(source, R.id.pointName, "field 'pointName'");
    target.pointName = (TextView) view;
    view = finder.findRequiredView(source, R.id.accuracy, "field 'accuracy'");
    target.accuracy = (TextView) view;
    view = finder.findRequiredView(source, R.id.costTime, "field 'costTime'");
    target.costTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = (TextView) view;
  }

  /**
   * After reset, any use of these fields throws NullPointerException until inject runs again.
   */
  public static void reset(SusuanCardActivity target) {
    target.xingxingCount = null;
    target.msg = null;
    target.pointName = null;
    target.accuracy = null;
    target.costTime = null;
    target.rank = null;
  }
}
