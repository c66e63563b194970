package com.ralridor.susuan.student.discover.presenter;

/**
 * Actions for the story subject detail screen. The implementation reads its inputs from
 * CelebrityDetailView when each call is made.
 */
public interface CelebrityDetailPresenter {
    /**
     * 设置细节
     *
     * @param pageIndex
     */
    void setSubjectDetail(int pageIndex);

    /**
     * 点赞
     */
    void increase();

    /**
     * 提交评论
     *
     * @param commendId
     * @param rReplyUserUuid
     * @param commentReplyFaIag
     */
    void addReply(int commendId, String rReplyUserUuid, boolean commentReplyFaIag);
}
