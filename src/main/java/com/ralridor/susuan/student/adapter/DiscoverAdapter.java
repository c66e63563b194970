/*
 * Binds a list of DiscoverList entries into RecyclerView rows. Each row shows an image loaded from
 * the entry's resource id and the entry's name, and a tap is passed by position to an OnItemClick
 * callback. Only the row at position 1 also asks the server whether a new honor exists, and it
 * shows or hides a red badge from the answer. The callback must be set through setOnItemClick
 * before any row is tapped.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.DiscoverList;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolder> {

    private Context context;
    private List<DiscoverList> discoverLists;
    private OnItemClick onItemClick;

    public DiscoverAdapter(Context context, List<DiscoverList> discoverLists) {
        this.context = context;
        this.discoverLists = discoverLists;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root means the item layout gets no layout params from the
        // RecyclerView parent.
        View view = View.inflate(context, R.layout.user_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position captured here is the index at bind time, and it is what OnItemClick.onClick
        // receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(position);
            }
        });
        Glide.with(context).load(discoverLists.get(position).getResId()).into(holder.iconHead);
        holder.title.setText(discoverLists.get(position).getName());
        // Only the second row sends the honor request; rows at other positions never change
        // messageCircle here.
        if (position == 1) {
            HttpRequest.hasNewHonor(new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    // The response's data field is compared with the literal string "true", so any
                    // other value, including null, hides the badge.
                    String honor = JsonUtils.getData(response);
                    if ("true".equals(honor)) {
                        holder.messageCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.messageCircle.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return discoverLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconHead;
        private TextView title;
        private TextView messageCircle;

        public ViewHolder(View itemView) {
            super(itemView);
            iconHead = (ImageView) itemView.findViewById(R.id.user_image_id);
            title = (TextView) itemView.findViewById(R.id.user_title_id);
            messageCircle = (TextView) itemView.findViewById(R.id.red);
        }
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
