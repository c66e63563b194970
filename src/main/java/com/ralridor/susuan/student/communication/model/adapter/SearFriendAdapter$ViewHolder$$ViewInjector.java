/*
 * Binds each of the eight SearFriendAdapter.ViewHolder fields to the view with the matching id
 * under source, and reset clears them. Each lookup uses findRequiredView, whose third argument
 * names the field in the error raised when the id is absent. Each result is cast to the field's
 * declared type, so the layout must use those widget types.
 */
package com.ralridor.susuan.student.communication.model.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SearFriendAdapter$ViewHolder$$ViewInjector {
  /**
   * Called through ButterKnife.inject from the ViewHolder constructor, with the row view as
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.communication.model.adapter.SearFriendAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (com.ralridor.susuan.student.view.ImageBorder) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.medal, "field 'medal'");
    target.medal = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.addFriends, "field 'addFriends'");
    target.addFriends = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_tag, "field 'imagTag'");
    target.imagTag = (android.widget.ImageView) view;
  }

  /**
   * Clears every bound field so the holder no longer references the views.
   */
  public static void reset(com.ralridor.susuan.student.communication.model.adapter.SearFriendAdapter.ViewHolder target) {
    target.head = null;
    target.name = null;
    target.medal = null;
    target.grade = null;
    target.school = null;
    target.addFriends = null;
    target.status = null;
    target.imagTag = null;
  }
}
