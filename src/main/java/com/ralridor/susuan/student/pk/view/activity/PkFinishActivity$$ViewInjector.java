/*
 * Binds the four view fields of the finished-PK screen (title, toolbar, list and refresh layout)
 * by id and casts each to its widget type. reset nulls them again. A missing id makes
 * findRequiredView throw an error naming the field.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class PkFinishActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.pk.view.activity.PkFinishActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.pkFinishList, "field 'pkFinishList'");
        target.pkFinishList = (android.support.v7.widget.RecyclerView) view;
        view = finder.findRequiredView(source, R.id.pkFinishRefresh, "field 'pkFinishRefresh'");
        // The refresh layout comes from the NIM UIKit library, so the cast requires that exact
        // class in the layout.
        target.pkFinishRefresh = (com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout) view;
    }

    /**
     * Undoes inject by clearing all four fields.
     */
    public static void reset(com.ralridor.susuan.student.pk.view.activity.PkFinishActivity target) {
        target.title = null;
        target.toolbar = null;
        target.pkFinishList = null;
        target.pkFinishRefresh = null;
    }
}
