/*
 * Shows a ranking list in a RecyclerView. Row 0 is a header for the current user, built from
 * myRankBean, and each later row is one entry of rankListBeanList. The type set through setType
 * chooses the header's rank wording and background colour. Row positions are shifted by one
 * against the list, both when a row is bound and when a click is reported, so the listener always
 * receives a list index.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.ralridor.susuan.student.main.model.bean.RankInfo;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.view.ImageBorder;

import java.util.List;

public class RankInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data for the header row. It is read on every bind of row 0, so it must not be null.
     */
    private RankInfo.MyRankBean myRankBean;
    /**
     * Entries for rows 1 onward. It also sets the item count, so it must not be null.
     */
    private List<RankInfo.RankListBean> rankListBeanList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to 0. With that value the header falls into the fallback wording and the yellow
     * colour.
     */
    private int type;

    /**
     * Only stores the value. The header reflects a change the next time row 0 is bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public RankInfoAdapter(Context context, RankInfo.MyRankBean myRankBean, List<RankInfo.RankListBean> rankListBeanList, OnItemClickListener onItemClickListener) {
        super();
        this.context = context;
        this.myRankBean = myRankBean;
        this.rankListBeanList = rankListBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 inflates the header layout, and every other type inflates the list-row layout.
        // Each is attached to the parent for layout params only.
        if (viewType==0){
            View view= LayoutInflater.from(context).inflate(R.layout.rank_user_head_item,parent,false);
            holder=new ViewHolder1(view);
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.rank_all_friend_item,parent,false);
            holder=new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case 0:
                ViewHolder1 holder1= (ViewHolder1) holder;
                holder1.head.setInSide(myRankBean.getUserHeaderAUrl());
                holder1.head.setOutSide(myRankBean.getLevelPHeaderAPath());
                Glide.with(context).load(myRankBean.getLevelPMedalAPath()).into(holder1.medal);
                // The int cast drops any fractional part of the score, so 95.8 would show as 95.
                holder1.score.setText(((int) myRankBean.getScore())+"分");
                holder1.name.setText(myRankBean.getUserName());
                TextConfigs.setTextDrawable(holder1.name,myRankBean.isAuthUser());
                // 排名
                if (type==7){
                    holder1.ranking.setText("排名第"+myRankBean.getRank()+"名");
                }else if (type==6){
                    holder1.ranking.setText("全校排名第"+myRankBean.getRank()+"名");
                }else if (type==5){
                    holder1.ranking.setText("全国排名第"+myRankBean.getRank()+"名");
                }else {
                    holder1.ranking.setText("本周排名第"+myRankBean.getRank()+"名");
                }
                // 根据类型改变头部颜色
                if (type == 8 || type == 9 || type==7){
                    // 蓝色
                    holder1.itemView.setBackgroundResource(R.color.blue_dark);
                }else if (type == 2||type == 4||type == 6){
                    // 绿色
                    holder1.itemView.setBackgroundResource(R.color.green_drak);
                }else {
                    // 黄色
                    holder1.itemView.setBackgroundResource(R.color.yellow_drak);
                }

                break;
            case 1:
                final ViewHolder2 holder2= (ViewHolder2) holder;
                // Row 0 is the header, so row p shows entry p − 1. For example, row 1 shows the
                // first entry in the list.
                final RankInfo.RankListBean rankListBean=rankListBeanList.get(position-1);
                // Ranks 1 to 3 show a medal image with empty text. Every other rank shows its
                // number on a transparent background. Both branches set the background and the
                // text, so a recycled holder never keeps the medal or number of an earlier row.
                switch (rankListBean.getRank()){
                    case 1:
                        holder2.ranking.setBackgroundResource(R.mipmap.d1);
                        holder2.ranking.setText("");
                        break;
                    case 2:
                        holder2.ranking.setBackgroundResource(R.mipmap.d2);
                        holder2.ranking.setText("");
                        break;
                    case 3:
                        holder2.ranking.setBackgroundResource(R.mipmap.d3);
                        holder2.ranking.setText("");
                        break;
                    default:
                        holder2.ranking.setBackgroundColor(Color.TRANSPARENT);
                        holder2.ranking.setText(rankListBean.getRank()+"");
                        break;
                }
                holder2.head.setInSide(rankListBean.getUserHeaderAUrl());
                holder2.head.setOutSide(rankListBean.getLevelPHeaderAPath());
                Glide.with(context).load(rankListBean.getLevelPMedalAPath()).into(holder2.medal);
                holder2.name.setText(rankListBean.getUserName());
                TextConfigs.setTextDrawable(holder2.name,rankListBean.isAuthUser());
                holder2.schoolName.setText(rankListBean.getSchoolName());
                holder2.score.setText(((int) rankListBean.getScore())+"分");
                holder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the list index and not the row position, so it can
                        // index rankListBeanList directly. A null listener would fail only at
                        // click time.
                        onItemClickListener.onItemClick(position-1);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?0:1;
    }

    @Override
    public int getItemCount() {
        // There is one header row plus one row for each entry. An empty list still shows the
        // header.
        return rankListBeanList.size()+1;
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder{
        @InjectView(R.id.head)
        ImageBorder head;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.ranking)
        TextView ranking;
        @InjectView(R.id.score)
        TextView score;
        @InjectView(R.id.medal)
        ImageView medal;
        ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder{
        @InjectView(R.id.ranking)
        TextView ranking;
        @InjectView(R.id.head)
        ImageBorder head;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.medal)
        ImageView medal;
        @InjectView(R.id.schoolName)
        TextView schoolName;
        @InjectView(R.id.score)
        TextView score;
        ViewHolder2(View view) {
            super(view);
            ButterKnife.inject(this,view);
        }
    }

    /**
     * Implemented by the caller to handle a tap on a list row. The position it receives is an
     * index into rankListBeanList.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
