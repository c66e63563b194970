/*
 * Wires the header row holder of CelebrityDetailAdapter. inject finds the WebView and the two text
 * views by id through the ButterKnife Finder and casts them into the holder's fields, and reset
 * nulls the same three fields.
 */
package com.ralridor.susuan.student.discover.model.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class CelebrityDetailAdapter$ViewHolder1$$ViewInjector
{
    /**
     * A missing id makes findRequiredView fail, and the quoted text names the field in that
     * failure.
     */
    public static void inject(ButterKnife.Finder finder, final CelebrityDetailAdapter.ViewHolder1 target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.wv_describe, "field 'wvDescribe'");
        target.wvDescribe = (WebView) view;
        view = finder.findRequiredView(source, R.id.commentSubjcet, "field 'commentSubjcet'");
        target.commentSubjcet = (TextView) view;
        view = finder.findRequiredView(source, R.id.readNum, "field 'readNum'");
        target.readNum = (TextView) view;
    }

    public static void reset(CelebrityDetailAdapter.ViewHolder1 target)
    {
        target.wvDescribe = null;
        target.commentSubjcet = null;
        target.readNum = null;
    }
}
