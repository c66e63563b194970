/*
 * Feeds a RecyclerView that shows a web page header followed by its comments. Position 0 is a
 * header that loads pageUrl in a WebView and shows the comment and read counts given through the
 * setters. Every later position n binds entry n - 1 of commentDtosBeanList, with its avatar,
 * images, up to three replies, and like, reply and avatar taps. Taps go out through the
 * OnItemClickListener from the constructor, the onClickHead callback, HttpRequest.increase, and
 * the image pager and all-reply activities. The setters only store values, so the header shows
 * them only when position 0 is bound again.
 */
package com.ralridor.susuan.student.discover.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;
import com.ralridor.susuan.student.discover.model.bean.Increase;
import com.ralridor.susuan.student.discover.view.OnItemClickListener;
import com.ralridor.susuan.student.discover.view.activity.AllReplyActivity;
import com.ralridor.susuan.student.discover.view.activity.ImagePagerActivity;
import com.ralridor.susuan.student.utils.DensityUtil;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.view.MultiImageView;

import java.util.List;

public class CelebrityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header values, read each time position 0 is bound. The counts stay 0 and pageUrl stays null
     * until the setters are called.
     */
    private int readNum;
    private int commentNum;
    private String pageUrl;
    /**
     * These are the view type codes returned by getItemViewType.
     */
    public static final int HEAD = 0;
    public static final int CONTENT = 1;
    /**
     * Comments shown from position 1 on. The list is held by reference, so later binds read
     * whatever the caller's list holds at that time.
     */
    private List<CelebrityDetail.CommentDtosBean> commentDtosBeanList;
    private Context context;
    private LinearLayout.LayoutParams params;
    private onClickHead onClickHead;
    /**
     * Passed to AllReplyActivity together with a comment when the check-more link is tapped.
     */
    private int storySubjectId;
    /**
     * Receives reply-row taps with the reply bean, and reply-button taps with the comment's list
     * index.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * No argument is null-checked here. A null list makes getItemCount fail, and a null
     * onItemClickListener fails on the first reply tap.
     */
    public CelebrityDetailAdapter(Context context, int storySubjectId, List<CelebrityDetail.CommentDtosBean> commentDtosBeanList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.storySubjectId = storySubjectId;
        this.commentDtosBeanList = commentDtosBeanList;
        this.onItemClickListener = onItemClickListener;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
        params.setMargins(0, DensityUtil.px2dip(context, 12), 0, 0);
    }

    /**
     * Must be set before any avatar is tapped, because the avatar click calls onClickHead without
     * a null check.
     */
    public void setOnClickHead(CelebrityDetailAdapter.onClickHead onClickHead) {
        this.onClickHead = onClickHead;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // HEAD gets the top layout; any other type gets the comment layout.
        if (viewType == HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.celebrity_detail_top, parent, false);
            holder = new ViewHolder1(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.celebrity_detail_item, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type depends on position alone, so position 0 is always the header and every other
        // position is a comment.
        switch (getItemViewType(position)) {
            case HEAD:
                ViewHolder1 holder1 = (ViewHolder1) holder;
                // JavaScript is switched on every time the header binds. When pageUrl is null or
                // empty, the WebView keeps whatever page it already showed.
                holder1.wvDescribe.getSettings().setJavaScriptEnabled(true);
                if (!TextUtils.isEmpty(pageUrl)) {
                    holder1.wvDescribe.loadUrl(pageUrl);
                }
                // With commentNum 12 the label reads 评论（12）; the read label is built the same way
                // from readNum.
                holder1.commentSubjcet.setText("评论（" + commentNum + "）");
                holder1.readNum.setText("阅读量：" + readNum);
                break;
            case CONTENT:
                final ViewHolder commentHolder = (ViewHolder) holder;
                // The header takes position 0, so comment rows are shifted by one: position 1
                // shows list entry 0, and position 5 shows entry 4.
                final CelebrityDetail.CommentDtosBean commentDtosBean = commentDtosBeanList.get(position - 1);
                Glide.with(context).load(commentDtosBean.getUserHeaderAUrl()).
                        error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(commentHolder.head);
                commentHolder.name.setText(commentDtosBean.getReplyUserName());
                TextConfigs.setTextDrawable(commentHolder.name, commentDtosBean.isAuthUser());
                Glide.with(context).load(commentDtosBean.getLevelPMedalAPath()).into(commentHolder.medal);
                commentHolder.timeandschool.setText(commentDtosBean.getCommentDate() + "  " + commentDtosBean.getSchoolName());
                commentHolder.content.setText(commentDtosBean.getCommentConent());
                commentHolder.likeNum.setText(commentDtosBean.getCommentLikeNum() + "");
                // Restores the drawables captured when the holder was built. A like response swaps
                // in the pressed icon, and without this a recycled holder would carry that icon to
                // another comment.
                commentHolder.likeNum.setCompoundDrawables(commentHolder.likeDrawables[0], commentHolder.likeDrawables[1],
                        commentHolder.likeDrawables[2], commentHolder.likeDrawables[3]);
                // Records which comment this holder now shows, so that a like response arriving
                // after the holder has been rebound can tell it is stale.
                commentHolder.boundComment = commentDtosBean;
                commentHolder.reply.setText(commentDtosBean.getReplyNum() + "");

                //图片处理
                final List<String> imageUrls = commentDtosBean.getCommentPicUrls();
                // Every image tap opens the pager with the whole URL list; the tapped position is
                // not passed on.
                commentHolder.imageall.setList(imageUrls);
                commentHolder.imageall.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ImagePagerActivity.startActivity(context, imageUrls);
                    }
                });

                //回复处理
                commentHolder.allReply.removeAllViews();
                for (final CelebrityDetail.CommentDtosBean.ReplyiesBean replyiesBean : commentDtosBean.getReplyies()) {
                    // At most three replies are shown: the loop stops once three rows exist, so
                    // with five replies only the first three appear.
                    if (commentHolder.allReply.getChildCount() >= 3) {
                        break;
                    }
                    TextView textView = new TextView(context);
                    textView.setPadding(2, 2, 2, 2);
                    // When the flag is set, the line reads name: text with only the name coloured.
                    // Otherwise it reads A 对 B 说: text, with both names coloured.
                    if (replyiesBean.isCommentReplyFlag()) {
                        String replyLine = replyiesBean.getReReplyUserName() + ": " + replyiesBean.getTextContent();
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(replyLine);
                        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_color)),
                                0, replyiesBean.getReReplyUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(stringBuilder);
                    } else {
                        String replyLine = replyiesBean.getReReplyUserName() + " 对 " + replyiesBean.getReplyUserName() + " 说: " + replyiesBean.getTextContent();
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(replyLine);
                        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_color)),
                                0, replyiesBean.getReReplyUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The second span starts after the first name and " 对 ". For names Ann and
                        // Bo, first is "Ann 对 " with length 6, so Bo is coloured from index 6 to
                        // 8.
                        String first = replyiesBean.getReReplyUserName() + " 对 ";
                        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_color)),
                                first.length(), replyiesBean.getReplyUserName().length() + first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(stringBuilder);
                    }

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onReplyItemClick(replyiesBean);
                        }
                    });
                    commentHolder.allReply.addView(textView);
                }

                // The link appears only when there are more replies than the three shown: three
                // replies hide it, and four show it. Tapping it opens AllReplyActivity with this
                // subject id and comment.
                if (commentDtosBean.getReplyies().size() > 3) {
                    commentHolder.checkMore.setVisibility(View.VISIBLE);
                    commentHolder.checkMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AllReplyActivity.startActivity(context, storySubjectId, commentDtosBean);
                        }
                    });
                } else {
                    commentHolder.checkMore.setVisibility(View.GONE);
                }

                commentHolder.likeNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap sends a COMMENT_LIKE increase for this comment id, and repeated
                        // taps send it again.
                        HttpRequest.increase(commentDtosBean.getCommentId(), Increase.COMMENT_LIKE.name(), new OwinResposeListening<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Identity check against boundComment: if the holder now shows
                                // another comment, the response is dropped rather than marking the
                                // wrong row.
                                if (commentHolder.boundComment != commentDtosBean) {
                                    return;
                                }
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.dianzan_pre);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                commentHolder.likeNum.setCompoundDrawables(drawable, null, null, null);
                                // Shows the stored count plus one without changing the bean. A
                                // later bind of this comment therefore shows the stored count and
                                // the original icon again.
                                commentHolder.likeNum.setText(commentDtosBean.getCommentLikeNum() + 1 + "");
                            }
                        });
                    }
                });

                commentHolder.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the list index, not the adapter position, so the listener can
                        // index commentDtosBeanList directly. The position is the one captured at
                        // bind time.
                        onItemClickListener.onItemClick(position - 1);
                    }
                });

                commentHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickHead.onClick(commentDtosBean.getReplyUserUuid(), commentDtosBean.getSchoolName());
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives 1, which is the header alone.
        return commentDtosBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD : CONTENT;
    }

    /**
     * Holder for the header row; ButterKnife fills its fields from the celebrity_detail_top layout
     * as the holder is built.
     */
    static class ViewHolder1 extends RecyclerView.ViewHolder {
        @InjectView(R.id.wv_describe)
        WebView wvDescribe;
        @InjectView(R.id.commentSubjcet)
        TextView commentSubjcet;
        @InjectView(R.id.readNum)
        TextView readNum;

        ViewHolder1(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @InjectView(R.id.imageall)
        MultiImageView imageall;
        @InjectView(R.id.likeNum)
        TextView likeNum;
        @InjectView(R.id.reply)
        TextView reply;
        @InjectView(R.id.allReply)
        LinearLayout allReply;
        @InjectView(R.id.checkMore)
        TextView checkMore;
        /**
         * The likeNum drawables as inflated, in left, top, right, bottom order. They are captured
         * once so that each bind can undo the pressed like icon.
         */
        Drawable[] likeDrawables;
        /**
         * The comment last bound into this holder; the like response compares against it by
         * identity.
         */
        CelebrityDetail.CommentDtosBean boundComment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            likeDrawables = likeNum.getCompoundDrawables();
        }
    }

    /**
     * Callback for avatar taps, given the commenter's uuid and school name.
     */
    public interface onClickHead {
        void onClick(String uuid, String schoolName);
    }
}
