/*
 * Shows a user's feedback entries and their replies in a RecyclerView, one ReplyContent.DataBean
 * per row. Each row gets the question text, tagged with a question id when there is one, and its
 * creation time formatted by TimeUtils. It also gets a status line. Replied entries additionally
 * show a reply block with the reply text and a score whose number is painted red. Both the replied
 * and unreplied branches set the reply block's visibility and the status text and colour, so a
 * recycled row does not keep its previous item's state.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.ReplyContent;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {

    private Context context;
    private List<ReplyContent.DataBean> replyContentList;

    public FeedBackAdapter(Context context, List<ReplyContent.DataBean> list) {
        this.context = context;
        this.replyContentList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item layout's own layout
        // params without adding it to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.reply_content_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReplyContent.DataBean replyContent = replyContentList.get(position);
        // When the content is empty, the question text is cleared.
        holder.userQuestion.setText("");
        if (!TextUtils.isEmpty(replyContent.getContent())) {
            /**
             * 这里先长早看有没有题目ID
             */
            if (replyContent.getQuestionId() == 0) {
                // A question id of 0 means the entry refers to no question, so only the content is
                // shown. Otherwise the id is appended: content "abc" with id 42 gives
                // "abc:题目ID:42".
                holder.userQuestion.setText(replyContent.getContent());
            } else {
                holder.userQuestion.setText(replyContent.getContent() + ":题目ID:" + replyContent.getQuestionId());
            }
        }
        holder.questionTime.setText(TimeUtils.formatTime(replyContent.getCreateTime()));
        if (replyContent.isReply()) {
            // With score 15 the text is "积分15分", which has length 5. The span below then runs from
            // index 2 to 4 and colours only "15".
            String socre = "积分" + replyContent.getScore() + "分";
            SpannableStringBuilder builder = new SpannableStringBuilder(socre);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            /**
             * 这里之所以去掉最后一位，是因为需要排除后面的“分”，设置前面积分的分数的具体数字的颜色
             */
            builder.setSpan(span, 2, socre.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.llReply.setVisibility(View.VISIBLE);
            holder.questionStatus.setText("已回复");
            holder.questionStatus.setTextColor(context.getResources().getColor(R.color.orange));
            holder.replyContent.setText(replyContent.getReplyContent());
            // The coloured score text, not a time, is what goes into the replyTime view.
            holder.replyTime.setText(builder);
        } else {
            // Hiding the whole reply block is enough here; its child texts keep their old values
            // but are not visible.
            holder.llReply.setVisibility(View.GONE);
            holder.questionStatus.setText("未回复");
            holder.questionStatus.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    @Override
    public int getItemCount() {
        return replyContentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView userQuestion;
        private TextView questionTime;
        private TextView questionStatus;
        private TextView replyContent;
        private TextView replyTime;
        private LinearLayout llReply;

        public ViewHolder(View itemView) {
            super(itemView);
            userQuestion = (TextView) itemView.findViewById(R.id.user_question_id);
            questionTime = (TextView) itemView.findViewById(R.id.question_time_id);
            questionStatus = (TextView) itemView.findViewById(R.id.question_status_id);
            replyContent = (TextView) itemView.findViewById(R.id.reply_content_id);
            replyTime = (TextView) itemView.findViewById(R.id.reply_time_id);
            llReply = (LinearLayout) itemView.findViewById(R.id.ll_reply_id);
        }
    }
}
