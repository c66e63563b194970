/*
 * Renders a flower-garden leaderboard in an AdapterView, one FlowerRanks entry per row. Ranks 1 to
 * 3 get a medal image, and every other rank is printed as a number. Each row also shows level
 * icons, a circle-cropped avatar with a fallback image, the user name with a drawable chosen by
 * the authorisation flag, and a score. The type passed at construction selects the score: 0 shows
 * energy points and any other value shows the flower count.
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
import com.ralridor.susuan.student.info.FlowerRanks;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.TextConfigs;

import java.util.ArrayList;

public class GardenRankAdapter extends BaseAdapter {
    Context context;
    ArrayList<FlowerRanks> arrayList;
    private LayoutInflater inflater;
    /**
     * The score mode is fixed for the adapter's lifetime: 0 for energy, anything else for flowers.
     */
    private int type;

    public GardenRankAdapter(Context context, ArrayList<FlowerRanks> arrayList, int type) {
        inflater = LayoutInflater.from(context);
        this.type = type;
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
        // Every call builds a fresh holder and repeats the view lookups, even for a recycled
        // convertView.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_garden_rank, null);
        }
        holder.numberImg = (ImageView) convertView.findViewById(R.id.img_number);
        holder.numberTv = (TextView) convertView.findViewById(R.id.tv_number);
        holder.headImg = (ImageView) convertView.findViewById(R.id.img_head);
        holder.iconImg = (ImageView) convertView.findViewById(R.id.img_icon);
        holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        holder.levelImg = (ImageView) convertView.findViewById(R.id.img_level);
        holder.energyTv = (TextView) convertView.findViewById(R.id.tv_rate);

        FlowerRanks flowerRanks = arrayList.get(position);


        //排名
        if (flowerRanks.getRankNum() == 1) {
            Glide.with(context).load(R.mipmap.icon_paiming_1).into(holder.numberImg);
            holder.numberImg.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
        } else if (flowerRanks.getRankNum() == 2) {
            Glide.with(context).load(R.mipmap.icon_paiming_2).into(holder.numberImg);
            holder.numberImg.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
        } else if (flowerRanks.getRankNum() == 3) {
            Glide.with(context).load(R.mipmap.icon_paiming_3).into(holder.numberImg);
            holder.numberImg.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
        } else {
            // Both visibilities are set in every branch, so a recycled row that held a medal
            // switches back to the numeric text; rank 4 shows "4".
            holder.numberImg.setVisibility(View.GONE);
            holder.numberTv.setVisibility(View.VISIBLE);
            // Concatenating with the empty string turns the int rank into text. Passing the int
            // alone to setText would be read as a string resource id.
            holder.numberTv.setText(flowerRanks.getRankNum() + "");
        }

        //等级
        Glide.with(context).load(flowerRanks.getLevelPHeaderAPath()).into(holder.iconImg);
        //头像
        Glide.with(context).load(flowerRanks.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder.headImg);
        //大等级
        Glide.with(context).load(flowerRanks.getLevelPMedalAPath()).into(holder.levelImg);
        //授权
        TextConfigs.setTextDrawable(holder.nameTv, flowerRanks.isAuthUser());
        holder.nameTv.setText(flowerRanks.getUserName());
        // Type 0 appends "点" to the energy value, so 120 gives "120点". Otherwise the flower count
        // gets "朵", so 3 gives "3朵".
        if (type == 0) {
            holder.energyTv.setText(flowerRanks.getEnergy() + "点");
        } else {
            holder.energyTv.setText(flowerRanks.getFlowerNum() + "朵");
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView numberImg, headImg, iconImg, levelImg;
        private TextView numberTv, nameTv, energyTv;
    }
}
