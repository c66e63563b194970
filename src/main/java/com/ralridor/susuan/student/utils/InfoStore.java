/*
 * Fetches the user profile, level rules and honor list over HTTP and stores each parsed bean in
 * SpUtils under its MySpKey key, for later reads from storage. Each call is fire-and-forget and
 * returns nothing to its caller.
 */
package com.ralridor.susuan.student.utils;

import android.os.Handler;

import com.google.gson.Gson;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.LevelRules;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;

public class InfoStore {

    public static void initMyInfo(final String qcToken) {
        HttpRequest.getInfo(qcToken, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String info) {
                // Only the data part of the response is parsed here, while the other two methods
                // parse the whole body after a success check.
                UserInfo userInfo = new Gson().fromJson(JsonUtils.getData(info), UserInfo.class);
                if (userInfo != null) {
                    SpUtils.putBean(MySpKey.USER_INFO, userInfo);
                } else {
                    // A null profile schedules the same request again after 2000 ms with the same
                    // token, with no limit on attempts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initMyInfo(qcToken);
                        }
                    }, 2000);
                }
            }
        });
    }

    public static void getLevelRules(boolean refresh) {
        HttpRequest.levelRules(refresh, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String reponse) {
                // Unsuccessful responses are skipped, so any rules stored earlier stay in place.
                if (JsonUtils.getSuccess(reponse)) {
                    LevelRules levelRules = new Gson().fromJson(reponse, LevelRules.class);
                    SpUtils.putBean(MySpKey.LEVEL_RULES, levelRules);
                }
            }
        });
    }

    public static void getHonorList(final String qcToken) {
        HttpRequest.listAll(qcToken, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String reponse) {
                // Same pattern as the level rules: only a successful response overwrites the
                // stored honor list.
                if (JsonUtils.getSuccess(reponse)) {
                    HonorListAll honorListAll = new Gson().fromJson(reponse,HonorListAll.class);
                    SpUtils.putBean(MySpKey.HONOR_LISTALL,honorListAll);
                }
            }
        });
    }


}
