/*
 * Binds SusuanCardPointAdapter.ViewHolder fields to views: inject looks up the label and nested
 * list by id through the finder, which fails when a view is required but missing, and reset sets
 * both fields back to null.
 */
package com.ralridor.susuan.student.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SusuanCardPointAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SusuanCardPointAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_card_lable, "field 'tvCardLable'");
    target.tvCardLable = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardPointView, "field 'cardPointView'");
    target.cardPointView = (RecyclerView) view;
  }

  public static void reset(SusuanCardPointAdapter.ViewHolder target) {
    target.tvCardLable = null;
    target.cardPointView = null;
  }
}
