/*
 * Runs PK matchmaking by polling the server until a match or an answer arrives. setInitData starts
 * a system poll when method is 1, and a friend poll when a PK id is given; both can run together.
 * Each poll reposts its own Runnable every 2 seconds through the shared Handler. setCancelPk and
 * setCancelFriendPoll set the cancelled flags and remove pending Runnables, so a response already
 * in flight is dropped instead of scheduling another round.
 */
package com.ralridor.susuan.student.pk.model.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.pk.model.PkMatchModel;
import com.ralridor.susuan.student.pk.model.bean.MatchPkDetail;
import com.ralridor.susuan.student.pk.presenter.OnPkMatchListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

public class PkMatchModelImpl implements PkMatchModel {
    /**
     * Created with no Looper argument, so the delayed polls run on the Looper of the thread that
     * builds this object.
     */
    private Handler handler = new Handler();
    private OnPkMatchListener listener;
    /**
     * Stored so that friendPk can poll the same PK again on each repeat.
     */
    private String pkUuid;
    /**
     * Both flags are checked at the start of every poll response and set back to false when a poll
     * starts, so a cancelled instance can be started again.
     */
    private boolean systemCancelled;
    private boolean friendCancelled;

    @Override
    public void setInitData(int method, String mPkUuid, OnPkMatchListener onPkMatchListener) {
        this.listener = onPkMatchListener;
        this.pkUuid = mPkUuid;
        if (method == 1) {
            systemCancelled = false;
            listener.showSystemPk();
            getsystemPk();
        }
        if (!TextUtils.isEmpty(mPkUuid) && !"".equals(mPkUuid)) {
            friendCancelled = false;
            listener.showFriendPk();
            getFriendPk(mPkUuid);
        }
    }


    /**
     * Re-entry point for the system poll, posted with a 2-second delay. Because the same object is
     * reused, removeCallbacks(systemPk) can drop a pending round.
     */
    Runnable systemPk = new Runnable() {
        @Override
        public void run() {
            getsystemPk();
        }
    };


    /**
     * pk轮询，直到获取到
     */
    private void getsystemPk() {
        HttpRequest.systemPk(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String data) {
                if (systemCancelled) {
                    return;
                }
                final String getData = JsonUtils.getData(data);
                MatchPkDetail systemPkDetail = new Gson().fromJson(getData, MatchPkDetail.class);
                // No pkUuid in the reply means no opponent has been found yet, so the poll runs
                // again in 2 seconds.
                if (TextUtils.isEmpty(systemPkDetail.getPkUuid()) || "".equals(systemPkDetail.getPkUuid())) {
                    handler.postDelayed(systemPk, 2000);
                } else {
                    MatchPkDetail.PkUserADataBean pkUserAData = systemPkDetail.getPkUserAData();
                    MatchPkDetail.PkUserBDataBean pkUserBData = systemPkDetail.getPkUserBData();
                    // Compares user A's uuid with the stored user id. If A is someone else, A's
                    // data is reported as the opponent; otherwise B's data is reported.
                    if (!pkUserAData.getUuid().equals(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""))) {
                        listener.setPkUserAData(systemPkDetail.getPkUuid(), pkUserAData);
                    } else {
                        listener.setPkUserBData(systemPkDetail.getPkUuid(), pkUserBData);
                    }
                }
            }
        });
    }

    /**
     * Re-entry point for the friend poll. It reads the pkUuid field, which setInitData sets.
     */
    Runnable friendPk = new Runnable() {
        @Override
        public void run() {
            getFriendPk(pkUuid);
        }
    };

    private void getFriendPk(String pkUuid) {
        HttpRequest.status(pkUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String data) {
                if (friendCancelled) {
                    return;
                }
                // Any status other than 1, 2 or 3 ends the friend poll without notifying the
                // listener.
                switch (JsonUtils.getStatus(data)) {
                    case 1://轮询
                        handler.postDelayed(friendPk, 2000);
                        break;
                    case 2://我先开始
                        listener.myFirstStart();
                        break;
                    case 3://拒绝
                        listener.refusePk();
                        break;
                }
            }
        });
    }

    @Override
    public void setCancelPk(int method, String mPkUuid) {
        if (method == 1) {
            // The flag is set first so that a response already in flight is ignored, then the
            // pending round is removed, then the server is told to cancel.
            systemCancelled = true;
            handler.removeCallbacks(systemPk);
            HttpRequest.cancelMySystemPK(new OwinResposeListening<String>() {
                @Override
                public void onResponse(String data) {
                }
            });
        }
        if (!TextUtils.isEmpty(mPkUuid) && !"".equals(mPkUuid)) {
            friendCancelled = true;
            handler.removeCallbacks(friendPk);
            // The friend cancel goes through the generic getPkRequest, with the URL built from
            // MyInterface constants.
            String url = MyInterface.URL + MyInterface.URL_PK_CANCELMYFRIEND;
            HttpRequest.getPkRequest(url, mPkUuid, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String data) {
                }
            });
        }
    }

    /**
     * Stops only the local friend polling and sends no cancel request, unlike setCancelPk.
     */
    @Override
    public void setCancelFriendPoll() {
        friendCancelled = true;
        handler.removeCallbacks(friendPk);
    }
}
