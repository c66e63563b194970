/*
 * Binds the five view fields of a RankInfoAdapter header holder to the views with matching ids
 * inside the given source. reset sets all five back to null. The header's fields are usable only
 * after inject has run.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.ImageBorder;

public class RankInfoAdapter$ViewHolder1$$ViewInjector
{

    public RankInfoAdapter$ViewHolder1$$ViewInjector()
    {
    }

    /**
     * Each view is fetched with findRequiredView and cast to the type the field expects. The
     * quoted text names the field in the failure message when an id is missing.
     */
    public static void inject(ButterKnife.Finder finder, RankInfoAdapter.ViewHolder1 target, Object source)
    {
        target.head = (ImageBorder)finder.findRequiredView(source, R.id.head, "field 'head'");
        target.name = (TextView)finder.findRequiredView(source, R.id.name, "field 'name'");
        target.ranking = (TextView)finder.findRequiredView(source, R.id.ranking, "field 'ranking'");
        target.score = (TextView)finder.findRequiredView(source, R.id.score, "field 'score'");
        target.medal = (ImageView)finder.findRequiredView(source, R.id.medal, "field 'medal'");
    }

    public static void reset(RankInfoAdapter.ViewHolder1 target)
    {
        target.head = null;
        target.name = null;
        target.ranking = null;
        target.score = null;
        target.medal = null;
    }
}
