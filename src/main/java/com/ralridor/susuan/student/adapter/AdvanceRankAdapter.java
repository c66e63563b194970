/*
 * Fills a ListView with at most 20 ranking rows taken from a list of HomeworkRankItemInfo. For
 * each row, getView finds the row's views and shows a medal image for ranks 1 to 3, or the rank as
 * a number otherwise. It then loads the avatar as a circle and writes the name, a correctness
 * percentage and the time spent. The list is kept as passed in, so later changes to it show on the
 * next redraw.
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
import com.ralridor.susuan.student.info.HomeworkRankItemInfo;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class AdvanceRankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    ArrayList<HomeworkRankItemInfo> arrayList;

    public AdvanceRankAdapter(Context context, ArrayList<HomeworkRankItemInfo> arrayList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // The count is capped at 20: a list of 35 entries shows 20 rows, and a list of 7 shows 7.
        return arrayList.size() < 20 ? arrayList.size() : 20;
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the list widget and stay below getCount, so only the first 20
        // entries are ever reached.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // A recycled row is reused as it is; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_advance_rank, null);
        }

        holder.numberImg = (ImageView) convertView.findViewById(R.id.img_number);
        holder.numberTv = (TextView) convertView.findViewById(R.id.tv_number);
        holder.headImg = (ImageView) convertView.findViewById(R.id.img_head);
        holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        holder.rateTv = (TextView) convertView.findViewById(R.id.tv_rate);
        holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);

        HomeworkRankItemInfo item = arrayList.get(position);


        // Each branch sets the visibility of both the image and the number, so a recycled row that
        // showed a medal can now show a plain number, and the reverse.
        if (item.getRanking() == 1) {
            Glide.with(context).load(R.mipmap.icon_paiming_1).into(holder.numberImg);
            holder.numberImg.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
        } else if (item.getRanking() == 2) {
            Glide.with(context).load(R.mipmap.icon_paiming_2).into(holder.numberImg);
            holder.numberImg.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
        } else if (item.getRanking() == 3) {
            Glide.with(context).load(R.mipmap.icon_paiming_3).into(holder.numberImg);
            holder.numberImg.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
        } else {
            holder.numberImg.setVisibility(View.GONE);
            holder.numberTv.setVisibility(View.VISIBLE);
            holder.numberTv.setText(item.getRanking() + "");
        }

        Glide.with(context).load(R.mipmap.me_head_bg).into(holder.headImg);

        // If loading fails, the avatar falls back to the pk_img_user image; GlideCircleTransform
        // crops whatever is shown to a circle.
        Glide.with(context)
                .load(item.getHeadPath())
                .error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImg);

        holder.nameTv.setText(item.getRealName());
        holder.rateTv.setText(MathUtils.getRate(0, item.getRightCount(), item.getTotalCount()) + "% 正确");

        // Negative lengths are shown as zero: -5 is passed to ms2str as 0.
        holder.timeTv.setText("用时：" + TimeUtils.ms2str(item.getLength() > 0 ? item.getLength() : 0));

        return convertView;
    }

    /**
     * Holds the six row views that getView looks up again on every call.
     */
    class ViewHolder {
        private ImageView numberImg;
        private TextView numberTv;
        private ImageView headImg;
        private TextView nameTv;
        private TextView rateTv;
        private TextView timeTv;
    }
}
