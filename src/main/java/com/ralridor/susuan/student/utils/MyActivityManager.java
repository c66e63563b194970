package com.ralridor.susuan.student.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screens that may be closed by class name from elsewhere (a finished run closes the screens that
 * led to it). Finished screens are dropped as the list is used.
 */
public class MyActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Some screens add themselves after BasicActivity already did: they are kept once.
     */
    public static void addActivity(Activity activity) {
        prune();
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every tracked screen whose class has this name.
     */
    public static void finishActivity(String className) {
        prune();
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
                it.remove();
            }
        }
    }

    private static void prune() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }
}
