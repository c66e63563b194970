/*
 * Binds and clears the readCount view of ActivityDetailctivity: inject looks up the required view
 * by id and casts it, and reset sets the field back to null.
 */
package com.ralridor.susuan.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class ActivityDetailctivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivityDetailctivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.readCount, "field 'readCount'");
        target.readCount = (TextView) view;
    }

    public static void reset(ActivityDetailctivity target) {
        target.readCount = null;
    }
}
