/*
 * Binds each SystemMessageContent message to a row from item_award_message, formatting createTime
 * through TimeUtils.convertTimeToFormat1. The adapter keeps the list it is given rather than a
 * copy, so the screen's additions show once it notifies.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.SystemMessageContent;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;

/**
 * The system announcements: title, time and text of each message. The list is shared with the
 * screen, which appends each page and notifies.
 */
public class AwardMessageAdapter extends RecyclerView.Adapter<AwardMessageAdapter.ViewHolder> {
    private final Context context;
    /**
     * The same object as the screen's list; it has to be changed in place there, since a new list
     * would not reach this field.
     */
    private final List<SystemMessageContent.DataBean.DataListBean> list;

    public AwardMessageAdapter(Context context, List<SystemMessageContent.DataBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_award_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemMessageContent.DataBean.DataListBean message = list.get(position);
        holder.title.setText(message.getTitle());
        // createTime goes straight to the formatter; the raw value is never shown.
        holder.time.setText(TimeUtils.convertTimeToFormat1(message.getCreateTime()));
        holder.content.setText(message.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three text views once per row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.award_message_title);
            time = (TextView) itemView.findViewById(R.id.award_message_time);
            content = (TextView) itemView.findViewById(R.id.award_message_content);
        }
    }
}
