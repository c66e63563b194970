/*
 * Shows a full ranking of CheckPointRank entries in a RecyclerView, using the same row layout as
 * the homework ranking list. Each binding shows a medal image for ranks 1 to 3, or the rank as
 * text otherwise. It loads the avatar as a circle and writes the name, a correctness percentage
 * and the time spent. Unlike AdvanceRankAdapter, the number of rows is not capped.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.CheckPointRank;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;

public class CardPointRankAdapter extends RecyclerView.Adapter<CardPointRankAdapter.ViewHolder> {


    private Context context;
    /**
     * Kept as the caller's own list, not a copy, so changes to it show once the adapter is
     * notified.
     */
    private List<CheckPointRank> checkPointRanks;

    public CardPointRankAdapter(Context context, List<CheckPointRank> checkPointRanks) {
        this.context = context;
        this.checkPointRanks = checkPointRanks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_advance_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CheckPointRank checkPointRank = checkPointRanks.get(position);
        // Every branch sets the visibility of both the image and the number, because a recycled
        // holder may come from a row of the other kind.
        if (checkPointRank.getRanking() == 1) {
            Glide.with(context).load(R.mipmap.icon_paiming_1).into(holder.imgNumber);
            holder.imgNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
        } else if (checkPointRank.getRanking() == 2) {
            Glide.with(context).load(R.mipmap.icon_paiming_2).into(holder.imgNumber);
            holder.imgNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
        } else if (checkPointRank.getRanking() == 3) {
            Glide.with(context).load(R.mipmap.icon_paiming_3).into(holder.imgNumber);
            holder.imgNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
        } else {
            holder.imgNumber.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(checkPointRank.getRanking() + "");
        }
        Glide.with(context).load(R.mipmap.me_head_bg).into(holder.imgHead);

        // On a failed load the pk_img_user image is shown; the transform crops the avatar to a
        // circle.
        Glide.with(context)
                .load(checkPointRank.getHeadPath())
                .error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context))
                .into(holder.imgHead);
        holder.tvName.setText(checkPointRank.getRealName());
        holder.tvRate.setText(MathUtils.getRate(0, checkPointRank.getRightCount(), checkPointRank.getTotalCount()) + "% 正确");
        // A length of zero or below is passed to ms2str as 0, so -200 shows the same as 0.
        holder.tvTime.setText("用时：" + TimeUtils.ms2str(checkPointRank.getLength() > 0 ? checkPointRank.getLength() : 0));
    }

    @Override
    public int getItemCount() {
        // Every entry gets a row: 30 ranks give 30 rows.
        return checkPointRanks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img_number)
        ImageView imgNumber;
        @InjectView(R.id.tv_number)
        TextView tvNumber;
        @InjectView(R.id.img_head)
        ImageView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_rate)
        TextView tvRate;
        @InjectView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
