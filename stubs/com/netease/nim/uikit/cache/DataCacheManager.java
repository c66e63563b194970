/*
 * Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), which no Maven registry
 * serves: after an IM login, caches the names of the user's IM friends from the NIM SDK's local
 * data, off the main thread. The session screens show them.
 */
package com.netease.nim.uikit.cache;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCacheManager {

    private static volatile Map<String, String> userNames = Collections.emptyMap();

    public static void buildDataCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
                    Map<String, String> names = new HashMap<>();
                    for (NimUserInfo user : NIMClient.getService(UserService.class).getUserInfoList(accounts)) {
                        names.put(user.getAccount(), user.getName());
                    }
                    userNames = names;
                } catch (RuntimeException e) {
                    Log.w("DataCacheManager", "no friend data", e);
                }
            }
        }, "DataCacheManager").start();
    }

    /** The cached IM name of account, or null. */
    public static String getUserName(String account) {
        return userNames.get(account);
    }
}
