/*
 * Feeds a RecyclerView with one fixed header row followed by one row per ActivityDetail in the
 * list. Position 0 is always the header. It shows finishCount and sends taps on its tiles to the
 * adapter's own onClick, which opens the matching screen by view id. Every later position maps to
 * list index position minus one and shows a cover image, read count and creation date, and it
 * opens the detail screen when tapped. The garden tile asks the server first and opens the garden
 * screen only on a successful reply.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ActivityDetailctivity;
import com.ralridor.susuan.student.activity.DailyQuestActivity;
import com.ralridor.susuan.student.activity.FriendShareActivity;
import com.ralridor.susuan.student.activity.action_garden.GardenActivity;
import com.ralridor.susuan.student.activity.userinfo.wrong.WrongActivity;
import com.ralridor.susuan.student.discover.view.activity.CelebritySubjectActivity;
import com.ralridor.susuan.student.main.model.bean.ActivityDetail;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder checks only for HEAD, so any
     * other type gets the content layout.
     */
    public static final int HEAD = 0;
    public static final int CONTENT = 1;
    private Context context;
    /**
     * Held by reference, not copied, so changes to this list appear once the adapter is notified.
     * getItemCount reads its size, so it must not be null.
     */
    private List<ActivityDetail> activityDetailList;
    /**
     * Text for the header's finish count; it stays null until setFinishCount is called.
     */
    private String finishCount;

    /**
     * Only stores the value. The header shows it the next time position 0 is bound, for example
     * after a notify call.
     */
    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }

    public ActivityAdapter(Context context, List<ActivityDetail> activityDetailList) {
        this.context = context;
        this.activityDetailList = activityDetailList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.discover_top_item, parent, false);
            holder = new ViewHolder1(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_item, parent, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the view type rather than on the holder class, so getItemViewType and
        // onCreateViewHolder must agree for the casts below to hold.
        switch (getItemViewType(position)){

            case HEAD:

                ViewHolder1 holder1= (ViewHolder1) holder;
                holder1.finishCountId.setText(finishCount);
                // All six header tiles share this adapter as their listener, and onClick tells
                // them apart by view id.
                holder1.rank.setOnClickListener(this);
                holder1.wrong.setOnClickListener(this);
                holder1.dailyQuestId.setOnClickListener(this);
                holder1.celebrity.setOnClickListener(this);
                holder1.inviteFriendsId.setOnClickListener(this);
                holder1.garden.setOnClickListener(this);
                break;

            case CONTENT:

                ViewHolder2 holder2= (ViewHolder2) holder;
                // The header takes position 0, so list indices are shifted by one: position 3
                // shows list entry 2.
                final ActivityDetail activityDetail=activityDetailList.get(position-1);
                Glide.with(context).load(activityDetail.getCoverPic()).into(holder2.activitysCoverId);
                // Shows a fixed label, a colon, then the read count.
                holder2.actvitysTopicId.setText("阅读量"+":"+activityDetail.getReadNum());
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
                // getCreateTime is taken as epoch milliseconds and formatted as year/month/day in
                // the device's default time zone.
                holder2.actvityCreateTimeId.setText(sdf.format(new Date(activityDetail.getCreateTime())));

                // The listener is replaced on every bind, so a recycled row always opens the item
                // it currently shows.
                holder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityDetailctivity.startActivity(
                                context,
                                activityDetail.getId(),
                                activityDetail.getTopic(),
                                activityDetail.getCreateTime(),
                                activityDetail.getPageUrl(),
                                activityDetail.getReadNum()
                        );
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still yields 1 item, the header alone.
        return activityDetailList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        }
        return CONTENT;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall to default and do nothing.
        switch (view.getId()){
            case R.id.wrong:
                AndroidUtils.gotoActivity(context,WrongActivity.class,true);
                break;
            case R.id.daily_quest_id:
                DailyQuestActivity.startActivity(context);
                break;
            case R.id.invite_friends_id:
                FriendShareActivity.startActivity(context);
                break;
            case R.id.rank:
                RankActivity.startActivity(context,2);
                break;
            case R.id.celebrity:
                CelebritySubjectActivity.startActivity(context);
                break;
            case R.id.garden:

                // Does not open the garden directly; the screen starts only if the server reply
                // reports success.
                checkActionBegin();
                break;
            default:
                break;
        }
    }

    /**
     * Header holder whose fields ButterKnife.inject fills from the discover_top_item layout in the
     * constructor.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @InjectView(R.id.rank)
        FrameLayout rank;
        @InjectView(R.id.wrong)
        FrameLayout wrong;
        @InjectView(R.id.celebrity)
        ImageView celebrity;
        @InjectView(R.id.finish_count_id)
        TextView finishCountId;
        @InjectView(R.id.daily_quest_id)
        RelativeLayout dailyQuestId;
        @InjectView(R.id.invite_friends_id)
        RelativeLayout inviteFriendsId;
        @InjectView(R.id.garden)
        FrameLayout garden;

        ViewHolder1(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Content-row holder whose fields ButterKnife.inject fills from the activity_item layout in
     * the constructor.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @InjectView(R.id.activitys_cover_id)
        ImageView activitysCoverId;
        @InjectView(R.id.actvitys_topic_id)
        TextView actvitysTopicId;
        @InjectView(R.id.actvity_createTime_id)
        TextView actvityCreateTimeId;

        ViewHolder2(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    //  花园先判断下是否开启了活动
    private void checkActionBegin() {
        HttpRequest.checkActionBegin(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // A successful reply opens the garden. Otherwise the reply's own message is shown
                // as a toast and no screen opens.
                if (JsonUtils.getSuccess(response)) {
                    GardenActivity.startActivity(context);
                }else{
                    AndroidUtils.Toast(context,JsonUtils.getMsg(response));
                }
            }
        });
    }
}
