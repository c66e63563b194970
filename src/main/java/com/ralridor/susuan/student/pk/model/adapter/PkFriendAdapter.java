/*
 * Lists friends who can be challenged in a PK, one row per friend with a framed head, name and
 * school plus grade. The PK settings (grade name and id, question count, seconds) are stored
 * through setters and only read when a row's PK button is tapped. The tap runs
 * MediaPlayerUtils.pointMusic, and its callback sends an invite request. The request's response
 * supplies the PK id used to open PkMatchActivity with that friend's details.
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

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkList;
import com.ralridor.susuan.student.pk.view.activity.PkMatchActivity;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.ImageBorder;

import java.util.List;

public class PkFriendAdapter extends RecyclerView.Adapter<PkFriendAdapter.ViewHolder> {

    private Context context;
    private List<FriendsPkList> friendsPkLists;
    /**
     * Settings sent with every invite; they must be set before a PK button is tapped, since
     * initRequest reads whatever values are stored at that moment.
     */
    private String gradeName;
    private int gradeId;
    private String questionsNum;
    private String second;

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setQuestionsNum(String questionsNum) {
        this.questionsNum = questionsNum;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public PkFriendAdapter(Context context, List<FriendsPkList> friendsPkLists) {
        this.context = context;
        this.friendsPkLists = friendsPkLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pk_friend_lv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FriendsPkList friendsPkList = friendsPkLists.get(position);
        // The ImageBorder takes the friend's level frame as its outer image and the user head as
        // its inner one.
        holder.friendHead.setOutSide(friendsPkList.getLevelPHeaderAPath());
        holder.friendHead.setInSide(friendsPkList.getUserHeaderAUrl());
        holder.friendName.setText(friendsPkList.getName());
        // School and grade names are joined with no separator.
        holder.friendGrade.setText(friendsPkList.getSchoolName() + friendsPkList.getGradeName());
        // Only the PK button starts an invite; tapping elsewhere on the row does nothing here.
        holder.pkFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayerUtils.pointMusic(view, context, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object s) {
                        initRequest(friendsPkList);
                    }
                });

            }
        });
    }

    /**
     * Invites the friend by phone with the stored PK settings, then takes the PK id out of the
     * response JSON with JsonUtils.getPkUuid. It opens the match screen with that id plus the
     * friend's head, name and level frame, so the match screen can show the opponent before
     * joining.
     */
    private void initRequest(final FriendsPkList friendsPkList) {
        HttpRequest.createInviteFriendPK(friendsPkList.getPhone(), gradeId,
                gradeName, questionsNum, second, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                PkMatchActivity.startActivity(context, JsonUtils.getPkUuid(s),
                        friendsPkList.getUserHeaderAUrl(),
                        friendsPkList.getName(),
                        friendsPkList.getLevelPHeaderAPath());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor, which is held by reference.
        return friendsPkLists.size();
    }

    /**
     * Binds the four row views through ButterKnife in the constructor, before any bind runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.friendHead)
        ImageBorder friendHead;
        @InjectView(R.id.friendName)
        TextView friendName;
        @InjectView(R.id.friendGrade)
        TextView friendGrade;
        @InjectView(R.id.pkFriend)
        ImageView pkFriend;
        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
