/*
 * Binds the ten views of a CelebrityDetailAdapter comment row to the holder's fields, and clears
 * them again. inject looks up each view by its resource id in source through the ButterKnife
 * Finder and casts it to the field's type. reset sets the same fields back to null. inject has to
 * run before the holder's fields are read, and the holder's constructor relies on this when it
 * reads likeNum right after injecting.
 */
package com.ralridor.susuan.student.discover.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.MultiImageView;

public class CelebrityDetailAdapter$ViewHolder$$ViewInjector
{
    /**
     * Each lookup is required: the Finder fails if the id is missing from source, and the quoted
     * text names the field for that error. A cast fails if the layout puts a different widget type
     * under one of these ids.
     */
    public static void inject(ButterKnife.Finder finder, final CelebrityDetailAdapter.ViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (ImageView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.medal, "field 'medal'");
        target.medal = (ImageView) view;
        view = finder.findRequiredView(source, R.id.timeandschool, "field 'timeandschool'");
        target.timeandschool = (TextView) view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) view;
        view = finder.findRequiredView(source, R.id.imageall, "field 'imageall'");
        target.imageall = (MultiImageView) view;
        view = finder.findRequiredView(source, R.id.likeNum, "field 'likeNum'");
        target.likeNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
        target.reply = (TextView) view;
        view = finder.findRequiredView(source, R.id.allReply, "field 'allReply'");
        target.allReply = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.checkMore, "field 'checkMore'");
        target.checkMore = (TextView) view;
    }

    /**
     * Drops every view reference that inject set, so the holder no longer refers to the row's
     * views.
     */
    public static void reset(CelebrityDetailAdapter.ViewHolder target)
    {
        target.head = null;
        target.name = null;
        target.medal = null;
        target.timeandschool = null;
        target.content = null;
        target.imageall = null;
        target.likeNum = null;
        target.reply = null;
        target.allReply = null;
        target.checkMore = null;
    }
}
