/*
 * Loads one page of finished PK records and appends them to a list that the caller owns. The
 * callback parses the data into PkFinish, adds its entries to the given list and calls onSuccess
 * so the caller can refresh.
 */
package com.ralridor.susuan.student.pk.model.impl;

import com.google.gson.Gson;
import com.ralridor.susuan.student.pk.model.PkFinishModel;
import com.ralridor.susuan.student.pk.model.bean.PkFinish;
import com.ralridor.susuan.student.pk.presenter.OnPkFinishListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class PkFinishModelImpl implements PkFinishModel {
    @Override
    public void setListFinishPk(int pageNum, int pageSize, final List<PkFinish.DataListBean> mDataListBeanList, final OnPkFinishListener listener) {
        HttpRequest.listFinishPk(pageNum, pageSize, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String data) {
                String getData = JsonUtils.getData(data);
                PkFinish pkFinish = new Gson().fromJson(getData, PkFinish.class);
                List<PkFinish.DataListBean> dataList = pkFinish.getDataList();
                // A null or empty page leaves the list unchanged and fires no callback, so the
                // caller gets no signal from this method when there are no more pages.
                if (dataList != null && dataList.size() > 0) {
                    mDataListBeanList.addAll(dataList);
                    listener.onSuccess();
                }
            }
        });
    }
}
