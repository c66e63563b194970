/*
 * Fetches the result of a PK and waits for the other player to finish. The first result() call
 * reports a partial result and starts a status poll every 2 seconds. When the status reaches 4,
 * the poll calls result() again. Because isFirst is now false, that call reports the final result.
 * cancle stops both steps by setting the flag and removing the pending poll.
 */
package com.ralridor.susuan.student.pk.model.impl;

import android.os.Handler;

import com.google.gson.Gson;
import com.ralridor.susuan.student.pk.model.PkResultModel;
import com.ralridor.susuan.student.pk.model.bean.PkResult;
import com.ralridor.susuan.student.pk.presenter.OnPkResultListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

/**
 * pk结果，到达当天最多积分奖励时做出Toast提示
 */
public class PkResultModelImpl implements PkResultModel {
    private Handler handler = new Handler();
    /**
     * Only ever changes from true to false, so one instance handles the first and final result of
     * a single PK.
     */
    private boolean isFirst = true;
    private String pkUuid;
    private OnPkResultListener listener;
    private boolean cancelled = false;

    Runnable gotoVisit = new Runnable() {
        @Override
        public void run() {
            getWait(pkUuid);
        }
    };

    private void getWait(String pkUuid) {
        HttpRequest.status(pkUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String data) {
                if (cancelled) {
                    return;
                }
                // Statuses 1 and 2 keep polling, and status 4 fetches the final result. Any other
                // value stops the poll silently.
                switch (JsonUtils.getStatus(data)) {
                    case 1://轮询
                        handler.postDelayed(gotoVisit, 2000);
                        break;
                    case 2:
                        handler.postDelayed(gotoVisit, 2000);
                        break;
                    case 4://第二次完成
                        // Passes the pkUuid and listener fields that the first result() call
                        // stored.
                        result(pkUuid,listener);
                        break;
                }
            }
        });
    }


    @Override
    public void result(String pkUuid, final OnPkResultListener listener) {
        this.pkUuid = pkUuid;
        this.listener = listener;
        // Clearing the flag here means a result() call made after cancle makes the request and
        // handles its response again.
        cancelled = false;
        HttpRequest.result(pkUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String data) {
                if (cancelled) {
                    return;
                }
                String resultData = JsonUtils.getData(data);
                PkResult mPkResult = new Gson().fromJson(resultData, PkResult.class);
                if (isFirst) {//第一次进来，进入等待
                    isFirst = false;
                    listener.setFirstResult(mPkResult);
                    handler.postDelayed(gotoVisit, 2000);
                } else {//第二次pk结束
                    // When the daily cap has been reached, a toast shows the cap from
                    // getConfigMaxScore before the final result is passed on.
                    if (mPkResult.isMaxScore()){
                        AndroidUtils.Toast("您的PK积分奖励今天已达" + mPkResult.getConfigMaxScore() + "分，继续操作将没有积分奖励");
                    }
                    listener.setNotFirstResult(mPkResult);
                }
            }
        });
    }

    @Override
    public void cancle() {
        cancelled = true;
        handler.removeCallbacks(gotoVisit);
    }
}
