/*
 * Sits between the arena screen and its model: a request for the user's basic PK info goes to a
 * PkArenaModelImpl along with this object as the OnPkArenaListener. The model's callbacks for the
 * invite list, the finished count and the message dot are then forwarded to the view. Each
 * forwarding step checks the view for null, so a callback that arrives with no view is dropped.
 */
package com.ralridor.susuan.student.pk.presenter.impl;

import com.ralridor.susuan.student.pk.model.PkArenaModel;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;
import com.ralridor.susuan.student.pk.model.impl.PkArenaModelImpl;
import com.ralridor.susuan.student.pk.presenter.OnPkArenaListener;
import com.ralridor.susuan.student.pk.presenter.PkArenaPresenter;
import com.ralridor.susuan.student.pk.view.PkArenaView;

import java.util.List;

public class PkArenaPresenterImpl implements PkArenaPresenter,OnPkArenaListener {

    private PkArenaView pkArenaView;
    private PkArenaModel pkArenaModel;
    public PkArenaPresenterImpl(PkArenaView pkArenaView) {
        this.pkArenaView = pkArenaView;
        pkArenaModel = new PkArenaModelImpl();

    }

    @Override
    public void setFriendsPkInvite(List<FriendsPkInvite.PkItemsBean> pkListBean) {
        if (pkArenaView!=null) {
            pkArenaView.setFriendsPkInvite(pkListBean);
        }
    }

    @Override
    public void setPkFinishCount(int completeCount) {
        if (pkArenaView!=null) {
            pkArenaView.setPkFinishCount(completeCount);
        }
    }

    @Override
    public void hideMessageDot() {
        if (pkArenaView!=null) {
            pkArenaView.hideMessageDot();
        }
    }

    @Override
    public void showMessageDot(int unReadCount) {
        if (pkArenaView!=null) {
            pkArenaView.showMessageDot(unReadCount);
        }
    }

    /**
     * The model call is skipped when there is no view; results come back through the listener
     * methods above rather than as a return value.
     */
    @Override
    public void getUserPKBasicInfo() {
        if (pkArenaView!=null) {
            pkArenaModel.setUserPKBasicInfo(this);
        }
    }
}
