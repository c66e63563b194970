/*
 * Declares the discover screen's two loads: today's undone-task count and the activity list to
 * fill.
 */
package com.ralridor.susuan.student.main.presenter;

import com.ralridor.susuan.student.main.model.bean.ActivityDetail;

import java.util.List;

public interface DiscoverPresenter {
    void initTodayUndoCount();

    void initActivities(List<ActivityDetail> activityDetailList);
}
