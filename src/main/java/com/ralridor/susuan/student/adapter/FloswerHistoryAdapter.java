/*
 * getView fills each row of item_flower_history from a FlowerHistory: a sentence built from the
 * energy type and teacher name, and a date from date(). The list is kept by reference, so changes
 * made by the caller show once it notifies.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.info.FlowerHistory;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;

/**
 * A friend's flower history: to which teacher each flower went (or that it was donated), and when.
 */
public class FloswerHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<FlowerHistory> list;

    public FloswerHistoryAdapter(Context context, List<FlowerHistory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flower_history, parent, false);
        }
        FlowerHistory history = list.get(position);
        // Any type other than "DONATE" is worded as a gift; a missing teacher name gives
        // "送给老师一朵花".
        String news = "DONATE".equals(history.getEnergyType()) ? "捐赠了一朵花"
                : "送给" + (history.getTeacherName() == null ? "" : history.getTeacherName()) + "老师一朵花";
        ((TextView) convertView.findViewById(R.id.flower_history_news)).setText(news);
        ((TextView) convertView.findViewById(R.id.flower_history_date)).setText(date(history.getCreateDate()));
        return convertView;
    }

    /** The server sends the time as milliseconds in a string; anything else is shown as it is. */
    private static String date(String createDate) {
        // A numeric string is parsed and formatted. A value such as "yesterday", or null, fails
        // parseLong and is shown unchanged, with null shown as empty text.
        try {
            return TimeUtils.convertTimeToFormat1(Long.parseLong(createDate));
        } catch (NumberFormatException e) {
            return createDate == null ? "" : createDate;
        }
    }
}
