package com.ralridor.susuan.student.discover.model;

import com.ralridor.susuan.student.discover.presenter.OnNewsCommentListener;

import java.io.File;

/**
 * commentPicUrls carries the image references of the comment; uploadCommentPic sends the file
 * under fileName.
 */
public interface NewsCommentModel {

    void addComment(int storySubjectId, String commentPicUrls, String commentContent, OnNewsCommentListener newsCommentListener);

    void uploadCommentPic(File image, String fileName, OnNewsCommentListener newsCommentListener);

}
