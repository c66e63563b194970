/*
 * Shows finished PK matches in a RecyclerView, one row per record, always laid out from the
 * current user's side. onBindViewHolder reads the stored user id and compares it with the record's
 * publisher. It then splits the record's "from" and "to" fields into "my" and "rival" texts,
 * decides win or loss from the two scores, and fills the ButterKnife-bound holder views. Tapping a
 * row runs MediaPlayerUtils.pointMusic, and its callback opens PkParticularsActivity with the PK
 * id, score text and win flag.
 */
package com.ralridor.susuan.student.pk.model.adapter;

import android.content.Context;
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
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.pk.model.bean.PkFinish;
import com.ralridor.susuan.student.pk.view.activity.PkParticularsActivity;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.List;

public class PkFinishAdapter extends RecyclerView.Adapter<PkFinishAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * for the rows to follow.
     */
    private List<PkFinish.DataListBean> dataListBeanList;

    public PkFinishAdapter(Context context, List<PkFinish.DataListBean> dataListBeanList) {
        this.context = context;
        this.dataListBeanList = dataListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pk_finish_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The stored user id decides which side of each record is "mine"; it is reread on every
        // bind.
        String uuid = SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "");
        final PkFinish.DataListBean dataListBean = dataListBeanList.get(position);
        String myName;
        String myHeadUrl;
        String myAccuracy;
        String myTime;
        int pkResultIcon;
        String pkResultScore;
        String rivalName;
        String rivalHeadUrl;
        String rivalAccuracy;
        String rivalTime;
        final boolean isSucced;
        // When the ids match, the user is the "from" side; any other id, including a record where
        // the user is neither side, falls to the else branch and is shown as the "to" side.
        if (uuid.equals(dataListBean.getFromUserUuid())) {//自己是发布者
            myName = dataListBean.getFromUserName();
            myHeadUrl = dataListBean.getFromHeader();
            // Accuracy text is MathUtils.getRate over right count and the shared total count, with
            // a percent sign appended; time is shown in seconds.
            myAccuracy = "正确率：" +
                    MathUtils.getRate(0, dataListBean.getFromRightCount(), dataListBean.getTotalCount())
                    + "%";
            myTime = "用时：" + dataListBean.getFromTime() + "秒";
            // Only a strictly higher score wins: from 10 against to 5 shows the win icon, while a
            // 5–5 tie shows the loss icon.
            if (dataListBean.getFromScore() > dataListBean.getToScore()) {
                pkResultIcon = R.mipmap.text_shengli;
            } else {
                pkResultIcon = R.mipmap.text_shibai;
            }
            //胜利或者失败
            if (dataListBean.getFromScore() > dataListBean.getToScore()) {
                isSucced = true;
            } else {
                isSucced = false;
            }
            // A positive score gets an explicit plus sign ("积分+8"); zero and negative scores print
            // as they are, e.g. "积分0" or "积分-3", since the number carries its own minus sign.
            if (dataListBean.getFromScore() > 0) {
                pkResultScore = "积分+" + dataListBean.getFromScore();
            } else {
                pkResultScore = "积分" + dataListBean.getFromScore();
            }

            rivalName = dataListBean.getToUserName();
            rivalHeadUrl = dataListBean.getToHeader();
            rivalAccuracy = "正确率：" +
                    MathUtils.getRate(0, dataListBean.getToRightCount(),
                            dataListBean.getTotalCount())
                    + "%";
            rivalTime = "用时：" + dataListBean.getToTime() + "秒";
        } else {
            rivalName = dataListBean.getFromUserName();
            rivalHeadUrl = dataListBean.getFromHeader();
            rivalAccuracy = "正确率：" +
                    MathUtils.getRate(0, dataListBean.getFromRightCount(),
                            dataListBean.getTotalCount())
                    + "%";
            rivalTime = "用时：" + dataListBean.getFromTime() + "秒";
            if (dataListBean.getToScore() > dataListBean.getFromScore()) {
                pkResultIcon = R.mipmap.text_shengli;

            } else {
                pkResultIcon = R.mipmap.text_shibai;
            }
            if (dataListBean.getToScore() > dataListBean.getFromScore()) {
                isSucced = true;
            } else {
                isSucced = false;
            }
            if (dataListBean.getToScore() > 0) {
                pkResultScore = "积分+" + dataListBean.getToScore();
            } else {
                pkResultScore = "积分" + dataListBean.getToScore();
            }
            myName = dataListBean.getToUserName();
            myHeadUrl = dataListBean.getToHeader();
            myAccuracy = "正确率：" +
                    MathUtils.getRate(0, dataListBean.getToRightCount(), dataListBean.getTotalCount())
                    + "%";
            myTime = "用时：" + dataListBean.getToTime() + "秒";
        }
        holder.myName.setText(myName);
        // Head images load as circles, falling back to the default user image when the URL cannot
        // be loaded.
        Glide.with(context).load(myHeadUrl).error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context)).into(holder.myHeadUrl);
        holder.myAccuracy.setText(myAccuracy);
        holder.myTime.setText(myTime);
        // The result icon is a local resource id, so it is loaded through Glide like the head
        // images.
        Glide.with(context).load(pkResultIcon).into(holder.pkResultIcon);
        holder.pkResultScore.setText(pkResultScore);

        holder.rivalName.setText(rivalName);
        Glide.with(context).load(rivalHeadUrl).error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context)).into(holder.rivalHeadUrl);
        holder.rivalAccuracy.setText(rivalAccuracy);
        holder.rivalTime.setText(rivalTime);
        // The click listener captures a final copy of the score text, because the anonymous class
        // can only read final locals.
        final String finalPkResultScore = pkResultScore;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Navigation waits for pointMusic's callback, so the details screen opens only
                // after that call responds.
                MediaPlayerUtils.pointMusic(view, context, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object s) {
                        PkParticularsActivity.startActivity(context, dataListBean.getPkUuid(), finalPkResultScore, isSucced);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts whatever the shared list holds at call time.
        return dataListBeanList.size();
    }

    /**
     * Holds the ten row views; its constructor injects them, so every field is set before the
     * first bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rivalHeadUrl)
        ImageView rivalHeadUrl;
        @InjectView(R.id.rivalName)
        TextView rivalName;
        @InjectView(R.id.rivalAccuracy)
        TextView rivalAccuracy;
        @InjectView(R.id.rivalTime)
        TextView rivalTime;
        @InjectView(R.id.pkResultIcon)
        ImageView pkResultIcon;
        @InjectView(R.id.pkResultScore)
        TextView pkResultScore;
        @InjectView(R.id.myHeadUrl)
        ImageView myHeadUrl;
        @InjectView(R.id.myName)
        TextView myName;
        @InjectView(R.id.myAccuracy)
        TextView myAccuracy;
        @InjectView(R.id.myTime)
        TextView myTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
