/*
 * Feeds an adapter view one row per group in the given list, showing the group's name and its
 * picture cropped to a circle by GlideCircleTransform. The constructor keeps a reference to the
 * caller's list rather than a copy, and every method reads that list when it is called. Rows are
 * inflated once and then reused through convertView.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.ClusteredList;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.util.List;

/**
 * The user's class groups: picture and name of each.
 */
public class MyClusteredAdapter extends BaseAdapter {
    private final Context context;
    private final List<ClusteredList.DataBean> list;

    public MyClusteredAdapter(Context context, List<ClusteredList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id moves to another group when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row layout's params without adding
            // the row to the parent, which the adapter view does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clustered_group, parent, false);
        }
        ClusteredList.DataBean group = list.get(position);
        ((TextView) convertView.findViewById(R.id.clustered_group_name)).setText(group.getName());
        // Glide replaces any load still running into a reused row's image view; a failed load
        // shows the default user picture.
        Glide.with(context).load(group.getHeaderUrl()).error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context))
                .into((ImageView) convertView.findViewById(R.id.clustered_group_head));
        return convertView;
    }
}
