/*
 * Contract for loading one page of finished PK records, given page number, page size, the record
 * list and a listener for the outcome.
 */
package com.ralridor.susuan.student.pk.model;

import com.ralridor.susuan.student.pk.model.bean.PkFinish;
import com.ralridor.susuan.student.pk.presenter.OnPkFinishListener;

import java.util.List;

public interface PkFinishModel {

    void setListFinishPk(int pageNum, int pageSize,List<PkFinish.DataListBean> dataListBeanList, OnPkFinishListener listener);

}
