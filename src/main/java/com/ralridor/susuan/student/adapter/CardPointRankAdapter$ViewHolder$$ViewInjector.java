/*
 * Binds the six view fields of CardPointRankAdapter.ViewHolder to the views with matching ids
 * under source, casting each to the field's type. reset sets them back to null. Every id is looked
 * up as required, so the row layout must contain all six.
 */
package com.ralridor.susuan.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class CardPointRankAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CardPointRankAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_number, "field 'imgNumber'");
        target.imgNumber = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
        target.tvRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
    }

    /**
     * A reset holder refers to no views and needs inject again before use.
     */
    public static void reset(CardPointRankAdapter.ViewHolder target) {
        target.imgNumber = null;
        target.tvNumber = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvRate = null;
        target.tvTime = null;
    }
}
