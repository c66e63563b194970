/*
 * Requests a ranking list for a given type and passes the parsed RankInfo to an OnRankingListener.
 */
package com.ralridor.susuan.student.main.model.impl;

import com.google.gson.Gson;
import com.ralridor.susuan.student.main.model.RankModel;
import com.ralridor.susuan.student.main.model.bean.RankInfo;
import com.ralridor.susuan.student.main.presenter.OnRankingListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

public class RankModelImpl implements RankModel {

    @Override
    public void listRank(int type, final OnRankingListener listener) {
        // The type is passed to the request unchanged; its meaning is settled between the caller
        // and the server.
        HttpRequest.listRank(type, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                RankInfo rankInfo = new Gson().fromJson(JsonUtils.getData(response), RankInfo.class);
                // On a null parse result the listener is not called at all.
                if (rankInfo != null) {
                    listener.setRankInfo(rankInfo);
                }
            }
        });
    }
}
