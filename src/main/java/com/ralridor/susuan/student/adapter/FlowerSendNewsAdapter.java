/*
 * Lists flower-giving events in an AdapterView, using the same flipper row layout as the energy
 * news. Each row shows the event time formatted by TimeUtils and a sentence chosen by the energy
 * type. For SEND and DONATE the sentence names the sender, with the name coloured; any other type
 * shows only the donation text.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.info.FlowerSendNews;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class FlowerSendNewsAdapter extends BaseAdapter {
    Context context;
    ArrayList<FlowerSendNews> arrayList;
    private LayoutInflater inflater;

    public FlowerSendNewsAdapter(Context context, ArrayList<FlowerSendNews> arrayList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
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
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_garden_flipper, null);
        }
        holder.keyTv = (TextView) convertView.findViewById(R.id.tv_key);
        holder.dateTv = (TextView) convertView.findViewById(R.id.tv_date);
        holder.newsTv = (TextView) convertView.findViewById(R.id.tv_news);
        FlowerSendNews flowerSendNews = arrayList.get(position);

        // Prepending an empty string turns the formatter's result into a String, and a null result
        // would show as "null".
        holder.dateTv.setText("" + TimeUtils.convertTimeToFormat1(flowerSendNews.getCreateDate()));

        if (flowerSendNews.getEnergyType().equals("SEND")) {
            // Two spaces separate the sender name from the action text. The span below covers
            // exactly the name, from index 0 to its length, so a name "AB" colours indices 0 and 1
            // only.
            SpannableStringBuilder builder = new SpannableStringBuilder(flowerSendNews.getSenderName() + "  " + "给老师送了一朵花");
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.cafe));
            builder.setSpan(span, 0, flowerSendNews.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.newsTv.setText(builder);
        } else if (flowerSendNews.getEnergyType().equals("DONATE")) {
            SpannableStringBuilder builder = new SpannableStringBuilder(flowerSendNews.getSenderName() + "  " + "捐赠了一朵花");
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.cafe));
            builder.setSpan(span, 0, flowerSendNews.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.newsTv.setText(builder);
        } else {
            holder.newsTv.setText("捐赠了一朵花");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView keyTv, dateTv, newsTv;
    }
}
