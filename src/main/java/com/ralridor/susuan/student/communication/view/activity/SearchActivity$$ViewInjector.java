/*
 * Binds SearchActivity's view fields to the views found in source, and sends clicks on the cancel,
 * refresh and search views to its one onViewClicked handler. Every lookup is required, so inject
 * must run after the layout holding these ids exists. reset clears the fields again.
 */
package com.ralridor.susuan.student.communication.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class SearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
        target.searchContent = (EditText) view;
        View view2 = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = (TextView) view2;
        // All three listeners call the same method, and onViewClicked tells them apart by view id.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.searchRecyclerView, "field 'searchRecyclerView'");
        View view3 = finder.findRequiredView(source, R.id.recommendStatus, "field 'recommendStatus'");
        target.recommendStatus = (TextView) view3;
        View view4 = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
        target.refresh = (TextView) view4;
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.withoutMessage = (TextView) finder.findRequiredView(source, R.id.withoutMessage, "field 'withoutMessage'");
        // The search view only gets a listener and is stored in no field, so reset has nothing to
        // clear for it.
        View view5 = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in inject stay on the views.
     */
    public static void reset(SearchActivity target) {
        target.searchContent = null;
        target.cancel = null;
        target.searchRecyclerView = null;
        target.recommendStatus = null;
        target.refresh = null;
        target.withoutMessage = null;
    }
}
