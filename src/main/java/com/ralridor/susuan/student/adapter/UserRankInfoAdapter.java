/*
 * Shows a ranking list where the first three rows get a badge background chosen by each entry's
 * rank, and later rows show their position plus one. getItemViewType splits rows into two types,
 * and getView uses that type three times: to pick the holder class when inflating, to cast the
 * recycled tag, and to fill the row. Both types inflate the same layout and look up the same
 * views, so they differ only in which fields getView sets. Each row binds a circular head image, a
 * level frame, a medal image, name, school and score.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.RankInfo;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UserRankInfoAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference; later rows number themselves from the list position, so the list order is
     * taken as the rank order.
     */
    private List<RankInfo.DataBean.ListBean> datas;

    public UserRankInfoAdapter(Context context, List<RankInfo.DataBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        // Head images get the default avatar while loading and on failure; the level frame options
        // have no placeholder, so the frame stays empty until it loads.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user)
                .build();
        ImageOptions frame = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();


        // Because getViewTypeCount returns 2, the list only hands back a convertView made for the
        // same type, so the cast on recycling matches the holder stored here.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View.inflate(context, R.layout.rank_all_friend_item, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.rank_all_friend_item, null);
                    holder1 = new ViewHolder1(convertView);
                    convertView.setTag(holder1);

                    break;

            }
        } else {
            switch (getItemViewType(position)) {
                case 0:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case 0:
                // Rows from the fourth on show position plus one, so position 3 shows 4.
                holder.text_num.setText(position + 1 + "");
                x.image().bind(holder.rank_head, datas.get(position).getHeadUrl(), imageOptions);
                x.image().bind(holder.level, datas.get(position).getLevelPHeaderAPath(), frame);
                // The medal is bound without options, so the loader's defaults apply, with no
                // circle crop or placeholder.
                x.image().bind(holder.medal, datas.get(position).getLevelPMedalAPath());
                holder.text_Name.setText(datas.get(position).getRealName());
                holder.text_Schooll.setText(datas.get(position).getSchoolName());
                // The score is printed with a fixed unit character appended.
                holder.text_Score.setText(datas.get(position).getScore() + "分");
                break;
            case 1:
                // Top rows take their badge from the entry's rank, not its position; only ranks 1,
                // 2 and 3 set a background, and the number text is not set for these rows.
                switch (datas.get(position).getRank()) {
                    case 1:
                        holder1.text_num.setBackgroundResource(R.mipmap.tc_img_st);

                        break;
                    case 2:
                        holder1.text_num.setBackgroundResource(R.mipmap.tc_img_nd);

                        break;
                    case 3:
                        holder1.text_num.setBackgroundResource(R.mipmap.tc_img_rd);

                        break;
                }
                x.image().bind(holder1.rank_head, datas.get(position).getHeadUrl(), imageOptions);
                x.image().bind(holder1.level, datas.get(position).getLevelPHeaderAPath(), frame);
                x.image().bind(holder1.medal, datas.get(position).getLevelPMedalAPath());
                holder1.text_Name.setText(datas.get(position).getRealName());
                holder1.text_Schooll.setText(datas.get(position).getSchoolName());
                holder1.text_Score.setText(datas.get(position).getScore() + "分");
                break;
        }


        return convertView;
    }

    // the first three rows (ranks 1 to 3) use the medal style
    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 give type 1 and later positions give type 0: position 2 gives 3 > 3,
        // which is false, so 1; position 3 gives 4 > 3, so 0.
        return position + 1 > 3 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover both values getItemViewType returns; a smaller count would let the list
        // recycle a row into the other type.
        return 2;
    }

    /**
     * Used for the top three rows; its fields match ViewHolder's because both read the same
     * layout.
     */
    class ViewHolder1 {
        private ImageView rank_head;
        private ImageView medal;
        private ImageView level;

        private TextView text_num;
        private TextView text_Name;
        private TextView text_Schooll;
        private TextView text_Score;

        public ViewHolder1(View convertView) {
            rank_head = (ImageView) convertView.findViewById(R.id.rank_user_head_id);
            medal = (ImageView) convertView.findViewById(R.id.medal);
            text_num = (TextView) convertView.findViewById(R.id.text_num_id);
            text_Name = (TextView) convertView.findViewById(R.id.rank_Name_id);
            text_Schooll = (TextView) convertView.findViewById(R.id.rank_SchoolName_id);
            text_Score = (TextView) convertView.findViewById(R.id.text_scroe_id);
            level = (ImageView) convertView.findViewById(R.id.friend_head_level_id);
        }
    }

    class ViewHolder {
        private ImageView rank_head;
        private ImageView medal;
        private ImageView level;

        private TextView text_num;
        private TextView text_Name;
        private TextView text_Schooll;
        private TextView text_Score;

        public ViewHolder(View convertView) {
            rank_head = (ImageView) convertView.findViewById(R.id.rank_user_head_id);
            medal = (ImageView) convertView.findViewById(R.id.medal);
            text_num = (TextView) convertView.findViewById(R.id.text_num_id);
            text_Name = (TextView) convertView.findViewById(R.id.rank_Name_id);
            text_Schooll = (TextView) convertView.findViewById(R.id.rank_SchoolName_id);
            text_Score = (TextView) convertView.findViewById(R.id.text_scroe_id);
            level = (ImageView) convertView.findViewById(R.id.friend_head_level_id);
        }
    }

}
