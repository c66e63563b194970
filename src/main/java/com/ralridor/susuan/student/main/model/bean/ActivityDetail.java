package com.ralridor.susuan.student.main.model.bean;

/**
 * One activity of the discover page, parsed with Gson from the data array: the same article
 * fields as a banner, and activityObj, the users it is for (2: not shown in the list).
 */
public class ActivityDetail extends BannerContent {

    private int activityObj;

    public int getActivityObj() {
        return activityObj;
    }
}
