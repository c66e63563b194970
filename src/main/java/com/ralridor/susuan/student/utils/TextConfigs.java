package com.ralridor.susuan.student.utils;

import android.widget.TextView;

import com.ralridor.susuan.student.R;

/**
 * Marks verified users beside their names.
 */
public class TextConfigs {

    /**
     * Puts the verified badge to the right of the name, or takes it away.
     */
    public static void setTextDrawable(TextView name, boolean isAuthUser) {
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAuthUser ? R.mipmap.icon_auth_user : 0, 0);
    }
}
