/*
 * Shows PK invitation messages as list rows. For each row, the status code and whether the item's
 * userUuid equals the stored user id pick one of five branches that set the message text, the
 * visible buttons and their click actions. Cancel, dismiss and reject clicks don't call the
 * network here; they pass an endpoint URL, the item uuid, an action code and the position to the
 * OnAdapterListen supplied by the host. Accepting is sent directly and, on success, opens
 * PkQuestionActivityNew. Every row also shows the sender's name, a grade and question summary, and
 * how long ago the item was created.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.PkShow;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.pkinfo.PkQuestionActivityNew;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PkMessageAdapter extends BaseAdapter{
    private Context context;
    private List<PkShow.DataBean.PkItemsBean> datas;
    private OnAdapterListen onAdapterListen;
    /**
     * Implemented by the host to carry out an action: type 1 cancels the user's own invitation, 2
     * hides an item and 3 rejects, and position identifies the row.
     */
    public  interface OnAdapterListen{
        public  void getPkUuid(String url,String pkUuid,int type,int position);
    }

    public PkMessageAdapter(Context context, List<PkShow.DataBean.PkItemsBean> datas,OnAdapterListen onAdapterListen) {
        this.context = context;
        this.datas = datas;
        this.onAdapterListen = onAdapterListen;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pk_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String uuid = Preferences.getAppPreferences(context).getString(MySpKey.SP_USER_ID_KEY, "");

        // Square 50dp avatar; the radius uses sqrt(5000) ≈ 70.71, which is truncated to 70 and
        // then converted from dp to pixels.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setRadius(DensityUtil.dip2px((int) Math.sqrt(5000)))
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user)
                .build();
        x.image().bind(holder.head,datas.get(position).getHeaderUrl(),imageOptions);
        // Compared with the stored id to tell invitations the user sent from ones the user
        // received.
        final String userId = datas.get(position).getUserUuid();
        // Status 1 sent by the user shows a waiting note and a cancel button that passes the
        // cancel URL to the host as type 1; each branch sets the visibility of all three buttons,
        // so a recycled row keeps no button state from the row it showed before.
        if (datas.get(position).getStatus() == 1 && userId.equals(uuid)){
            holder.content.setText("等待对方接受邀请...");
            holder.cancle.setText("撤销");
            holder.cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = MyInterface.URL + MyInterface.URL_PK_CANCELMYFRIEND;
                    onAdapterListen.getPkUuid(url,datas.get(position).getUuid(),1,position);
                }
            });
            holder.cancle.setVisibility(View.VISIBLE);
            holder.pk.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }else if (datas.get(position).getStatus() == 2 && !userId.equals(uuid)){
            holder.content.setText("取消了对您的邀请");
            holder.cancle.setText("我知道了");
            holder.cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = MyInterface.URL + MyInterface.URL_PKHIDE;
                    onAdapterListen.getPkUuid(url,datas.get(position).getUuid(),2,position);
                }
            });
            holder.cancle.setVisibility(View.VISIBLE);
            holder.pk.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        } else if (datas.get(position).getStatus() == 2 && userId.equals(uuid)){
            holder.content.setText("接受到您的撤销请求");
            holder.cancle.setText("我知道了");
            holder.cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = MyInterface.URL + MyInterface.URL_PKHIDE;
                    onAdapterListen.getPkUuid(url,datas.get(position).getUuid(),2,position);
                }
            });
            holder.cancle.setVisibility(View.VISIBLE);
            holder.pk.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }else if (datas.get(position).getStatus() == 1 && !userId.equals(uuid)){
            holder.content.setText("向你发起PK邀请");
            holder.reject.setText("残忍拒绝");
            holder.reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = MyInterface.URL + MyInterface.URL_REJECTFRIENDPK;
                    onAdapterListen.getPkUuid(url,datas.get(position).getUuid(),3,position);
                }
            });
            holder.pk.setVisibility(View.VISIBLE);
            holder.pk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An accepted invitation opens the question screen as type 2, with leftName
                    // taken from the stored user name; a refusal shows the server's message.
                    HttpRequest.acceptFriendPK(context, datas.get(position).getUuid(), new OwinResposeListening<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (!JsonUtils.getSuccess(response)) {
                                AndroidUtils.Toast(context, JsonUtils.getMsg(response));
                                return;
                            }
                            Intent intent = new Intent(context, PkQuestionActivityNew.class);

                            intent.putExtra("type", 2);
                            intent.putExtra("pkUuid", datas.get(position).getUuid());
                            intent.putExtra("rightName", datas.get(position).getName());
                            intent.putExtra("leftName", Preferences.getAppPreferences(context).getString(MySpKey.SP_USER_NAME_KEY, ""));
                            intent.putExtra("rightImage", datas.get(position).getHeaderUrl());
                            context.startActivity(intent);
                        }
                    });
                }
            });
            holder.reject.setVisibility(View.VISIBLE);
            holder.cancle.setVisibility(View.GONE);
        }else if (datas.get(position).getStatus() == 4){
            holder.content.setText("pk异常终止");
            holder.cancle.setText("撤销");
            holder.cancle.setOnClickListener(null);
            holder.cancle.setVisibility(View.VISIBLE);
            holder.pk.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }
        holder.name.setText(datas.get(position).getName());
        // Summary line that joins the grade name, question count and estimated seconds, with two
        // string resources between them.
        int outtime =datas.get(position).getEstimateCostTime();
        holder.grade.setText("小学"+datas.get(position).getGradeName()+context.getResources().getString(R.string.pk_subject)
                +datas.get(position).getQuestionsNum()+context.getResources().getString(R.string.pk_subject_time)+outtime+"秒");
        Date curDate = new Date(datas.get(position).getCreateTime());
        Date endDate = new Date(System.currentTimeMillis());
        // Seconds elapsed since createTime, treated as epoch milliseconds; a creation time in the
        // future shows as 0 seconds ago.
        long time = (endDate.getTime() - curDate.getTime()) / 1000;
        if (time < 0){
            holder.time.setText("0"+"秒前");
        }else if (time < 60) {
            holder.time.setText(time+"秒前");
        }else if (time >= 60 && time < 3600){
            holder.time.setText(time / 60 + "分钟前");
        }else if (time >= 3600 && time < 86400){
            holder.time.setText(time / 3600 + "小时前");
        }else {
            String datatime = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            datatime = simpleDateFormat.format(datas.get(position).getCreateTime());
            holder.time.setText(datatime);
        }
        return convertView;
    }

    /**
     * Child views looked up once per inflated row; cancle serves as the cancel, acknowledge or
     * listener-less button, depending on the status branch.
     */
    class ViewHolder{
        private ImageView head;
        private TextView name;
        private TextView content;
        private TextView grade;
        private TextView time;
        private Button cancle;
        private Button reject;
        private ImageView pk;

        public ViewHolder(View convertView) {
            head = (ImageView)convertView.findViewById(R.id.pk_message_head_id);
            name = (TextView)convertView.findViewById(R.id.pk_message_user_name_id);
            content = (TextView)convertView.findViewById(R.id.pk_message_wait_content_id);
            grade = (TextView)convertView.findViewById(R.id.pk_grade_subject_id);
            time = (TextView)convertView.findViewById(R.id.pk_wait_time_id);
            cancle = (Button)convertView.findViewById(R.id.pk_message_cancle_id);
            reject = (Button)convertView.findViewById(R.id.pk_message_reject_id);
            pk = (ImageView)convertView.findViewById(R.id.pk_btn_pk_id);
        }
    }

}
