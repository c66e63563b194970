/*
 * Click callbacks for a list row by its position and for a reply entry inside a comment.
 */
package com.ralridor.susuan.student.discover.view;

import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;

public interface OnItemClickListener {
    void onItemClick(int position);

    void onReplyItemClick(CelebrityDetail.CommentDtosBean.ReplyiesBean replyBean);
}
