/*
 * Binds FriendPkActivity's annotated view fields: inject looks up each required view by its
 * resource id through the finder and casts it to the field's type. reset sets the same seven
 * fields back to null. inject must run after the layout is set, because every lookup is required
 * and fails when the id is absent. The string given with each id names the field in that failure.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class FriendPkActivity$$ViewInjector {
  /**
   * With ButterKnife.inject(this), source is the activity itself; a cast fails if the layout's
   * view has a different type.
   */
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.pk.view.activity.FriendPkActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.choose_grade_id, "field 'chooseGradeId'");
    target.chooseGradeId = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_question_count_id, "field 'chooseQuestionCountId'");
    target.chooseQuestionCountId = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_second_id, "field 'chooseSecondId'");
    target.chooseSecondId = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_setting_id, "field 'chooseSettingId'");
    target.chooseSettingId = (TextView) view;
    view = finder.findRequiredView(source, R.id.friendPkRecyclerView, "field 'friendPkRecyclerView'");
    target.friendPkRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.ralridor.susuan.student.pk.view.activity.FriendPkActivity target) {
    target.title = null;
    target.toolbar = null;
    target.chooseGradeId = null;
    target.chooseQuestionCountId = null;
    target.chooseSecondId = null;
    target.chooseSettingId = null;
    target.friendPkRecyclerView = null;
  }
}
