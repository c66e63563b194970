/*
 * Fetches a PK's result: initResult passes the uuid from the view to a PkResultModelImpl, with
 * this object as the OnPkResultListener. The model answers through one of two callbacks, and each
 * hands the PkResult to the matching view method. The view must be set at construction.
 */
package com.ralridor.susuan.student.pk.presenter.impl;

import com.ralridor.susuan.student.pk.model.PkResultModel;
import com.ralridor.susuan.student.pk.model.bean.PkResult;
import com.ralridor.susuan.student.pk.model.impl.PkResultModelImpl;
import com.ralridor.susuan.student.pk.presenter.OnPkResultListener;
import com.ralridor.susuan.student.pk.presenter.PkResultPresenter;
import com.ralridor.susuan.student.pk.view.PkResultView;

public class PkResultPresenterImpl implements PkResultPresenter,OnPkResultListener {

    private PkResultModel pkResultModel;
    private PkResultView pkResultView;

    public PkResultPresenterImpl(PkResultView pkResultView) {
        this.pkResultView = pkResultView;
        pkResultModel = new PkResultModelImpl();
    }

    @Override
    public void initResult() {
        pkResultModel.result(pkResultView.getPkUuid(),this);
    }

    /**
     * Takes no uuid from the view, unlike initResult.
     */
    @Override
    public void cancle() {
        pkResultModel.cancle();
    }

    @Override
    public void setFirstResult(PkResult result) {
        pkResultView.setFirstResult(result);
    }

    @Override
    public void setNotFirstResult(PkResult result) {
        pkResultView.setNotFirstResult(result);
    }
}
