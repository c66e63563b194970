package com.ralridor.susuan.student.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences through a Context: the same file as SpUtils and BasicActivity.
 */
public class Preferences {

    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences("com.ralridor.susuan.student", Context.MODE_PRIVATE);
    }
}
