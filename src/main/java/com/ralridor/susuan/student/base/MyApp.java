package com.ralridor.susuan.student.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.ralridor.susuan.student.bean.DemoCache;
import com.ralridor.susuan.student.config.preference.Preferences;
import com.ralridor.susuan.student.config.preference.UserPreferences;
import com.ralridor.susuan.student.session.extension.CustomAttachParser;

import org.xutils.x;

/**
 * The application: holds the app context for the static helpers and sets up the libraries the
 * screens use (xUtils http, NetEase IM, push).
 */
public class MyApp extends Application {

    private static Context context;

    /**
     * The application context, set as the first step of onCreate.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        // A saved IM login (written by NimUtils after a successful login) lets the SDK log in
        // again by itself; without one the user logs in through NimUtils.
        NIMClient.init(this, loginInfo(), options());
        // custom attachments (snap chat pictures) are read back through the parser
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        JPushInterface.init(this);
    }

    private LoginInfo loginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        DemoCache.setAccount(account);
        return new LoginInfo(account, token);
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // The user's saved notification settings win over the defaults.
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        options.statusBarNotificationConfig = config != null ? config : DemoCache.getNotificationConfig();
        return options;
    }
}
