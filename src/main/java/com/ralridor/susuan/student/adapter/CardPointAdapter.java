/*
 * Shows the check-point cards of one group, the entry at parentPosition in checkPointDetails, and
 * lets the user open a card's practice. onBindViewHolder picks each card's look from its status: 1
 * is locked, 2 shows the best player's record, and 3 adds the user's own record. Tapping the
 * status button of a card that isn't locked plays a sound through MediaPlayerUtils.pointMusic. In
 * that callback it saves the card's position across all groups to shared preferences, then shows a
 * CardPointFragment. One UTC Calendar is shared by all bindings to turn cost times into minutes
 * and seconds.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.CheckPointDetail;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.CardPointFragment;
import com.ralridor.susuan.student.fragment.UserInfoDialogFragment;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CardPointAdapter extends RecyclerView.Adapter<CardPointAdapter.ViewHolder> {
    private Context context;
    private List<CheckPointDetail> checkPointDetails;
    private List<CheckPointDetail.ListBean> listBeanList;
    private FragmentManager fragmentManager;
    /**
     * Reused for every time shown. In UTC, a Date built from a duration in milliseconds has minute
     * and second fields equal to that duration's minutes and seconds. Only those two fields are
     * read, so 3,700,000 ms shows 1'40''.
     */
    private Calendar instance;
    /**
     * Index of this adapter's group in checkPointDetails; it picks the cards shown and is the base
     * for the flat order saved on a tap.
     */
    private int parentPosition;
    private SharedPreferences sharedPreferences;
    /**
     * Passed unchanged to each CardPointFragment opened from this adapter.
     */
    private int passCount;

    public CardPointAdapter(Context context, List<CheckPointDetail> checkPointDetails, FragmentManager fragmentManager, int parentPosition, SharedPreferences sharedPreferences, int passCount) {
        this.context = context;
        this.checkPointDetails = checkPointDetails;
        this.fragmentManager = fragmentManager;
        instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        this.parentPosition = parentPosition;
        this.sharedPreferences = sharedPreferences;
        // The card list is taken once here, so parentPosition must be a valid index when the
        // adapter is built, and a later replacement of that group's list is not seen.
        listBeanList = checkPointDetails.get(parentPosition).getList();
        this.passCount = passCount;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching gives the card the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.susuan_card_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CheckPointDetail.ListBean listBean = listBeanList.get(position);
        final CheckPointDetail.ListBean.BestBean bestBean = listBean.getBest();
        final CheckPointDetail.ListBean.MyBean myBean = listBean.getMy();
        holder.tv1.setText(listBean.getName());
        // Statuses other than 1, 2 and 3 match no case, so the views keep whatever state the
        // recycled holder had before.
        switch (listBean.getStatus()) {

            case 1:
                // A locked card shows the deblocking overlay and hides the record area.
                holder.deblocking.setVisibility(View.VISIBLE);
                holder.llGradeRecord.setVisibility(View.GONE);
                holder.status.setBackgroundResource(R.mipmap.btn_wkq);
                break;

            case 2:
                holder.llGradeRecord.setVisibility(View.VISIBLE);
                holder.deblocking.setVisibility(View.GONE);
                // At status 2 the user's own row stays hidden; only the best record is filled in.
                holder.myGrade.setVisibility(View.GONE);
                holder.status.setBackgroundResource(R.drawable.start_practise);

                if (bestBean != null) {
                    Glide.with(context)
                            .load(bestBean.getHeaderAUrl())
                            .error(R.mipmap.pk_img_user)
                            .transform(new GlideCircleTransform(context))
                            .into(holder.head);
                    // Accuracy is a fraction turned into a percent by a double product: 0.5 shows
                    // as 50.0%.
                    holder.userAccuracy.setText((bestBean.getAccuracy() * 100.0) + "%");
                    // The cost time in milliseconds is read back, in UTC, as minutes and seconds of
                    // a Date: 95000 ms shows 1'35''.
                    instance.setTime(new Date(bestBean.getCostTime()));
                    holder.userTime.setText(instance.get(Calendar.MINUTE) + "'" + instance.get(Calendar.SECOND) + "''");

                    // The click plays the sound first; the best player's profile dialog opens only
                    // in pointMusic's callback.
                    holder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediaPlayerUtils.pointMusic(v, context, new OwinResposeListening() {
                                @Override
                                public void onResponse(Object response) {
                                    UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(bestBean.getUserUuid());
                                    dialogFragment.show(fragmentManager, "dialog");
                                }
                            });

                        }
                    });
                } else {
                    // Clearing is needed because the holder may still show another card's best
                    // record from an earlier binding.
                    clearBest(holder);
                }
                break;

            case 3:
                holder.llGradeRecord.setVisibility(View.VISIBLE);
                holder.deblocking.setVisibility(View.GONE);
                // Status 3 shows the user's own accuracy and time next to the best record.
                holder.myGrade.setVisibility(View.VISIBLE);
                holder.status.setBackgroundResource(R.drawable.again_practice);

                if (bestBean != null) {
                    Glide.with(context)
                            .load(bestBean.getHeaderAUrl())
                            .error(R.mipmap.pk_img_user)
                            .transform(new GlideCircleTransform(context))
                            .into(holder.head);
                    holder.userAccuracy.setText((bestBean.getAccuracy() * 100.0) + "%");

                    instance.setTime(new Date(bestBean.getCostTime()));
                    holder.userTime.setText(instance.get(Calendar.MINUTE) + "'" + instance.get(Calendar.SECOND) + "''");

                    holder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediaPlayerUtils.pointMusic(v, context, new OwinResposeListening() {
                                @Override
                                public void onResponse(Object response) {
                                    UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(bestBean.getUserUuid());
                                    dialogFragment.show(fragmentManager, "dialog");
                                }
                            });
                        }
                    });
                } else {
                    clearBest(holder);
                }

                // The user's own record is filled in only when the server sent one, and cleared
                // otherwise.
                if (myBean != null) {
                    holder.myAccuracy.setText((myBean.getAccuracy() * 100.0) + "%");
                    instance.setTime(new Date(myBean.getCostTime()));
                    holder.myTime.setText(instance.get(Calendar.MINUTE) + "'" + instance.get(Calendar.SECOND) + "''");
                } else {
                    holder.myAccuracy.setText("");
                    holder.myTime.setText("");
                }
                break;
        }

        // Locked cards have their listener removed rather than left alone, so a recycled holder
        // can't open the practice of the card it showed before.
        if (listBean.getStatus() != 1) {
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayerUtils.pointMusic(v, context, new OwinResposeListening() {
                        @Override
                        public void onResponse(Object response) {
                            // 存储 卡片顺序
                            sharedPreferences.edit().putInt(MySpKey.SP_CARD_ORDER_KEY, getCount(position)).commit();
                            // By this point the card order has been written with commit, which
                            // returns only after the write, so the order is stored before the
                            // fragment opens.
                            CardPointFragment.newInstance(listBean.getName(), listBean.getCheckPointId(), passCount).show(fragmentManager, "");
                        }
                    });


                }
            });
        } else {
            holder.status.setOnClickListener(null);
        }
    }

    /**
     * Turns a position inside this group into a position across all groups. The sizes of every
     * group before parentPosition are summed, then position is added. With group sizes 5, 4 and 6,
     * parentPosition 1 and position 2, the result is 5 + 2 = 7. Groups after parentPosition add
     * nothing.
     */
    private int getCount(int position) {
        int count = 0;
        for (int i = 0; i < checkPointDetails.size(); i++) {
            if (i < parentPosition) {
                count += checkPointDetails.get(i).getList().size();
            } else if (i == parentPosition) {
                count += position;
            }
        }


        return count;
    }

    /** A card without a best record shows the default head, no figures and no profile link. */
    private void clearBest(ViewHolder holder) {
        // Glide.clear cancels any avatar load still pending for this view, so a late result can't
        // replace the default image set next.
        Glide.clear(holder.head);
        holder.head.setImageResource(R.mipmap.pk_img_user);
        holder.head.setOnClickListener(null);
        holder.userAccuracy.setText("");
        holder.userTime.setText("");
    }

    @Override
    public int getItemCount() {
        // Only the cards of the group chosen at construction are counted.
        return listBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv1)
        TextView tv1;
        @InjectView(R.id.img1)
        ImageView img1;
        @InjectView(R.id.deblocking)
        FrameLayout deblocking;
        @InjectView(R.id.head)
        ImageView head;
        @InjectView(R.id.user_accuracy)
        TextView userAccuracy;
        @InjectView(R.id.user_time)
        TextView userTime;
        @InjectView(R.id.myAccuracy)
        TextView myAccuracy;
        @InjectView(R.id.myTime)
        TextView myTime;
        @InjectView(R.id.myGrade)
        LinearLayout myGrade;
        @InjectView(R.id.ll_grade_record)
        LinearLayout llGradeRecord;
        @InjectView(R.id.status)
        ImageView status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

        }
    }
}
