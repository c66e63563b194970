/*
 * Lists story subjects as cards, one card per list entry, each with a cover image and read, like
 * and comment counts. Tapping a card opens CelebrityDetailActivity for that subject's id and page
 * address. It then sends a READING_NUM increase for the same id and ignores the response.
 */
package com.ralridor.susuan.student.discover.model.adapter;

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
import com.ralridor.susuan.student.discover.model.bean.CelebritySubject;
import com.ralridor.susuan.student.discover.model.bean.Increase;
import com.ralridor.susuan.student.discover.view.activity.CelebrityDetailActivity;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class CelebritySubjectAdapter extends RecyclerView.Adapter<CelebritySubjectAdapter.ViewHolder> {
    private Context context;
    private List<CelebritySubject> celebritySubjectList;

    public CelebritySubjectAdapter(Context context, List<CelebritySubject> celebritySubjectList) {
        this.context = context;
        this.celebritySubjectList = celebritySubjectList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.celebrity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each position maps straight to the list entry at that index; this adapter has no header
        // row.
        final CelebritySubject celebritySubject = celebritySubjectList.get(position);

        Glide.with(context).load(celebritySubject.getTopicPic()).into(holder.coverUrl);
        // The three labels read 阅读量：n, 点赞数：n and 评论数：n, filled from the subject's counts.
        holder.readingCount.setText("阅读量：" + celebritySubject.getReadNum());
        holder.likeNum.setText("点赞数：" + celebritySubject.getLikeNum());
        holder.commentNum.setText("评论数：" + celebritySubject.getCommentNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts before the request is made and does not wait for it. The
                // card's own read count is left as it was bound.
                CelebrityDetailActivity.startActivity(context, celebritySubject.getId(), celebritySubject.getPageUrl());
                // onResponse does nothing, so the reply never changes what the card shows.
                HttpRequest.increase(celebritySubject.getId(), Increase.READING_NUM.name(), new OwinResposeListening<String>() {

                    @Override
                    public void onResponse(String response) {
                    }
                });
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list shows no cards.
        return celebritySubjectList.size();
    }

    /**
     * Holder for one card; ButterKnife fills its four fields from the celebrity_item layout as the
     * holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.coverUrl)
        ImageView coverUrl;
        @InjectView(R.id.readingCount)
        TextView readingCount;
        @InjectView(R.id.likeNum)
        TextView likeNum;
        @InjectView(R.id.commentNum)
        TextView commentNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
