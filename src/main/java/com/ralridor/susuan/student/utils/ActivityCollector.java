package com.ralridor.susuan.student.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens, added in onCreate and removed in onDestroy by BasicActivity.
 */
public class ActivityCollector {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every live screen (on logout, before the login screen opens).
     */
    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
