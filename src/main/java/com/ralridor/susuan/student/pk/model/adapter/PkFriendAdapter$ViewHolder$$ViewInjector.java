/*
 * Wires the four views of a PkFriendAdapter row holder to their fields, and clears them again.
 * inject looks up each id with the ButterKnife finder and casts it to the field type. reset nulls
 * the same fields.
 */
package com.ralridor.susuan.student.pk.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.ImageBorder;

public class PkFriendAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name, and a view of another
   * class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PkFriendAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friendHead, "field 'friendHead'");
    target.friendHead = (ImageBorder) view;
    view = finder.findRequiredView(source, R.id.friendName, "field 'friendName'");
    target.friendName = (TextView) view;
    view = finder.findRequiredView(source, R.id.friendGrade, "field 'friendGrade'");
    target.friendGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.pkFriend, "field 'pkFriend'");
    target.pkFriend = (ImageView) view;
  }

  /**
   * Drops the holder's view references set by inject.
   */
  public static void reset(PkFriendAdapter.ViewHolder target) {
    target.friendHead = null;
    target.friendName = null;
    target.friendGrade = null;
    target.pkFriend = null;
  }
}
