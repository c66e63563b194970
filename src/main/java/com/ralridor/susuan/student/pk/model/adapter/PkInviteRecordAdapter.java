/*
 * Binds each invitation in the host's list to a row and wires its two buttons to server calls.
 * Only a success reply leads on: an accept opens PkQuestionActivityNew, and both accept and refuse
 * then ask the host through OnClickItemStatus to drop the row. A failure reply shows the server's
 * message and keeps the row. The adapter never removes items itself, so the host must remove the
 * entry from the shared list and notify the adapter.
 */
package com.ralridor.susuan.student.pk.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;
import com.ralridor.susuan.student.pk.view.activity.PkQuestionActivityNew;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;

/**
 * The PK invitations friends have sent. Accepting tells the server and opens the answering screen
 * against the inviter; refusing tells the server. Either way the host drops the row.
 */
public class PkInviteRecordAdapter extends RecyclerView.Adapter<PkInviteRecordAdapter.ViewHolder> {

    /** The host removes the row at position once the invitation has been answered. */
    public interface OnClickItemStatus {
        void deleteItem(int position);
    }

    private final Context context;
    /**
     * Kept by reference, not copied, so removals the host makes appear here once it notifies the
     * adapter.
     */
    private final List<FriendsPkInvite.PkItemsBean> list;
    private final OnClickItemStatus onClickItemStatus;

    public PkInviteRecordAdapter(Context context, List<FriendsPkInvite.PkItemsBean> list, OnClickItemStatus onClickItemStatus) {
        this.context = context;
        this.list = list;
        this.onClickItemStatus = onClickItemStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // keeps the layout's size parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pk_invite_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so that the click listeners made below can use it.
        final FriendsPkInvite.PkItemsBean invite = list.get(position);
        Glide.with(context).load(invite.getUserHeaderAUrl()).error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(context)).into(holder.head);
        holder.name.setText(invite.getName() + " 向你发起PK邀请");
        // Joins the grade, the question count and the seconds; for example, 10 questions and 60
        // seconds give "<grade>  10题  60秒".
        holder.rule.setText(invite.getGradeName() + "  " + invite.getQuestionsNum() + "题  " + invite.getSecond() + "秒");
        holder.time.setText(TimeUtils.convertTimeToFormat1(invite.getCreateTime()));
        // Listeners are set again on every bind, so a recycled row acts on the invitation it now
        // shows, not on an earlier one.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequest.acceptFriendPK(invite.getUuid(), new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (JsonUtils.getSuccess(response)) {
                            // Opens the answering screen with the inviter's uuid, name, avatar and
                            // level frame before the row is dropped.
                            PkQuestionActivityNew.startActivity(context, invite.getUuid(), invite.getName(),
                                    invite.getUserHeaderAUrl(), invite.getLevelPHeaderAPath());
                            // The holder is passed rather than the bound position, since the row
                            // may have moved while the request was out.
                            answered(holder);
                        } else {
                            AndroidUtils.Toast(context, JsonUtils.getMsg(response));
                        }
                    }
                });
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing goes through the generic PK request with the reject URL and the
                // invitation's uuid. Its reply is handled like the accept reply, but no screen
                // opens.
                HttpRequest.getPkRequest(MyInterface.URL + MyInterface.URL_REJECTFRIENDPK, invite.getUuid(), new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (JsonUtils.getSuccess(response)) {
                            answered(holder);
                        } else {
                            AndroidUtils.Toast(context, JsonUtils.getMsg(response));
                        }
                    }
                });
            }
        });
    }

    private void answered(ViewHolder holder) {
        // Gives the row's current place, which shifts when earlier rows are removed: after row 0
        // is deleted, the row bound at 2 sits at 1. NO_POSITION means the row is gone, and then
        // nothing is deleted.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && onClickItemStatus != null) {
            onClickItemStatus.deleteItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each view once per row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView rule;
        final TextView time;
        final Button accept;
        final Button refuse;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.pk_invite_head);
            name = (TextView) itemView.findViewById(R.id.pk_invite_name);
            rule = (TextView) itemView.findViewById(R.id.pk_invite_rule);
            time = (TextView) itemView.findViewById(R.id.pk_invite_time);
            accept = (Button) itemView.findViewById(R.id.pk_invite_accept);
            refuse = (Button) itemView.findViewById(R.id.pk_invite_refuse);
        }
    }
}
