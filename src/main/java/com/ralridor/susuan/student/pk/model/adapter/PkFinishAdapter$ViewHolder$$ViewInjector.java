/*
 * Wires each view of a PkFinishAdapter row holder to its field. inject looks up every id in the
 * source through the ButterKnife finder and casts it to the field's type. reset nulls the same ten
 * fields, so the holder stops holding the row's views.
 */
package com.ralridor.susuan.student.pk.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PkFinishAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when the id is missing from the source, and the quoted field name goes
   * into that error; a view of the wrong class fails at the cast instead, so layout ids and field
   * types must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final PkFinishAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rivalHeadUrl, "field 'rivalHeadUrl'");
    target.rivalHeadUrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rivalName, "field 'rivalName'");
    target.rivalName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalAccuracy, "field 'rivalAccuracy'");
    target.rivalAccuracy = (TextView) view;
    view = finder.findRequiredView(source, R.id.rivalTime, "field 'rivalTime'");
    target.rivalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pkResultIcon, "field 'pkResultIcon'");
    target.pkResultIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pkResultScore, "field 'pkResultScore'");
    target.pkResultScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.myHeadUrl, "field 'myHeadUrl'");
    target.myHeadUrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.myName, "field 'myName'");
    target.myName = (TextView) view;
    view = finder.findRequiredView(source, R.id.myAccuracy, "field 'myAccuracy'");
    target.myAccuracy = (TextView) view;
    view = finder.findRequiredView(source, R.id.myTime, "field 'myTime'");
    target.myTime = (TextView) view;
  }

  /**
   * Clears exactly the fields inject set, in the same order, leaving no view references behind.
   */
  public static void reset(PkFinishAdapter.ViewHolder target) {
    target.rivalHeadUrl = null;
    target.rivalName = null;
    target.rivalAccuracy = null;
    target.rivalTime = null;
    target.pkResultIcon = null;
    target.pkResultScore = null;
    target.myHeadUrl = null;
    target.myName = null;
    target.myAccuracy = null;
    target.myTime = null;
  }
}
