/*
 * Lists homework items grouped under month headers. Each row shows title, question count, class,
 * teacher and assigned date, plus either a correct-answer rate or a state image depending on the
 * item's state. A tap plays a click through MediaPlayerUtils, and its callback opens the result
 * screen for any state except 2. For state 2, getState first calls the homework group endpoint
 * with the item's stulogId and the stored user token, and opens the start screen only if the reply
 * reports success. The adapter keeps the caller's list and reads it again by position when a tap
 * fires.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.homework.HomeWorkResultActivityNew;
import com.ralridor.susuan.student.activity.homework.HomeWorkStartActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.HomeworkItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeworkAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<HomeworkItemInfo> arrayList;

    public HomeworkAdapter(Context context, ArrayList<HomeworkItemInfo> arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the homework's work ID as the row id; the size check yields 0 only for an empty
        // list.
        return arrayList.size() > 0 ? arrayList.get(position).getWorkID() : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Returns null when the list is empty; every bind below assumes at least one item exists.
        if (arrayList.size() > 0) {
            final ViewHolder viewHolder = new ViewHolder();
            // Only inflates when no recycled view is passed in. The holder is rebuilt on every
            // call rather than stored as a tag.
            if (view == null && inflater != null) {
                view = inflater.inflate(R.layout.item_homework, null);
            }
            viewHolder.monthTv = (TextView) view.findViewById(R.id.tv_homework_month);
            viewHolder.titleTv = (TextView) view.findViewById(R.id.tv_homework_title);
            viewHolder.countTv = (TextView) view.findViewById(R.id.tv_homework_count);
            viewHolder.pointImg = (ImageView) view.findViewById(R.id.img_homework_point);
            viewHolder.wantTv = (TextView) view.findViewById(R.id.tv_homework_want);
            viewHolder.classTv = (TextView) view.findViewById(R.id.tv_homework_class);
            viewHolder.teacherTv = (TextView) view.findViewById(R.id.tv_homework_teacher);
            viewHolder.timeTv = (TextView) view.findViewById(R.id.tv_homework_time);
            viewHolder.stateImg = (ImageView) view.findViewById(R.id.img_homework_state);
            viewHolder.rateTv = (TextView) view.findViewById(R.id.tv_homework_rate);
            viewHolder.rateView = (RelativeLayout) view.findViewById(R.id.view_rate);

            final HomeworkItemInfo info = arrayList.get(position);

            viewHolder.monthTv.setText(info.getMonth());
            // A month header shows on the first row and wherever the month differs from the
            // previous row. For months A, A, B, headers appear on rows 0 and 2, so items of one
            // month must be adjacent to share a header.
            if ((position == 0)) {
                viewHolder.monthTv.setVisibility(View.VISIBLE);
            } else {
                if (!arrayList.get(position - 1).getMonth().equals(info.getMonth())) {
                    viewHolder.monthTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.monthTv.setVisibility(View.GONE);
                }
            }

            viewHolder.titleTv.setText(info.getWorkName());
            viewHolder.countTv.setText("共" + info.getTotalCount() + "道");

            // The point image defaults to visible here. State 1 and the fallback branch hide it
            // again, so only state 2 keeps it.
            viewHolder.pointImg.setVisibility(View.VISIBLE);
            viewHolder.wantTv.setText(info.getWant());
            viewHolder.classTv.setText(info.getClassName());
            viewHolder.teacherTv.setText(info.getTeacherName());
            // getIndate is parsed with Long.valueOf, which throws NumberFormatException on
            // non-numeric text. TimeUtils formats the result, and "布置" (assigned) is appended.
            viewHolder.timeTv.setText(TimeUtils.formatTime(Long.valueOf(info.getIndate())) + "布置");

            // State 1 computes its rate from getRightCount, state 2 hides the rate and shows the
            // state image, and any other state uses getRightCount2. Both rates come from
            // MathUtils.getRate against the same total count.
            if (info.getState() == 1) {
                viewHolder.stateImg.setVisibility(View.GONE);
                int key = MathUtils.getRate(0, info.getRightCount(), info.getTotalCount());
                viewHolder.rateTv.setText(key + "%");
                viewHolder.rateView.setVisibility(View.VISIBLE);
                viewHolder.pointImg.setVisibility(View.GONE);
            } else if (info.getState() == 2) {
                viewHolder.stateImg.setVisibility(View.VISIBLE);
                viewHolder.rateTv.setText("");
                viewHolder.rateView.setVisibility(View.GONE);
                viewHolder.pointImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stateImg.setVisibility(View.GONE);
                int key = MathUtils.getRate(0, info.getRightCount2(), info.getTotalCount());
                viewHolder.rateTv.setText(key + "%");
                viewHolder.rateView.setVisibility(View.VISIBLE);
                viewHolder.pointImg.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind and captures only the position. It calls
            // arrayList.get(position) when the callback fires, so it sees whatever item sits at
            // that position at that moment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation happens only when MediaPlayerUtils calls back onResponse.
                    MediaPlayerUtils.pointMusic(view, context, new OwinResposeListening() {
                        @Override
                        public void onResponse(Object result) {
                            Bundle bundle;
                            HomeworkItemInfo item = arrayList.get(position);
                            // State 1 and every state other than 2 open HomeWorkResultActivityNew
                            // with identical id, stulogId and state extras.
                            if (item.getState() == 1) {
                                bundle = new Bundle();
                                bundle.putLong("id", item.getWorkID());
                                bundle.putLong("stulogId", item.getStulogId());
                                bundle.putInt("state", item.getState());
                                AndroidUtils.gotoActivity(context, HomeWorkResultActivityNew.class, true, bundle);
                            } else if (item.getState() == 2) {
                                getState(item);
                            } else {
                                bundle = new Bundle();
                                bundle.putLong("id", item.getWorkID());
                                bundle.putLong("stulogId", item.getStulogId());
                                bundle.putInt("state", item.getState());
                                AndroidUtils.gotoActivity(context, HomeWorkResultActivityNew.class, true, bundle);
                            }
                        }
                    });
                }
            });
            return view;
        }
        return null;
    }


    /**
     * Queries the server with the item's stulogId and the saved token, which is an empty string if
     * none is stored. On success it opens HomeWorkStartActivity with count, title, formatted time,
     * id and stulogId. On failure it only toasts the server message and opens nothing.
     */
    private void getState(final HomeworkItemInfo item) {
        Map<String, String> map = new HashMap<>();
        map.put("stulogId", "" + item.getStulogId());
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""));
        OkHttpHelper.Get(MyInterface.URL + MyInterface.URL_HOMEWORK_GROUP_REL_INTERFACE, map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String result) {
                if (JsonUtils.getSuccess(result)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", item.getTotalCount());
                    bundle.putString("title", item.getWorkName());
                    // Passes the formatted date that the row shows.
                    bundle.putString("time", TimeUtils.formatTime(Long.valueOf(item.getIndate())));
                    bundle.putLong("id", item.getWorkID());
                    bundle.putLong("stulogId", item.getStulogId());
                    AndroidUtils.gotoActivity(context, HomeWorkStartActivity.class, true, bundle);
                } else {
                    AndroidUtils.Toast(context, JsonUtils.getMsg(result));
                }
            }
        });

    }

    /**
     * Holds one row's views; all fields are looked up again on every bind.
     */
    class ViewHolder {
        private TextView monthTv, titleTv, countTv, wantTv, classTv, teacherTv, timeTv, rateTv;
        private ImageView pointImg;
        private ImageView stateImg;
        private RelativeLayout rateView;
    }
}
