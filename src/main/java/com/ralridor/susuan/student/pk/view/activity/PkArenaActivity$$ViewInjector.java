/*
 * Binds the eight view fields of the PK arena screen and clears them again. inject finds each id
 * through the finder, which throws an error naming the field when the id is missing from the
 * layout. It then casts the view to the field's widget type. reset sets the same eight fields back
 * to null so the views are no longer held.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PkArenaActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.pk.view.activity.PkArenaActivity target, Object source) {
        View view;
        // The third argument is only the field description used in the error raised when
        // R.id.toolbar is absent.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // The cast throws ClassCastException if the layout uses a different widget class for this
        // id.
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.systemPk, "field 'systemPk'");
        target.systemPk = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.friendsPk, "field 'friendsPk'");
        target.friendsPk = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.pkFinishNum, "field 'pkFinishNum'");
        target.pkFinishNum = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.friend_pk_message, "field 'friendPkMessage'");
        target.friendPkMessage = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.pkInviteRecord, "field 'pkInviteRecord'");
        target.pkInviteRecord = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = (android.widget.LinearLayout) view;
    }

    /**
     * Clears every field that inject set, in the same order, leaving the activity with no view
     * references.
     */
    public static void reset(com.ralridor.susuan.student.pk.view.activity.PkArenaActivity target) {
        target.toolbar = null;
        target.title = null;
        target.systemPk = null;
        target.friendsPk = null;
        target.pkFinishNum = null;
        target.friendPkMessage = null;
        target.pkInviteRecord = null;
        target.background = null;
    }
}
