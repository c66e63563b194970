/*
 * Binds the feedback screen's views into FeedBackActivity. inject looks up each required view by
 * ID and casts it into the matching field. It also routes clicks on the send view to
 * onViewClicked. reset clears the four fields afterwards. inject must run after the layout is set,
 * because every lookup is required.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class FeedBackActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
        // The description text names the field, so a missing view is reported clearly.
        View view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.feedback_editText_id, "field 'feedbackEditText'");
        target.feedbackEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.feedback_recyclerView_id, "field 'feedbackRecycler'");
        target.feedbackRecycler = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.send, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked();
            }
        });
    }

    public static void reset(FeedBackActivity target) {
        target.title = null;
        target.toolbar = null;
        target.feedbackEditText = null;
        target.feedbackRecycler = null;
    }
}
