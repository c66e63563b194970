package com.ralridor.susuan.student.config.preference;

import android.util.Base64;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralridor.susuan.student.utils.SpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The user's IM notification settings. The status bar config is a Serializable of the SDK, stored
 * as Base64 of its serial form.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "nim_notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "nim_status_bar_config";

    /**
     * Notifications are on unless switched off.
     */
    public static boolean getNotificationToggle() {
        return SpUtils.getAppPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved config, or null when none is saved or it cannot be read back.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String saved = SpUtils.getAppPreferences().getString(KEY_STATUS_BAR_CONFIG, "");
        if (saved.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
            try {
                return (StatusBarNotificationConfig) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(config);
            out.close();
            SpUtils.SaveStringPreference(KEY_STATUS_BAR_CONFIG, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
