/*
 * Binds the fourteen views of PkMatchActivity's layout into its fields and clears them again.
 * inject looks each id up in source through the ButterKnife Finder and casts it to the field's
 * declared type, so a layout view of another class fails with a ClassCastException. reset nulls
 * the same fields, so both methods must stay in step with the activity's @InjectView fields.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.ImageBorder;

public class PkMatchActivity$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent from source, and the quoted field name in its
   * message tells which binding failed; the first missing view stops injection, leaving later
   * fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final PkMatchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_time_id, "field 'matchTimeId'");
    target.matchTimeId = (Chronometer) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancleSystemPk, "field 'cancleSystemPk'");
    target.cancleSystemPk = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cancelFriendPk, "field 'cancelFriendPk'");
    target.cancelFriendPk = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wxksPk, "field 'wxksPk'");
    target.wxksPk = (ImageView) view;
    view = finder.findRequiredView(source, R.id.myHeader, "field 'myHeader'");
    target.myHeader = (ImageBorder) view;
    view = finder.findRequiredView(source, R.id.myName, "field 'myName'");
    target.myName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalHead, "field 'rivalHead'");
    target.rivalHead = (ImageBorder) view;
    view = finder.findRequiredView(source, R.id.rivalName, "field 'rivalName'");
    target.rivalName = (TextView) view;
    view = finder.findRequiredView(source, R.id.matchStatus, "field 'matchStatus'");
    target.matchStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.matchImage, "field 'matchImage'");
    target.matchImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pkBackground, "field 'pkBackground'");
    target.pkBackground = (LinearLayout) view;
  }

  /**
   * Dropping every reference lets the view tree be released once the activity no longer uses it; a
   * field added to inject but not here would keep its view alive.
   */
  public static void reset(PkMatchActivity target) {
    target.matchTimeId = null;
    target.toolbar = null;
    target.title = null;
    target.cancleSystemPk = null;
    target.cancelFriendPk = null;
    target.wxksPk = null;
    target.myHeader = null;
    target.myName = null;
    target.rivalHead = null;
    target.rivalName = null;
    target.matchStatus = null;
    target.matchImage = null;
    target.background = null;
    target.pkBackground = null;
  }
}
