/*
 * Feeds an AdapterView with FlowerNews energy events, one row per event. Each row shows an
 * optional group header, the hour and minute of the event, and a sentence describing how the
 * energy was earned. A header comes from the item's key and appears only where the key changes
 * from the row above, so items sharing a key must sit next to each other. The friendUuid given at
 * construction picks the point of view: an empty value means the viewer's own garden, a non-empty
 * one a friend's.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.info.FlowerNews;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class FlowerNewsAdapter extends BaseAdapter {
    Context context;
    ArrayList<FlowerNews> arrayList;
    private LayoutInflater inflater;
    private String friendUuid;

    public FlowerNewsAdapter(Context context, ArrayList<FlowerNews> arrayList, String friendUuid) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
        this.friendUuid = friendUuid;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is filled on every call, and the views are looked up again even when
        // convertView is recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_garden_flipper, null);
        }
        holder.keyTv = (TextView) convertView.findViewById(R.id.tv_key);
        holder.dateTv = (TextView) convertView.findViewById(R.id.tv_date);
        holder.newsTv = (TextView) convertView.findViewById(R.id.tv_news);

        FlowerNews flowerNews = arrayList.get(position);

        if (flowerNews.getKey() != null && flowerNews.getKey().length() > 0) {
            // Keys A, A, B give a visible header at positions 0 and 2 and a hidden one at position
            // 1.
            if ((position > 0 && !flowerNews.getKey().equals(arrayList.get(position - 1).getKey())) || position == 0) {
                holder.keyTv.setText(flowerNews.getKey());
                holder.keyTv.setVisibility(View.VISIBLE);
            } else {
                holder.keyTv.setVisibility(View.GONE);
            }
        } else {
            holder.keyTv.setVisibility(View.GONE);
        }
        holder.dateTv.setText(TimeUtils.getHour_minute(flowerNews.getCreateDate()));
        if (flowerNews.getEnergyType().equals("PASS")) {
            // friendUuid must be non-null. A non-empty value writes "他" (he) and an empty one
            // writes "我" (I) into each message.
            holder.newsTv.setText((friendUuid.length() > 0 ? "他" : "我") + "完成了一次闯关，+10点能量");
        } else if (flowerNews.getEnergyType().equals("PK")) {
            holder.newsTv.setText((friendUuid.length() > 0 ? "他" : "我") + "完成了一次PK，+10点能量");
        } else if (flowerNews.getEnergyType().equals("EXERCISE")) {
            holder.newsTv.setText((friendUuid.length() > 0 ? "他" : "我") + "完成了一次速算训练卡，+10点能量");
        } else if (flowerNews.getEnergyType().equals("HWORK")) {
            holder.newsTv.setText((friendUuid.length() > 0 ? "他" : "我") + "完成了一次作业，+10点能量");
        } else if (flowerNews.getEnergyType().equals("WATER")) {
            // For watering, the own-garden view names the friend who watered, while the friend
            // view shows the generic "他的好友". Any unmatched type falls through to the same watering
            // text below.
            holder.newsTv.setText((friendUuid.length() > 0 ? "他的好友" : flowerNews.getFriendName()) + "给" + (friendUuid.length() > 0 ? "他" : "我") + "浇了一次水，" + "+10点能量");
        } else {
            holder.newsTv.setText((friendUuid.length() > 0 ? "他的好友" : flowerNews.getFriendName()) + "给" + (friendUuid.length() > 0 ? "他" : "我") + "浇了一次水，" + "+10点能量");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView keyTv, dateTv, newsTv;
    }
}
