/*
 * Connects the celebrity detail screen to its model. Each request reads the subject id and any
 * other inputs from the view at call time, hands them to a CelebrityDetailModelImpl, and passes
 * this presenter as the callback. The model answers through the OnCelebrityDetailListener methods,
 * which push the detail fields, a like success or a reply success back into the view. Apart from
 * the view and the model, the presenter keeps no state.
 */
package com.ralridor.susuan.student.discover.presenter.impl;

import com.ralridor.susuan.student.discover.model.CelebrityDetailModel;
import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;
import com.ralridor.susuan.student.discover.model.impl.CelebrityDetailModelImpl;
import com.ralridor.susuan.student.discover.presenter.CelebrityDetailPresenter;
import com.ralridor.susuan.student.discover.presenter.OnCelebrityDetailListener;
import com.ralridor.susuan.student.discover.view.CelebrityDetailView;

public class CelebrityDetailPresenterImpl implements CelebrityDetailPresenter, OnCelebrityDetailListener {
    private CelebrityDetailView celebrityDetailView;
    private CelebrityDetailModel celebrityDetailModel;

    public CelebrityDetailPresenterImpl(CelebrityDetailView celebrityDetailView) {
        this.celebrityDetailView = celebrityDetailView;
        // The presenter creates its own model, so the model can't be swapped without changing this
        // constructor.
        this.celebrityDetailModel = new CelebrityDetailModelImpl();
    }

    @Override
    public void setSubjectDetail(int pageIndex) {
        // Loads one page of the subject detail: pageIndex comes from the caller, and the page size
        // and subject id come from the view.
        celebrityDetailModel.storySubjectDetail(celebrityDetailView.storySubjectId(), pageIndex,
                celebrityDetailView.pageSize(), this);
    }

    @Override
    public void increase() {
        celebrityDetailModel.increase(celebrityDetailView.storySubjectId(), this);
    }

    @Override
    public void addReply(int commendId, String rReplyUserUuid, boolean commentReplyFaIag) {
        // The current user from the view is the author, and the reply text is read from the view
        // at the moment of the call.
        celebrityDetailModel.addReply(celebrityDetailView.storySubjectId(), commendId, celebrityDetailView.userUuid(),
                rReplyUserUuid, celebrityDetailView.commentContent(), commentReplyFaIag, this);
    }

    @Override
    public void setCelebrityDetail(CelebrityDetail celebrityDetail) {

        // Copies each field of the detail into the view one by one, so a null detail throws here.
        celebrityDetailView.setComcommentDtos(celebrityDetail.getCommentDtos());
        celebrityDetailView.setTopic(celebrityDetail.getTopic());
        celebrityDetailView.setPageUrl(celebrityDetail.getPageUrl());
        celebrityDetailView.setCreateTime(celebrityDetail.getCreateDate());
        celebrityDetailView.setLikeNum(celebrityDetail.getLikeNum());
        celebrityDetailView.setCommentNum(celebrityDetail.getCommentNum());
        celebrityDetailView.setShareNum(celebrityDetail.getShareNum());
        celebrityDetailView.setSharePageUrl(celebrityDetail.getSharePageUrl());
        celebrityDetailView.isLiked(celebrityDetail.isLiked());
        celebrityDetailView.setTopicPic(celebrityDetail.getTopicPic());
        celebrityDetailView.setReadNum(celebrityDetail.getReadNum());

    }

    @Override
    public void likeSuccess() {
        celebrityDetailView.likeSuccess();

    }

    @Override
    public void addRplySuccess() {
        celebrityDetailView.addRplySuccess();
    }
}
