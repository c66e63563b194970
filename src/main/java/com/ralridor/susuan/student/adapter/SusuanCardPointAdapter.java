/*
 * Lists checkpoint groups, one row per CheckPointDetail, and each row is a label over a nested
 * two-column grid. onBindViewHolder sets the label from the entry's name and builds a new
 * CardPointAdapter for the nested grid. The nested adapter gets the whole checkpoint list, this
 * row's position, the fragment manager, the shared preferences and the pass count, all passed
 * through unchanged. ViewHolder fills its two views through ButterKnife.inject when it is created.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.CheckPointDetail;

import java.util.List;

public class SusuanCardPointAdapter extends RecyclerView.Adapter<SusuanCardPointAdapter.ViewHolder> {

    private Context context;
    private List<CheckPointDetail> checkPointDetails;
    private FragmentManager fragmentManager;
    private SharedPreferences sharedPreferences;
    /**
     * Passed unchanged to each nested CardPointAdapter and never read here.
     */
    private int passCount;

    public SusuanCardPointAdapter(Context context, List<CheckPointDetail> checkPointDetails, FragmentManager fragmentManager,
                                  SharedPreferences sharedPreferences, int passCount) {
        this.context = context;
        this.checkPointDetails = checkPointDetails;
        this.fragmentManager = fragmentManager;
        this.sharedPreferences = sharedPreferences;
        this.passCount = passCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_susuancard_point_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is used here; the nested adapter gets the full list and the position to
        // find its own entry.
        CheckPointDetail checkPointDetail = checkPointDetails.get(position);
        holder.tvCardLable.setText(checkPointDetail.getName());
        // A new layout manager and adapter are made on every bind, since a RecyclerView accepts
        // only one layout manager and recycled rows would otherwise keep the old grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        //设置布局管理器
        holder.cardPointView.setLayoutManager(layoutManager);
        // Takes the full list plus the row position rather than a single entry.
        CardPointAdapter cardPointAdapter = new CardPointAdapter(context, checkPointDetails, fragmentManager, position, sharedPreferences, passCount);
        holder.cardPointView.setAdapter(cardPointAdapter);
    }

    @Override
    public int getItemCount() {
        return checkPointDetails.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_card_lable)
        TextView tvCardLable;
        @InjectView(R.id.cardPointView)
        RecyclerView cardPointView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills tvCardLable and cardPointView from itemView; both fields are null until this
            // runs.
            ButterKnife.inject(this, itemView);
        }
    }
}
