/*
 * Fills the five view fields of an AllReplyAdapter row holder from the views in source, and reset
 * sets them back to null. The holder's constructor triggers this through ButterKnife.inject on
 * each newly inflated row. Every lookup is required, so a missing id in all_reply_item fails at
 * that point.
 */
package com.ralridor.susuan.student.discover.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class AllReplyAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AllReplyAdapter.ViewHolder target, Object source) {
        View view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (ImageView) view;
        View view2 = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) view2;
        View view3 = finder.findRequiredView(source, R.id.medal, "field 'medal'");
        target.medal = (ImageView) view3;
        View view4 = finder.findRequiredView(source, R.id.timeandschool, "field 'timeandschool'");
        target.timeandschool = (TextView) view4;
        View view5 = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) view5;
    }

    /**
     * Only drops the references; the views themselves are left unchanged.
     */
    public static void reset(AllReplyAdapter.ViewHolder target) {
        target.head = null;
        target.name = null;
        target.medal = null;
        target.timeandschool = null;
        target.content = null;
    }
}
