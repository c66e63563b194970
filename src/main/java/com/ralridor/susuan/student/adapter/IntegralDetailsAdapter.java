/*
 * Shows score records in a RecyclerView, one row per ScoreDetail list entry, with the entry's
 * time, a label chosen by its score type id and its score. Rows are grouped by month:
 * onBindViewHolder compares each entry's month text with the entry before it and shows the month
 * header only where the month changes. Only neighbours are compared, so the grouping follows the
 * list's order. The list is read in place, not copied.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.ScoreDetail;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;

public class IntegralDetailsAdapter extends RecyclerView.Adapter<IntegralDetailsAdapter.ViewHolder> {
    private Context context;
    private List<ScoreDetail.DataBean.DataListBean> detailsList;

    public IntegralDetailsAdapter(Context context, List<ScoreDetail.DataBean.DataListBean> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.itegraldetails_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header reads the fixed label 本月 when TimeUtils.isMonth is true for the timestamp;
        // otherwise it shows TimeUtils.getMonth's text.
        holder.month.setText(TimeUtils.isMonth(detailsList.get(position).getRawAddTime()) ? "本月" :
                TimeUtils.getMonth(detailsList.get(position).getRawAddTime()));
        holder.time.setText(TimeUtils.formatCurrentTime(
                detailsList.get(position).getRawAddTime()));
        // Listed ids map to fixed labels; any other id, such as 6 or 22, falls to default and
        // shows 其他.
        switch (detailsList.get(position).getScoreTypeId()) {
            case 1:
                holder.type.setText("用户闯关");
                break;
            case 2:
                holder.type.setText("用户作业");
                break;
            case 3:
                holder.type.setText("用户PK");
                break;
            case 4:
                holder.type.setText("错题扫除");
                break;
            case 5:
                holder.type.setText("速算训练卡");
                break;
            case 20:
                holder.type.setText("填写邀请码奖励");
                break;
            case 21:
                holder.type.setText("邀请好友奖励");
                break;
            case 30:
                holder.type.setText("每日任务");
                break;
            case 40:
                holder.type.setText("衢州比赛活动");
                break;
            case 41:
                holder.type.setText("青云杯初赛奖励");
                break;
            case 42:
                holder.type.setText("青云杯复赛奖励");
                break;
            case 50:
                holder.type.setText("用户反馈");
                break;
            default:
                holder.type.setText("其他");
                break;
        }
        holder.num.setText(detailsList.get(position).getScore() + "");

        // Odd rows such as 1 and 3 get gray_light_dark and even rows get white; this is set on
        // every bind because holders are reused.
        holder.background.setBackgroundResource(position % 2 != 0 ? R.color.gray_light_dark : R.color.white);
        // Row 0 always opens a group; it is set visible explicitly since a reused holder may still
        // be GONE.
        if (position == 0)
            holder.month.setVisibility(View.VISIBLE);
        if (position > 0) {
            // The comparison uses getMonth text, not the displayed label. E.g. if row 3 is in a
            // different month and rows 4 and 5 share a month, only row 4 shows the header.
            if (!TimeUtils.getMonth(detailsList.get(position - 1).getRawAddTime()).equals(TimeUtils
                    .getMonth(detailsList.get(position).getRawAddTime()))) {
                holder.month.setVisibility(View.VISIBLE);
            } else {
                holder.month.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }


    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView month;
        private TextView time;
        private TextView type;
        private TextView num;
        private RelativeLayout background;

        public ViewHolder(View itemView) {
            super(itemView);
            month = (TextView) itemView.findViewById(R.id.month);
            time = (TextView) itemView.findViewById(R.id.time);
            type = (TextView) itemView.findViewById(R.id.type);
            num = (TextView) itemView.findViewById(R.id.num);
            background = (RelativeLayout) itemView.findViewById(R.id.integraldetails_background);

        }
    }
}
