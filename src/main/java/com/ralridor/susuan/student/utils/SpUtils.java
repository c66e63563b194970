package com.ralridor.susuan.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralridor.susuan.student.base.MyApp;

/**
 * The app's preferences without a Context: the file "com.ralridor.susuan.student" that
 * BasicActivity also reads (the token, for one).
 */
public class SpUtils {

    private static final String FILE_NAME = "com.ralridor.susuan.student";

    public static SharedPreferences getAppPreferences() {
        return MyApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void SaveStringPreference(String key, String value) {
        getAppPreferences().edit().putString(key, value).apply();
    }

    public static void SaveBooleanPreference(String key, boolean value) {
        getAppPreferences().edit().putBoolean(key, value).apply();
    }

    public static void SaveIntPreference(String key, int value) {
        getAppPreferences().edit().putInt(key, value).apply();
    }

    /**
     * Stores a bean as its class name and its JSON, on two lines, so getBean can rebuild it
     * without knowing its type. A null bean removes the key.
     */
    public static void putBean(String key, Object bean) {
        if (bean == null) {
            getAppPreferences().edit().remove(key).apply();
            return;
        }
        SaveStringPreference(key, bean.getClass().getName() + "\n" + new Gson().toJson(bean));
    }

    /**
     * The bean stored under the key, or null when there is none or it cannot be read back.
     */
    public static Object getBean(String key) {
        String saved = getAppPreferences().getString(key, "");
        int split = saved.indexOf('\n');
        if (split < 0) {
            return null;
        }
        try {
            return new Gson().fromJson(saved.substring(split + 1), Class.forName(saved.substring(0, split)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every key: token, cached user and settings alike.
     */
    public static void cleanAll() {
        getAppPreferences().edit().clear().apply();
    }
}
