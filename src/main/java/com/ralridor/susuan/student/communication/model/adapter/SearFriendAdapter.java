/*
 * Shows search results in a RecyclerView as either users or discussion groups. The mode depends
 * only on whether queryLists is null, and user mode wins whenever it is not. Each row has an add
 * button that sends an HTTP request. On success the request marks the bound item as pending or
 * joined and calls notifyDataSetChanged, so the row redraws without its button. Both lists are
 * held by reference, so the caller's later changes appear after a notify.
 */
package com.ralridor.susuan.student.communication.model.adapter;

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
import com.ralridor.susuan.student.communication.model.bean.DiscussList;
import com.ralridor.susuan.student.communication.model.bean.QueryList;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.view.ImageBorder;

import java.util.List;

public class SearFriendAdapter extends RecyclerView.Adapter<SearFriendAdapter.ViewHolder> {
    private Context context;
    private List<QueryList> queryLists;
    private List<DiscussList> discussLists;

    /**
     * Pass null for queryLists to show discussLists, which must then be non-null; getItemCount
     * uses it as the fallback.
     */
    public SearFriendAdapter(Context context, List<QueryList> queryLists, List<DiscussList> discussLists) {
        this.context = context;
        this.queryLists = queryLists;
        this.discussLists = discussLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_result_lv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (queryLists != null) {
            final QueryList queryList = queryLists.get(position);
            holder.head.setInSide(queryList.getUserHeaderAUrl());
            holder.head.setOutSide(queryList.getLevelPHeaderAPath());

            Glide.with(context).load(queryList.getLevelPMedalAPath()).into(holder.medal);
            // A userType of 2 shows the teacher tag; any other value shows the student tag.
            Glide.with(context).load(queryList.getUserType()==2?R.mipmap.img_tag_teacher:R.mipmap.img_tag_student).into(holder.imagTag);

            holder.name.setText(queryList.getName());
            TextConfigs.setTextDrawable(holder.name,queryList.isAuthUser());
            holder.grade.setText(queryList.getGradeName());
            holder.school.setText(queryList.getSchoolName());
            // Holders are recycled, so the button and status are reset before the switch;
            // otherwise a previous row's hidden button or text would carry over.
            holder.addFriends.setVisibility(View.VISIBLE);
            holder.status.setText("");
            // agreeStatus 1 means awaiting verification, 2 already added, 3 refused by the other
            // user. Any other value leaves the add button available.
            switch (queryList.getAgreeStatus()) {
                case 1:
                    holder.addFriends.setVisibility(View.GONE);
                    holder.status.setText("等待验证");
                    break;
                case 2:
                    holder.addFriends.setVisibility(View.GONE);
                    holder.status.setText("已添加");
                    break;
                case 3:
                    holder.addFriends.setVisibility(View.GONE);
                    holder.status.setText("对方已拒绝");
                    break;
                default:
                    holder.addFriends.setVisibility(View.VISIBLE);
                    break;
            }
            holder.addFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request uses the item captured at bind time; on success that item turns
                    // pending and the rows are bound again.
                    addFriend(queryList.getUuid(),"",queryList);
                }
            });
        } else {
            final DiscussList discussList = discussLists.get(position);
            holder.head.setInSide(discussList.getHeaderUrl());
            // For example, a group named "Math" with team id 42 displays as "Math(42)".
            holder.name.setText(discussList.getName()+"("+discussList.getTeamId()+")");
            holder.medal.setVisibility(View.GONE);
            holder.imagTag.setVisibility(View.GONE);
            // In group mode the grade and school views are reused for the creator's name and the
            // member count.
            holder.grade.setText("老师："+discussList.getCreateUserName());
            holder.school.setText("("+discussList.getTotalCount()+"人)");
            // A joinStatus of 1 means already joined; any other value offers the join button.
            if (discussList.getJoinStatus() == 1) {
                holder.addFriends.setVisibility(View.GONE);
                holder.status.setText("已加入");
            } else {
                holder.addFriends.setVisibility(View.VISIBLE);
                holder.status.setText("");
            }
            holder.addFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinDiscuss(discussList.getTeamId(),discussList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads, so positions always index into it.
        return queryLists != null ? queryLists.size() : discussLists.size();
    }

    /**
     * Fields are package-visible and unannotated-private so the generated injector can assign them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.head)
        ImageBorder head;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.medal)
        ImageView medal;
        @InjectView(R.id.grade)
        TextView grade;
        @InjectView(R.id.school)
        TextView school;
        @InjectView(R.id.addFriends)
        ImageView addFriends;
        @InjectView(R.id.status)
        TextView status;
        @InjectView(R.id.img_tag)
        ImageView imagTag;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    /**
     * On success the user is set to agreeStatus 1, which its row shows as pending. On failure the
     * server message is toasted.
     */
    private void addFriend(String account, String info, final QueryList queryList) {
        // The bind code always passes an empty info string with the request.
        HttpRequest.addFriendV2(account, info, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    queryList.setAgreeStatus(1);
                    notifyDataSetChanged();
                } else {
                    AndroidUtils.Toast(context, JsonUtils.getMsg(response));
                }
            }
        });
    }

    /**
     * On success the group is marked joined (joinStatus 1) and every row is rebound. On failure,
     * response data containing "joinCode" shows a fixed message that the class group cannot be
     * joined. Any other failure toasts the response data as is.
     */
    private void joinDiscuss(String targetId, final DiscussList discussList) {
        HttpRequest.joinToDiscussV2(targetId, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    discussList.setJoinStatus(1);
                    notifyDataSetChanged();
                }else{
                    if(JsonUtils.getData(response).contains("joinCode")){
                        AndroidUtils.Toast("对应的班群不允许加入");
                    }else {
                        AndroidUtils.Toast(JsonUtils.getData(response));
                    }
                }
            }
        });
    }
}
