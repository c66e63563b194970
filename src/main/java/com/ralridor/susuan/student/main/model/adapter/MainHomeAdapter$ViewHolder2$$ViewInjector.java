/*
 * Binds the four view fields of a MainHomeAdapter card holder to the views with matching ids
 * inside the given source, and clears them again. The holder's fields must not be read before
 * inject has run, and reset sets every one of them back to null.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class MainHomeAdapter$ViewHolder2$$ViewInjector
{

    public MainHomeAdapter$ViewHolder2$$ViewInjector()
    {
    }

    /**
     * Each id is looked up with findRequiredView, and the quoted string names the field in the
     * failure message when that id is absent. Each cast must match the view type the layout uses
     * for that id.
     */
    public static void inject(ButterKnife.Finder finder, MainHomeAdapter.ViewHolder2 target, Object source)
    {
        target.homeItemBg = (RelativeLayout)finder.findRequiredView(source, R.id.background, "field 'homeItemBg'");
        target.homeItemTitleView = (LinearLayout)finder.findRequiredView(source, R.id.view_home_item_title, "field 'homeItemTitleView'");
        target.homeItemContent = (ImageView)finder.findRequiredView(source, R.id.home_item_content, "field 'homeItemContent'");
        target.homeItemPersonSum = (TextView)finder.findRequiredView(source, R.id.home_item_person_sum, "field 'homeItemPersonSum'");
    }

    public static void reset(MainHomeAdapter.ViewHolder2 target)
    {
        target.homeItemBg = null;
        target.homeItemTitleView = null;
        target.homeItemContent = null;
        target.homeItemPersonSum = null;
    }
}
