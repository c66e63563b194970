/*
 * Lists friends who can be challenged, one row each with an avatar, a level frame, a name, the
 * school plus grade, and a go button. Pressing go reads the grade, question count and seconds
 * currently shown in three TextViews owned by the surrounding screen. It turns the grade text into
 * a number and sends a friend-PK invitation. A successful reply opens PkSystemActivity with the
 * new match id and the friend's details; a failed one shows the server's message as a toast.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.PkFriendInfo;
import com.ralridor.susuan.student.pkinfo.PkSystemActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PkFriendAdapter extends BaseAdapter {
    private Context context;
    private List<PkFriendInfo.DataBean> datas;
    /**
     * Controls belonging to the host screen; their text is read at click time rather than at bind
     * time, so any change to them applies to the next invitation.
     */
    private TextView grades;
    private TextView question;
    private TextView second;
    /**
     * Grade number sent with the invitation; because it is a field, it keeps its previous value (0
     * before any match) when the grade text matches no entry in PLANETS.
     */
    int gradeId;
    /**
     * Grade labels in order, where index i maps to grade number i + 1.
     */
    private static final String[] PLANETS = new String[] {
            "一年级", "二年级", "三年级", "四年级", "五年级","六年级"
    };
    public PkFriendAdapter(Context context,  List<PkFriendInfo.DataBean> datas,TextView grades,TextView question,TextView second) {
        this.context = context;
        this.datas = datas;
        this.grades = grades;
        this.question = question;
        this.second = second;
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
            convertView = View.inflate(context, R.layout.pk_friend_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user)
                .build();
        ImageOptions frame = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        String imageUrl = datas.get(position).getUserHeaderAUrl();
        String name = datas.get(position).getName();
        // School and grade names are joined directly, with no separator.
        String grade = datas.get(position).getSchoolName() + datas.get(position).getGradeName();

        x.image().bind(holder.head,imageUrl,imageOptions);
        x.image().bind(holder.pkFriendFrame,datas.get(position).getLevelPHeaderAPath(),frame);
        holder.name.setText(name);
        holder.grade.setText(grade);
        holder.end.setImageResource(R.mipmap.pk_btn_go);
        // The listener is replaced on every bind, so a recycled row invites the friend at its
        // current position.
        holder.end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = datas.get(position).getPhone();

                // Matches the trimmed grade text against each label; for example, "三年级" sits at
                // index 2 and gives gradeId 3, and since the labels are distinct at most one entry
                // matches.
                for (int i=0; i < PLANETS.length; i++) {
                    if (grades.getText().toString().trim().equals(PLANETS[i])) {
                        gradeId = i + 1;
                    }
                }
                // Both the grade number and the grade label are sent, along with the trimmed
                // question count and seconds as strings.
                HttpRequest.createInviteFriendPK(context,phone,gradeId,grades.getText().toString().trim(),question.getText().toString().trim(),second.getText().toString().trim(),
                        new OwinResposeListening<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On success the reply carries the new match id, and the friend's
                                // avatar, name and frame are passed as the right-hand player with
                                // type 2.
                                if (JsonUtils.getSuccess(response)){
                                    Intent intent = new Intent(context, PkSystemActivity.class);
                                    intent.putExtra("pkUuid", JsonUtils.getPkUuid(response));
                                    intent.putExtra("rightImage", datas.get(position).getUserHeaderAUrl());
                                    intent.putExtra("rightName", datas.get(position).getName());
                                    intent.putExtra("type", 2);
                                    intent.putExtra("headFrame", datas.get(position).getLevelPHeaderAPath());
                                    AndroidUtils.gotoActivity(context,true,intent);
                                }else {
                                    AndroidUtils.Toast(context, JsonUtils.getMsg(response));
                                }
                            }
                        });

            }
        });
        return convertView;
    }
    class ViewHolder{
        private ImageView head;
        private ImageView end;
        private TextView name;
        private TextView grade;
        private ImageView pkFriendFrame;

        public ViewHolder(View convertView) {
            head = (ImageView)convertView.findViewById(R.id.pk_head_id);
            end = (ImageView)convertView.findViewById(R.id.pk_friend_go_id);
            name = (TextView)convertView.findViewById(R.id.pk_name_id);
            grade = (TextView)convertView.findViewById(R.id.pk_grade_id);
            pkFriendFrame = (ImageView)convertView.findViewById(R.id.pk_friend_frame_id);
        }
    }
}
