/*
 * Feeds a ListView ranking from one of two lists: member info when data is non-null, otherwise the
 * flower rank list. The count, the item lookup and the binding all pick the source the same way.
 * Positions 0 to 2 use view type 1, whose rank slot gets a first, second or third place background
 * image. Later positions use type 0 and show the rank as position plus one. Both types inflate the
 * same layout, but declaring two types makes the ListView hand back recycled rows only of the same
 * type, so the tag cast in getView matches the holder stored there.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.FlowerRank;
import com.ralridor.susuan.student.bean.MemberInfo;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<MemberInfo.DataBean> data;
    private List<FlowerRank.DataBean> flowerRankList;


    public MemberAdapter(Context context, List<MemberInfo.DataBean> data, List<FlowerRank.DataBean> flowerRankList) {
        this.context = context;
        this.data = data;
        this.flowerRankList = flowerRankList;
    }

    @Override
    public int getCount() {
        // data takes priority; flowerRankList is read only when data is null.
        return data != null ? data.size() : flowerRankList.size();
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : flowerRankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        MyViewHolder1 holder1 = null;
        // A new row gets the holder kind its view type needs, stored as the view tag for later
        // reuse.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View.inflate(context, R.layout.member_item, null);
                    holder = new MyViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.member_item, null);
                    holder1 = new MyViewHolder1(convertView);
                    convertView.setTag(holder1);
                    break;
            }

        } else {
            // A reused row always comes from the same view type, so its tag is the matching
            // holder. The other holder variable stays null and is not used in the binding below.
            switch (getItemViewType(position)) {
                case 0:
                    holder = (MyViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder1 = (MyViewHolder1) convertView.getTag();
                    break;
            }
        }
        // The member branch loads avatar, frame and medal images as well as the name and flower
        // count.
        if (data != null) {
            MemberInfo.DataBean memberInfo = data.get(position);
            switch (getItemViewType(position)) {
                case 0:
                    // Type 0 rows start at position 3, so the first number shown is 4.
                    holder.rank_num.setText(String.valueOf(position + 1));

                    // Joining with an empty string makes the URL a String; a null URL becomes the
                    // text null.
                    Glide.with(context)
                            .load("" + memberInfo.getUserHeaderAUrl())
                            .error(R.mipmap.pk_img_user)
                            .transform(new GlideCircleTransform(context))
                            .into(holder.head);
                    // The frame uses the same circle transform as the avatar; the frame and medal
                    // loads set no error image.
                    Glide.with(context).load(memberInfo.getLevelPHeaderAPath()).transform(new GlideCircleTransform(context)).into(holder.headFrame);
                    Glide.with(context).load(memberInfo.getLevelPMedalAPath()).into(holder.medal);
                    // An empty name leaves the text the name view already holds unchanged.
                    if (!TextUtils.isEmpty(memberInfo.getName()))
                        holder.name.setText(memberInfo.getName());
                    holder.flower_num.setText(String.valueOf(memberInfo.getFlowers()));
                    break;
                case 1:
                    // The position picks the first, second or third place image. Type 1 covers
                    // only positions 0 to 2, so one of these cases always applies, and no number
                    // text is set.
                    switch (position) {
                        case 0:
                            holder1.rank_num.setBackgroundResource(R.mipmap.tc_img_st);
                            break;
                        case 1:
                            holder1.rank_num.setBackgroundResource(R.mipmap.tc_img_nd);
                            break;
                        case 2:
                            holder1.rank_num.setBackgroundResource(R.mipmap.tc_img_rd);
                            break;
                    }
                    Glide.with(context)
                            .load("" + memberInfo.getUserHeaderAUrl())
                            .error(R.mipmap.pk_img_user)
                            .transform(new GlideCircleTransform(context))
                            .into(holder1.head);
                    Glide.with(context).load(memberInfo.getLevelPHeaderAPath()).transform(new GlideCircleTransform(context)).into(holder1.headFrame);
                    Glide.with(context).load(memberInfo.getLevelPMedalAPath()).into(holder1.medal);
                    if (!TextUtils.isEmpty(memberInfo.getName()))
                        holder1.name.setText(memberInfo.getName());
                    holder1.flower_num.setText(String.valueOf(memberInfo.getFlowers()));
                    break;
            }
        } else {
            // The flower branch binds only the avatar, name and flower count; the frame and medal
            // views are not loaded here.
            FlowerRank.DataBean flowerInfo = flowerRankList.get(position);
            switch (getItemViewType(position)) {
                case 0:
                    holder.rank_num.setText(String.valueOf(position + 1));
                    Glide.with(context).load(flowerInfo.getHeaderUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder.head);
                    if (!TextUtils.isEmpty(flowerInfo.getUserName())) {
                        holder.name.setText(flowerInfo.getUserName());
                    }
                    holder.flower_num.setText(String.valueOf(flowerInfo.getFlowerCount()));
                    break;
                case 1:
                    switch (position) {
                        case 0:
                            holder1.rank_num.setBackgroundResource(R.mipmap.tc_img_st);
                            break;
                        case 1:
                            holder1.rank_num.setBackgroundResource(R.mipmap.tc_img_nd);
                            break;
                        case 2:
                            holder1.rank_num.setBackgroundResource(R.mipmap.tc_img_rd);
                            break;
                    }
                    // The avatar is loaded only when Glide's Util reports the main thread;
                    // otherwise this row's avatar view is left as it was.
                    if (Util.isOnMainThread()) {
                        Glide.with(context).load(flowerInfo.getHeaderUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder1.head);
                    }

                    if (!TextUtils.isEmpty(flowerInfo.getUserName())) {
                        holder1.name.setText(flowerInfo.getUserName());
                    }
                    holder1.flower_num.setText(String.valueOf(flowerInfo.getFlowerCount()));
                    break;
            }

        }
        return convertView;
    }

    //列表区分
    @Override
    public int getViewTypeCount() {
        // This count must match the two values getItemViewType returns, 0 and 1, because the
        // ListView keeps one recycle pool per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 give 1; position 3 and every later position give 0.
        return position > 2 ? 0 : 1;
    }


    /**
     * Holder for regular rows of view type 0.
     */
    public class MyViewHolder {
        private ImageView head;
        private TextView name;
        private TextView rank_num;
        private TextView flower_num;
        private ImageView headFrame;
        private ImageView medal;

        public MyViewHolder(View convertView) {
            head = (ImageView) convertView.findViewById(R.id.member_head);
            name = (TextView) convertView.findViewById(R.id.memberName);
            rank_num = (TextView) convertView.findViewById(R.id.member_text_num_id);
            flower_num = (TextView) convertView.findViewById(R.id.flower_number_id);
            headFrame = (ImageView) convertView.findViewById(R.id.member_frame);
            medal = (ImageView) convertView.findViewById(R.id.medal_id);

        }
    }

    /**
     * Holder for top-three rows of view type 1; it looks up the same ids as MyViewHolder.
     */
    public class MyViewHolder1 {
        private ImageView head;
        private TextView name;
        private TextView rank_num;
        private TextView flower_num;
        private ImageView headFrame;
        private ImageView medal;

        public MyViewHolder1(View convertView) {
            head = (ImageView) convertView.findViewById(R.id.member_head);
            name = (TextView) convertView.findViewById(R.id.memberName);
            rank_num = (TextView) convertView.findViewById(R.id.member_text_num_id);
            flower_num = (TextView) convertView.findViewById(R.id.flower_number_id);
            headFrame = (ImageView) convertView.findViewById(R.id.member_frame);
            medal = (ImageView) convertView.findViewById(R.id.medal_id);
        }
    }
}
