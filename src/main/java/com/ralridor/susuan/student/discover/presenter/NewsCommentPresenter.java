/*
 * Actions the comment screen triggers: saving a comment and uploading its picture.
 */
package com.ralridor.susuan.student.discover.presenter;

public interface NewsCommentPresenter {
    void saveComment();

    void uploadCommentPic();
}
