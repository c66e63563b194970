/*
 * Binds grade records to RecyclerView rows that show, for each GradeRecord.DataBean, a 1-based
 * order number, the elapsed time, the correct rate and the date. The list is read in place rather
 * than copied.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.GradeRecord;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MathGradeRecordAdapter extends RecyclerView.Adapter<MathGradeRecordAdapter.ViewHolder> {
    private Context context;
    private List<GradeRecord.DataBean> gradeRecords;

    public MathGradeRecordAdapter(Context context, List<GradeRecord.DataBean> gradeRecords) {
        this.context = context;
        this.gradeRecords = gradeRecords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.grade_record_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GradeRecord.DataBean dataBean = gradeRecords.get(position);
        // The order is the position plus one, so the first record shows 1.
        holder.order.setText(String.valueOf(position + 1));
        //时间
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The cost time is read as milliseconds in a UTC calendar, so no local offset shifts the
        // minute field. Only minute and second are shown, without padding: 125000 ms gives 2'5''.
        // A time of an hour or more shows only the remainder, so 3725000 ms also gives 2'5''.
        calendar.setTime(new Date(dataBean.getCostTime()));
        holder.time.setText(calendar.get(Calendar.MINUTE) + "'" + calendar.get(Calendar.SECOND) + "''");
        //正确率
        holder.accuracy.setText(MathUtils.getPoint1(dataBean.getCorrectRate() * 100) + "%");
        //日期
        holder.date.setText(TimeUtils.formatCurrentTime2(dataBean.getAddTime()));
    }

    @Override
    public int getItemCount() {
        return gradeRecords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView order;
        private TextView accuracy;
        private TextView time;
        private TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            order = (TextView) itemView.findViewById(R.id.order);
            accuracy = (TextView) itemView.findViewById(R.id.accuracy);
            time = (TextView) itemView.findViewById(R.id.time);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
