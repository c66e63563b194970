/*
 * Binds the six view fields of a RankInfoAdapter list-row holder, which includes schoolName as
 * well as the header's views, to the views with matching ids in the source. reset clears all six
 * to null.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.ImageBorder;

public class RankInfoAdapter$ViewHolder2$$ViewInjector
{

    public RankInfoAdapter$ViewHolder2$$ViewInjector()
    {
    }

    /**
     * The cast for each id must match the view type in the row layout. The quoted field name
     * appears in the message when findRequiredView cannot find the id.
     */
    public static void inject(ButterKnife.Finder finder, RankInfoAdapter.ViewHolder2 target, Object source)
    {
        target.ranking = (TextView)finder.findRequiredView(source, R.id.ranking, "field 'ranking'");
        target.head = (ImageBorder)finder.findRequiredView(source, R.id.head, "field 'head'");
        target.name = (TextView)finder.findRequiredView(source, R.id.name, "field 'name'");
        target.medal = (ImageView)finder.findRequiredView(source, R.id.medal, "field 'medal'");
        target.schoolName = (TextView)finder.findRequiredView(source, R.id.schoolName, "field 'schoolName'");
        target.score = (TextView)finder.findRequiredView(source, R.id.score, "field 'score'");
    }

    public static void reset(RankInfoAdapter.ViewHolder2 target)
    {
        target.ranking = null;
        target.head = null;
        target.name = null;
        target.medal = null;
        target.schoolName = null;
        target.score = null;
    }
}
