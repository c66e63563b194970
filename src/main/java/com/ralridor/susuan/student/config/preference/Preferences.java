package com.ralridor.susuan.student.config.preference;

import com.ralridor.susuan.student.utils.SpUtils;

/**
 * The saved IM login (account and token), kept in the app's preferences so a logout that clears
 * them also ends the IM auto-login.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "nim_account";
    private static final String KEY_USER_TOKEN = "nim_token";

    public static void saveUserAccount(String account) {
        SpUtils.SaveStringPreference(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return SpUtils.getAppPreferences().getString(KEY_USER_ACCOUNT, "");
    }

    public static void saveUserToken(String token) {
        SpUtils.SaveStringPreference(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return SpUtils.getAppPreferences().getString(KEY_USER_TOKEN, "");
    }
}
