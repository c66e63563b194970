/*
 * Shows the replies under one comment as list rows: the replier's round avatar, name, medal, date
 * with school, and the reply text. getView reuses rows through a ViewHolder stored as the view's
 * tag, so each row is inflated once and afterwards only rebound. Replies with the comment-reply
 * flag show their text as is. Other replies get a prefix naming the user being answered, with that
 * name coloured.
 */
package com.ralridor.susuan.student.discover.model.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.util.List;

public class AllReplyAdapter extends BaseAdapter {

    private Context context;

    private CelebrityDetail.CommentDtosBean commentDtosBean;

    private List<CelebrityDetail.CommentDtosBean.ReplyiesBean> replyiesBeanList;

    public AllReplyAdapter(Context context, CelebrityDetail.CommentDtosBean commentDtosBean, List<CelebrityDetail.CommentDtosBean.ReplyiesBean> list) {
        this.context = context;
        this.commentDtosBean = commentDtosBean;
        this.replyiesBeanList = list;
    }

    @Override
    public int getCount() {
        // Count, item and id all come straight from the list, so the list must be non-null, and
        // changes to it need notifyDataSetChanged.
        return replyiesBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return replyiesBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // attached as the tag; otherwise the tag already holds the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_reply_item, parent, false);
            viewHolder = new ViewHolder(convertView) ;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CelebrityDetail.CommentDtosBean.ReplyiesBean replyiesBean = replyiesBeanList.get(position) ;
        Glide.with(context).load(replyiesBean.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(viewHolder.head) ;
        viewHolder.name.setText(replyiesBean.getReReplyUserName()) ;
        // When the flag is set, the text is shown without the reply prefix.
        if (replyiesBean.isCommentReplyFlag()) {
            viewHolder.content.setText(replyiesBean.getTextContent());
        } else {
            String CONTENT = "回复 " + replyiesBean.getReplyUserName() + ":" + replyiesBean.getTextContent();
            SpannableStringBuilder style = new SpannableStringBuilder(CONTENT);
            String REPLY = "回复 ";
            // The span runs from the end of the prefix to the end of the replied-to name. With the
            // three-character prefix and a 4-character name it covers indices 3 through 6, leaving
            // the colon and the content uncoloured.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_color)), REPLY.length(), replyiesBean.getReplyUserName().length() + REPLY.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(style);
        }
        Glide.with(context).load(replyiesBean.getLevelPMedalAPath()).into(viewHolder.medal) ;
        viewHolder.timeandschool.setText(replyiesBean.getReplyDate() + "  " + replyiesBean.getSchoolName());
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.head)
        ImageView head;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.medal)
        ImageView medal;
        @InjectView(R.id.timeandschool)
        TextView timeandschool;
        @InjectView(R.id.content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
