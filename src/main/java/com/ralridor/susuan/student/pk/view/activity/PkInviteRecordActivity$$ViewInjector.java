/*
 * Binds the invite screen's title, toolbar, RecyclerView and refresh layout by id and casts each
 * to its widget type. reset clears them. A missing id makes findRequiredView throw an error naming
 * the field.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PkInviteRecordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.pk.view.activity.PkInviteRecordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.pkInviteRecordView, "field 'pkInviteRecordView'");
        target.pkInviteRecordView = (android.support.v7.widget.RecyclerView) view;
        view = finder.findRequiredView(source, R.id.refreshRecord, "field 'refreshRecord'");
        // The cast needs the NIM UIKit PullToRefreshLayout in the layout at this id.
        target.refreshRecord = (com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout) view;
    }

    /**
     * Clears the four fields that inject set.
     */
    public static void reset(com.ralridor.susuan.student.pk.view.activity.PkInviteRecordActivity target) {
        target.title = null;
        target.toolbar = null;
        target.pkInviteRecordView = null;
        target.refreshRecord = null;
    }
}
