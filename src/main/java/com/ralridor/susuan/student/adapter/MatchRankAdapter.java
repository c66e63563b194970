/*
 * Supplies rows for a ListView ranking of match results, one row per MatchResultInfo. getView
 * reuses a recycled row when one is passed, but finds its child views again on every call through
 * a fresh ViewHolder. It then fills rank, score, avatar, frame, name, medal and school from the
 * item at that position. Ranks 1 to 3 show a medal image in place of the rank number.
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
import com.ralridor.susuan.student.info.MatchResultInfo;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class MatchRankAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MatchResultInfo> arrayList;

    public MatchRankAdapter(Context context, ArrayList<MatchResultInfo> arrayList) {
        this.inflater = LayoutInflater.from(context);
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
        View view = null;
        ViewHolder holder = null;
        if (arrayList.size() > 0) {
            holder = new ViewHolder();
            // A recycled row is used as is; only a missing row is inflated, and it is inflated
            // without a parent.
            if (convertView == null) {
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.item_match_rank, null);
                }
            }

            // The holder is rebuilt and the views found again on each call instead of being kept
            // with setTag, so no holder state carries over between calls.
            holder.rankTv = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.rankImg = (ImageView) convertView.findViewById(R.id.img_rank);
            holder.headImg = (ImageView) convertView.findViewById(R.id.img_head);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.levelImg = (ImageView) convertView.findViewById(R.id.img_lv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.schoolTv = (TextView) convertView.findViewById(R.id.tv_school);
            holder.scoreTv = (TextView) convertView.findViewById(R.id.tv_score);

            // The score line joins the correct rate times 100 as formatted by MathUtils.getPoint1,
            // a percent sign, a line break and the time, narrowed to int and formatted by
            // TimeUtils.ms2str. A rate of 0.92 passes 92 to getPoint1. The avatar falls back to
            // pk_img_user, but the frame has no error image.
            MatchResultInfo info = arrayList.get(position);

            // Each branch sets both views' visibility because rows are reused. A row that showed
            // rank 2's image and is reused for rank 7 must hide the image and show the text.
            switch (info.getRank()) {
                case 1:
                    holder.rankImg.setImageResource(R.mipmap.icon_paiming_1);
                    holder.rankImg.setVisibility(View.VISIBLE);
                    holder.rankTv.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.rankImg.setImageResource(R.mipmap.icon_paiming_2);
                    holder.rankImg.setVisibility(View.VISIBLE);
                    holder.rankTv.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.rankImg.setImageResource(R.mipmap.icon_paiming_3);
                    holder.rankImg.setVisibility(View.VISIBLE);
                    holder.rankTv.setVisibility(View.GONE);
                    break;
                default:
                    holder.rankImg.setVisibility(View.GONE);
                    holder.rankTv.setText(info.getRank() + "");
                    holder.rankTv.setVisibility(View.VISIBLE);
                    break;
            }
            //设置正确率/耗时
            holder.scoreTv.setText(MathUtils.getPoint1(info.getMatchResultCRate() * 100) + "%\n" + TimeUtils.ms2str((int) info.getMatchResultCTime()));
            //设置头像
            Glide.with(context)
                    .load(info.getUserHeaderAUrl())
                    .error(R.mipmap.pk_img_user)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.headImg);
            //设置头像边框
            Glide.with(context)
                    .load(info.getLevelPHeaderAPath())
                    .transform(new GlideCircleTransform(context))
                    .into(holder.iconImg);
            //设置名字
            holder.nameTv.setText(info.getUserName());
            //设置加v
            TextConfigs.setTextDrawable(holder.nameTv, true);
            //设置等级
            Glide.with(context).load(info.getLevelPMedalAPath()).error(R.mipmap.medal01).into(holder.levelImg);
            //设置学校
            holder.schoolTv.setText(info.getSchoolName());
            // The view is assigned only after binding, so the view returned is the one whose
            // children were just filled.
            view = convertView;
        }
        return view;
    }

    /**
     * Plain holder of the row's child views; a new one is made on each getView call and is never
     * stored on the row.
     */
    class ViewHolder {
        //排名文字
        private TextView rankTv;
        //排名图片
        private ImageView rankImg;
        //头像
        private ImageView headImg;
        //头像边框
        private ImageView iconImg;
        //等级
        private ImageView levelImg;
        //用户名
        private TextView nameTv;
        //学校名称
        private TextView schoolTv;
        //分数
        private TextView scoreTv;
    }


}
