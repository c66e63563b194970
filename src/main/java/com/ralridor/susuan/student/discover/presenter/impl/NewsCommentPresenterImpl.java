/*
 * Drives the news comment screen. uploadCommentPic sends the view's picture file and name to a
 * NewsCommentModelImpl, and the URLs the model reports come back into the view through
 * setCommentPicUrls. saveComment then posts the subject id, the picture URLs and the text, and
 * commentSuccess tells the view.
 */
package com.ralridor.susuan.student.discover.presenter.impl;

import com.ralridor.susuan.student.discover.model.NewsCommentModel;
import com.ralridor.susuan.student.discover.model.impl.NewsCommentModelImpl;
import com.ralridor.susuan.student.discover.presenter.NewsCommentPresenter;
import com.ralridor.susuan.student.discover.presenter.OnNewsCommentListener;
import com.ralridor.susuan.student.discover.view.NewsCommentView;

public class NewsCommentPresenterImpl implements NewsCommentPresenter, OnNewsCommentListener {

    private NewsCommentView newsCommentView;
    private NewsCommentModel newsCommentModel;

    public NewsCommentPresenterImpl(NewsCommentView newsCommentView) {
        this.newsCommentView = newsCommentView;
        this.newsCommentModel = new NewsCommentModelImpl();
    }

    @Override
    public void saveComment() {
        // The picture URLs are read from the view when this is called, so an upload must have
        // reported back first for its URLs to be sent.
        newsCommentModel.addComment(newsCommentView.storySubjectId(), newsCommentView.commentPicUrls(), newsCommentView.commentContent(), this);
    }

    @Override
    public void uploadCommentPic() {
        newsCommentModel.uploadCommentPic(newsCommentView.commentPic(), newsCommentView.fileName(), this);
    }

    @Override
    public void commentSuccess() {
        newsCommentView.addCommentSuccess();
    }

    @Override
    public void setCommentPicUrls(String commentPicUrls) {
        newsCommentView.setCommentPicUrls(commentPicUrls);
    }
}
