/*
 * Binds ViewHolder1's seven header fields to views in its layout and can clear them again. inject
 * looks up each id through the finder on the given source and casts the view to the field's
 * declared type. reset sets every field back to null, so the holder no longer keeps those views.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class ActivityAdapter$ViewHolder1$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, and the quoted text names the field in that
   * error. A view whose class differs from the field type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityAdapter.ViewHolder1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.wrong, "field 'wrong'");
    target.wrong = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.celebrity, "field 'celebrity'");
    target.celebrity = (ImageView) view;
    view = finder.findRequiredView(source, R.id.finish_count_id, "field 'finishCountId'");
    target.finishCountId = (TextView) view;
    view = finder.findRequiredView(source, R.id.daily_quest_id, "field 'dailyQuestId'");
    target.dailyQuestId = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.invite_friends_id, "field 'inviteFriendsId'");
    target.inviteFriendsId = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.garden, "field 'garden'");
    target.garden = (FrameLayout) view;
  }

  public static void reset(ActivityAdapter.ViewHolder1 target) {
    target.rank = null;
    target.wrong = null;
    target.celebrity = null;
    target.finishCountId = null;
    target.dailyQuestId = null;
    target.inviteFriendsId = null;
    target.garden = null;
  }
}
