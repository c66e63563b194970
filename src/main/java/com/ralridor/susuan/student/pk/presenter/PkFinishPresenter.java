/*
 * Presenter call that loads one page of finished PKs into the list the caller passes in.
 */
package com.ralridor.susuan.student.pk.presenter;

import com.ralridor.susuan.student.pk.model.bean.PkFinish;

import java.util.List;

public interface PkFinishPresenter {
   void getListFinishPk(int pageNum, int pageSize, List<PkFinish.DataListBean> mDataListBeanList);
}
