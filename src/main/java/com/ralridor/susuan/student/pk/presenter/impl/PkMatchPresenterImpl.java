/*
 * Drives the matching screen: each request reads the PK type and uuid from the view and hands them
 * to a PkMatchModelImpl. The model reports back through the OnPkMatchListener methods, which pass
 * player data and screen-state changes straight to the view. The view must be non-null from
 * construction on, since no method checks it.
 */
package com.ralridor.susuan.student.pk.presenter.impl;

import com.ralridor.susuan.student.pk.model.PkMatchModel;
import com.ralridor.susuan.student.pk.model.bean.MatchPkDetail;
import com.ralridor.susuan.student.pk.model.impl.PkMatchModelImpl;
import com.ralridor.susuan.student.pk.presenter.OnPkMatchListener;
import com.ralridor.susuan.student.pk.presenter.PkMatchPresenter;
import com.ralridor.susuan.student.pk.view.PkMatchView;

public class PkMatchPresenterImpl implements PkMatchPresenter,OnPkMatchListener {

    private PkMatchView pkMatchView;
    private PkMatchModel pkMatchModel;

    public PkMatchPresenterImpl(PkMatchView pkMatchView) {
        this.pkMatchView = pkMatchView;
        pkMatchModel = new PkMatchModelImpl();
    }



    /**
     * Unlike initData, no listener is passed here, so cancelling produces no callback through this
     * presenter.
     */
    @Override
    public void getCancelPk() {
        pkMatchModel.setCancelPk(pkMatchView.getType(),pkMatchView.getPkUuId());
    }

    @Override
    public void initData() {
        pkMatchModel.setInitData(pkMatchView.getType(),pkMatchView.getPkUuId(),this);

    }

    @Override
    public void cancleFriendPoll() {
        pkMatchModel.setCancelFriendPoll();
    }


    /**
     * Player A and player B data arrive through separate callbacks, and each one repeats the PK
     * uuid.
     */
    @Override
    public void setPkUserAData(String pkUuId, MatchPkDetail.PkUserADataBean pkUserAData) {
        pkMatchView.setPkUserAData(pkUuId,pkUserAData);
    }

    @Override
    public void setPkUserBData(String pkUuId, MatchPkDetail.PkUserBDataBean pkUserBData) {
        pkMatchView.setPkUserBData(pkUuId,pkUserBData);
    }

    @Override
    public void showSystemPk() {
        pkMatchView.showSystemPk();
    }

    @Override
    public void showFriendPk() {
        pkMatchView.showFriendPk();
    }

    @Override
    public void myFirstStart() {
        pkMatchView.myFirstStart();
    }

    @Override
    public void refusePk() {
        pkMatchView.refusePk();
    }
}
