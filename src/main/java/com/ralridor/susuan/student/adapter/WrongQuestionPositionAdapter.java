/*
 * Shows wrong-question groups, one row per WrongList, and each row holds a six-column grid of
 * numbered cells. The numbers run on across groups: onBindViewHolder asks getCount for the totals
 * of all earlier groups and passes that offset with the group's question ids to
 * WrongQuestionPositionItemAdapter. The count and date texts in each row are fixed strings and do
 * not come from the data.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.info.WrongList;

import java.util.ArrayList;

public class WrongQuestionPositionAdapter extends RecyclerView.Adapter<WrongQuestionPositionAdapter.ViewHolder> {

    Context context;
    ArrayList<WrongList> arrayList;

    public WrongQuestionPositionAdapter(Context context, ArrayList<WrongList> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout parameters are not applied to
        // the row.
        View view = View.inflate(context, R.layout.item_wrong_position,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.countTv.setText("共187题");
        holder.dateTv.setText("2018年1月");
        GridLayoutManager manager = new GridLayoutManager(context,6);
        // The offset from getCount makes this group's first cell number follow the last one of the
        // group before it.
        WrongQuestionPositionItemAdapter adapter = new WrongQuestionPositionItemAdapter(context,arrayList.get(position).getQuestionIdList(),getCount(position));
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView countTv;
        private TextView dateTv;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            countTv = (TextView) itemView.findViewById(R.id.tv_count);
            dateTv = (TextView) itemView.findViewById(R.id.tv_date);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    // Sum of the totals of all groups before the given position
    private int getCount(int position){
        // Adds getTotal of each group with index below position; for totals [5, 3, 4] and position
        // 2 this gives 5 + 3 = 8, so that group's cells start at 9.
        int count = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if(i<position){
                count = count + arrayList.get(i).getTotal();
            }
        }
        return count;
    }
}
