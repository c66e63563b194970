/*
 * onBindViewHolder fills each invited user's row with the name, createTime formatted as a
 * yyyy-MM-dd day, and the head image, which Glide loads and crops into a circle. The list is used
 * by reference and may be null, which counts as no rows.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.InviteDetail;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The users the current user has invited: head, name and the day they joined.
 */
public class InviteDetailAdapter extends RecyclerView.Adapter<InviteDetailAdapter.ViewHolder> {
    private final Context context;
    private final List<InviteDetail.DataBean> list;

    public InviteDetailAdapter(Context context, List<InviteDetail.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invite_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InviteDetail.DataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // createTime is read as epoch milliseconds. A new formatter for each row means binding
        // shares no formatter state.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(bean.getCreateTime())));
        // pk_img_user is shown when the head image cannot be loaded.
        Glide.with(context).load(bean.getUserHeaderAUrl()).error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context)).into(holder.head);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and needs no null
        // check of its own.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's views, looked up once and reused on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.invite_detail_head);
            name = (TextView) itemView.findViewById(R.id.invite_detail_name);
            time = (TextView) itemView.findViewById(R.id.invite_detail_time);
        }
    }
}
