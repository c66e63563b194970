/*
 * Binds ChattingActivity's four annotated views. inject looks each one up by id as a required
 * view, naming the quoted field if lookup fails, and casts it to the field's type. reset sets all
 * four back to null.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class ChattingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChattingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.pulltoListView_memBer_id, "field 'pulltoListViewMemBerId'");
        target.pulltoListViewMemBerId = (ListView) view;
        view = finder.findRequiredView(source, R.id.progress_loding, "field 'progressLoding'");
        target.progressLoding = (ProgressBar) view;
    }

    /**
     * Call once the activity is done with its views so it no longer holds them.
     */
    public static void reset(ChattingActivity target) {
        target.title = null;
        target.toolbar = null;
        target.pulltoListViewMemBerId = null;
        target.progressLoding = null;
    }
}
