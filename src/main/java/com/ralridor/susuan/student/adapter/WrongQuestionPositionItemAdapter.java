/*
 * Fills one grid of numbered cells for a group of wrong questions, one cell per id in arrayList.
 * Each cell shows its 1-based number shifted by count, the number of questions in earlier groups
 * that the parent adapter passes in. The question ids set the cell count but are not displayed.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.R;

import java.util.ArrayList;

public class WrongQuestionPositionItemAdapter extends RecyclerView.Adapter<WrongQuestionPositionItemAdapter.ViewHolder> {

    Context context;
    ArrayList<Long> arrayList;
    private int count;

    public WrongQuestionPositionItemAdapter(Context context,ArrayList<Long> arrayList,int count){
        this.context = context;
        this.arrayList = arrayList;
        this.count = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, the same way as the parent adapter's rows.
        View view = View.inflate(context, R.layout.item_wrong_position_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The int addition runs left to right before the string join; count 8 and position 0 give
        // "9", not "801".
        holder.positionTv.setText(count+position+1+"");
        holder.positionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per question id, so a group with an empty id list shows no cells.
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView positionTv;

        public ViewHolder(View itemView) {
            super(itemView);
            positionTv = (TextView) itemView.findViewById(R.id.tv_position);
        }
    }
}
