/*
 * Logs the user into the NIM messaging SDK in two async steps. getNimToken asks the app server for
 * a NIM token using the app token, saves it along with the uuid, then calls loginYunXin, which
 * signs in through the NIM AuthService. On success the account and token are kept in preferences,
 * and notification settings and the data cache are set up. Failures only log and show a toast.
 */
package com.ralridor.susuan.student.utils;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.ralridor.susuan.student.bean.DemoCache;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.config.preference.Preferences;
import com.ralridor.susuan.student.config.preference.UserPreferences;

/**
 * 云信令牌获取与登录
 */
public class NimUtils {

    public static void getNimToken(final Context context, String token, final String uuid) {
        HttpRequest.getNimToken(token, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    // The uuid is saved before login, so it stays stored even if login later
                    // fails.
                    SpUtils.SaveStringPreference(MySpKey.SP_USER_ID_KEY, uuid);
                    SpUtils.SaveStringPreference(MySpKey.SP_RESTER_YUNXIN_TOKEN, JsonUtils.nimToken(response));
                    loginYunXin(context, uuid, JsonUtils.nimToken(response));
                } else {
                    // On a failed response the data field is shown and no login is tried.
                    AndroidUtils.Toast(context, JsonUtils.getData(response));
                }
            }
        });
    }

    public static void loginYunXin(final Context context,final String uuid,final String nimToken) {
        LoginInfo info = new LoginInfo(uuid, nimToken);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Flag written only on successful login, as the string "true".
                        SpUtils.SaveStringPreference(MySpKey.SP_LOGIN_YUNXIN_TOKEN, "true");
                        DemoCache.setAccount(uuid);
                        saveLoginInfo(uuid, nimToken);
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        // The first login seeds the status bar config from DemoCache; later logins
                        // reuse the saved one.
                        if (UserPreferences.getStatusConfig() == null) {
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                        // Runs in the background, so the cache may not be ready when this callback
                        // returns.
                        DataCacheManager.buildDataCacheAsync();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("TAG", "loginYunXin:" + code);
                        AndroidUtils.Toast(context, "登录失败:" + code);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.i("TAG", "loginYunXin" + exception);
                        AndroidUtils.Toast(context, "登录失败");
                    }
                };

        // login is asynchronous: this method returns at once and one of the callbacks runs later.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    private static void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
}
