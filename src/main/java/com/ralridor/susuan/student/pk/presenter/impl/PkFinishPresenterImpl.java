/*
 * Loads finished PK records: the caller's list goes to a PkFinishModelImpl with this object as the
 * OnPkFinishListener, and on success the view is told to redraw.
 */
package com.ralridor.susuan.student.pk.presenter.impl;

import com.ralridor.susuan.student.pk.model.PkFinishModel;
import com.ralridor.susuan.student.pk.model.bean.PkFinish;
import com.ralridor.susuan.student.pk.model.impl.PkFinishModelImpl;
import com.ralridor.susuan.student.pk.presenter.OnPkFinishListener;
import com.ralridor.susuan.student.pk.presenter.PkFinishPresenter;
import com.ralridor.susuan.student.pk.view.PkFinishView;

import java.util.List;

public class PkFinishPresenterImpl implements PkFinishPresenter,OnPkFinishListener {

    private PkFinishModel pkFinishModel;
    private PkFinishView pkFinishView;

    public PkFinishPresenterImpl(PkFinishView pkFinishView) {
        this.pkFinishView =pkFinishView;
        pkFinishModel = new PkFinishModelImpl();
    }

    /**
     * index, count and the caller's list reference reach the model unchanged; onSuccess carries no
     * data back.
     */
    @Override
    public void getListFinishPk(int index, int count, List<PkFinish.DataListBean> pkDataListBeanList) {
        pkFinishModel.setListFinishPk(index,count,pkDataListBeanList,this);
    }

    @Override
    public void onSuccess() {
        pkFinishView.notifyDataSetChanged();
    }
}
