package com.ralridor.susuan.student.utils;

import android.app.Activity;
import android.view.View;

public class Utils {

    /**
     * Full screen without the navigation bar; a swipe from the edge shows it for a while.
     */
    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
