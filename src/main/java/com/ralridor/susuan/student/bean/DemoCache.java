package com.ralridor.susuan.student.bean;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.StartActivity;

/**
 * In-memory state of the IM login: the account now logged in and the default notification
 * settings.
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * A fresh default config: ring, vibrate and light on, tapping a notification opens the app.
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = StartActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.ring = true;
        config.vibrate = true;
        config.ledARGB = 0xFF00FF00;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        return config;
    }
}
