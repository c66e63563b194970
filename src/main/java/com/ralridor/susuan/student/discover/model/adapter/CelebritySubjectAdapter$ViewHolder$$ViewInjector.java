/*
 * Connects the four views of a CelebritySubjectAdapter row. inject looks up each view by id
 * through the ButterKnife Finder and casts it into the matching holder field, and reset nulls
 * those fields. The cover is cast to ImageView and the three counts to TextView, so the layout
 * must use those widget types under those ids.
 */
package com.ralridor.susuan.student.discover.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class CelebritySubjectAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CelebritySubjectAdapter.ViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.coverUrl, "field 'coverUrl'");
        target.coverUrl = (ImageView) view;
        view = finder.findRequiredView(source, R.id.readingCount, "field 'readingCount'");
        target.readingCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.likeNum, "field 'likeNum'");
        target.likeNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
        target.commentNum = (TextView) view;
    }

    public static void reset(CelebritySubjectAdapter.ViewHolder target)
    {
        target.coverUrl = null;
        target.readingCount = null;
        target.likeNum = null;
        target.commentNum = null;
    }
}
