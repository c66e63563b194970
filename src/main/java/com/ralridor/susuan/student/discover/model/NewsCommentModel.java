package com.ralridor.susuan.student.discover.model;

import com.ralridor.susuan.student.discover.presenter.OnNewsCommentListener;

import java.io.File;

/**
 * picUrl carries an image reference for the comment; uploadCommentPic sends the file under
 * fileName.
 */
public interface NewsCommentModel {

    void addComment(int iNewsID, String content, String picUrl, OnNewsCommentListener newsCommentListener);

    void uploadCommentPic(File image, String fileName, OnNewsCommentListener newsCommentListener);

}
