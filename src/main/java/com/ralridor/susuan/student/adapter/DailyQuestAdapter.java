/*
 * Lists daily tasks, each with its name, its reward as "+score" and a state button. The button's
 * label, background and text colour follow the task's status, from 1 to 5. Only status 3 ("去完成")
 * and status 4 ("领取" on the active background) make the button clickable. Status 3 passes the
 * task's jump type to OnSkipActivity, and status 4 passes its task id as text to OnStatus. Both
 * callbacks are set through their setters, which must run before such a button is tapped.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.DailyQuest;

import java.util.List;

public class DailyQuestAdapter extends RecyclerView.Adapter<DailyQuestAdapter.ViewHolder> {

    private Context context;
    private List<DailyQuest.DataBean> dailyQuestList;
    private OnStatus onStatus;
    private OnSkipActivity onSkipActivity;

    public void setOnStatus(OnStatus onStatus) {
        this.onStatus = onStatus;
    }

    public void setOnSkipActivity(OnSkipActivity onSkipActivity) {
        this.onSkipActivity = onSkipActivity;
    }

    public DailyQuestAdapter(Context context, List<DailyQuest.DataBean> dailyQuestList) {
        this.context = context;
        this.dailyQuestList = dailyQuestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.daily_quest_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DailyQuest.DataBean dailyQuest = dailyQuestList.get(position);

        holder.title.setText(dailyQuest.getTaskName());
        // The reward shows with a leading plus: a score of 5 reads "+5".
        holder.xingxingNum.setText("+" + dailyQuest.getScore());

        // An unknown status leaves the label empty, while the background and colour stay as the
        // recycled row had them.
        String status = "";

        // The old listener is removed first, so a recycled row that was clickable doesn't stay
        // clickable for a status without an action.
        holder.state.setOnClickListener(null);
        switch(dailyQuest.getStatus()) {
            case 1: // 未开始
                status = "未开始";
                holder.state.setBackgroundResource(R.drawable.status03);
                holder.state.setTextColor(Color.GRAY);
                break;
            case 2: // 领取灰色
                // Status 2 shares the label of status 4 but gets the grey look and no listener, so
                // tapping it does nothing.
                status = "领取";
                holder.state.setBackgroundResource(R.drawable.status03);
                holder.state.setTextColor(Color.GRAY);
                break;
            case 3: //去完成
                status = "去完成";
                holder.state.setBackgroundResource(R.drawable.status01);
                holder.state.setTextColor(Color.WHITE);
                holder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The jump type is passed on as the server sent it; this adapter doesn't
                        // interpret it.
                        onSkipActivity.onSkips(dailyQuest.getJumpType());
                    }
                });
                break;
            case 4: // 领取
                status = "领取";
                holder.state.setBackgroundResource(R.drawable.status02);
                holder.state.setTextColor(Color.WHITE);
                holder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is passed as text: task id 12 becomes "12".
                        onStatus.onClickStatus(dailyQuest.getTaskId() + "");
                    }
                });
                break;
            case 5: // 已领取：已领取灰色
                status = "已领取";
                holder.state.setBackgroundResource(R.drawable.status03);
                holder.state.setTextColor(Color.GRAY);
                break;
        }

        holder.state.setText(status);

    }

    @Override
    public int getItemCount() {
        return dailyQuestList.size();
    }

    /**
     * Looks up its three views once, when the holder is created, and keeps them for every later
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView xingxingNum;
        private TextView state;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            xingxingNum = (TextView) itemView.findViewById(R.id.xingxingNum);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }

    /**
     * Called with the id of a status 4 task when its button is tapped.
     */
    public interface OnStatus {
        void onClickStatus(String taskId);
    }

    /**
     * Called with a status 3 task's jump type when its button is tapped.
     */
    public interface OnSkipActivity {
        void onSkips(int jumpType);
    }
}
