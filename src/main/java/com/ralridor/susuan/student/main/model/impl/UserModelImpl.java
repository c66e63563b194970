/*
 * Fetches the current user's profile and the new-honor flag from the server. The profile is parsed
 * with Gson, cached through SpUtils under MySpKey.USER_INFO and then handed to the OnUserListener;
 * the honor reply is reduced to a boolean.
 */
package com.ralridor.susuan.student.main.model.impl;

import com.google.gson.Gson;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.UserModel;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.main.presenter.OnUserListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

public class UserModelImpl implements UserModel {
    @Override
    public void userInfo(String qcToken, final OnUserListener listener) {
        HttpRequest.getInfo(qcToken, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                UserInfo userInfo = new Gson().fromJson(JsonUtils.getData(response), UserInfo.class);
                if (userInfo != null) {
                    // Stored before the listener runs, so anything the listener triggers can
                    // already read the cached profile.
                    SpUtils.putBean(MySpKey.USER_INFO, userInfo);
                    listener.setUserInfo(userInfo);
                }
            }
        });
    }

    @Override
    public void hasNewHonor(final OnUserListener listener) {
        HttpRequest.hasNewHonor(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact payload "true" counts as a new honor; null, "false", "TRUE" or
                // any other text gives false, so the listener gets an answer on every response.
                if ("true".equals(JsonUtils.getData(response))) {
                    listener.isHasNewHonor(true);
                } else {
                    listener.isHasNewHonor(false);
                }
            }
        });
    }
}
