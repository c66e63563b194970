package com.ralridor.susuan.student.discover.view;

import java.io.File;

/**
 * The presenter writes the picture URLs through setCommentPicUrls and later reads them back
 * through commentPicUrls when saving.
 */
public interface NewsCommentView {
    /**
     * 获取文章主题的编号
     *
     * @return
     */
    int storySubjectId();

    /**
     * 获得评论的图片的文件
     *
     * @return
     */
    File commentPic();

    /**
     * 评论的内容
     *
     * @return
     */
    String commentContent();

    /**
     * 文件的名称
     *
     * @return
     */
    String fileName();

    /**
     * 评论成功
     */
    void addCommentSuccess();

    /**
     * 得到评论的图片的地址
     *
     * @return
     */
    String commentPicUrls();

    /**
     * 设置评论的图片的地址
     *
     * @param commentPicUrls
     */
    void setCommentPicUrls(String commentPicUrls);
}
