package com.ralridor.susuan.student.discover.view;

import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;

import java.util.List;

/**
 * This view supplies request inputs (pageSize, storySubjectId, userUuid, commentContent), which
 * are read on each request. It also receives every field of a loaded detail.
 */
public interface CelebrityDetailView {
    /**
     * 每一页的大小
     *
     * @return
     */
    int pageSize();

    /**
     * 发现二级页面主题编号
     *
     * @return
     */
    int storySubjectId();

    /**
     * 设置评论列表
     *
     * @param comcommentDtos
     */
    void setComcommentDtos(List<CelebrityDetail.CommentDtosBean> comcommentDtos);

    /**
     * 设置标题
     *
     * @param topic
     */
    void setTopic(String topic);

    /**
     * 设置二级页面的网址
     *
     * @param pageUrl
     */
    void setPageUrl(String pageUrl);

    /**
     * 设置创建的时间
     *
     * @param createDate
     */
    void setCreateTime(String createDate);

    /**
     * 设置点赞的数量
     *
     * @param likeNum
     */
    void setLikeNum(int likeNum);

    /**
     * 设置评论的数量
     *
     * @param commentNum
     */
    void setCommentNum(int commentNum);

    /**
     * 设置分享的数量
     *
     * @param shareNum
     */
    void setShareNum(int shareNum);

    /**
     * 设置分享的网址
     *
     * @param sharePageUrl
     */
    void setSharePageUrl(String sharePageUrl);

    /**
     * 是否点赞
     *
     * @param isLiked
     */
    void isLiked(boolean isLiked);

    /**
     * 当前用户的id
     *
     * @return
     */
    String userUuid();

    /**
     * 提交的评论内容
     *
     * @return
     */
    String commentContent();

    /**
     * 点赞成功
     */
    void likeSuccess();

    /**
     * 提交回复成功
     */
    void addRplySuccess();

    /**
     * 设置简介的图片
     *
     * @param topicPic
     */
    void setTopicPic(String topicPic);

    /**
     * 设置阅读量
     *
     * @param readNum
     */
    void setReadNum(int readNum);
}
