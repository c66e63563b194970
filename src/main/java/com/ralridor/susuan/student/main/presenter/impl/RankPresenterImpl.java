/*
 * Connects a RankView to a RankModelImpl: the ranking type is read from the view each time a load
 * starts, and the parsed RankInfo is returned to the view while it is non-null.
 */
package com.ralridor.susuan.student.main.presenter.impl;

import com.ralridor.susuan.student.main.model.RankModel;
import com.ralridor.susuan.student.main.model.bean.RankInfo;
import com.ralridor.susuan.student.main.model.impl.RankModelImpl;
import com.ralridor.susuan.student.main.presenter.OnRankingListener;
import com.ralridor.susuan.student.main.presenter.RankPresenter;
import com.ralridor.susuan.student.main.view.RankView;

public class RankPresenterImpl implements RankPresenter, OnRankingListener {
    private RankView rankView;
    private RankModel rankModel;

    public RankPresenterImpl(RankView rankView) {
        this.rankView = rankView;
        this.rankModel = new RankModelImpl();
    }

    @Override
    public void initListRank() {
        if (rankView != null) {
            // type() is read at call time, so changing the view's type and calling again loads a
            // different list.
            rankModel.listRank(rankView.type(), this);
        }
    }

    @Override
    public void setRankInfo(RankInfo rankInfo) {
        if (rankView != null) {
            rankView.setRankInfo(rankInfo);
        }
    }
}
