/*
 * Declares two discover-screen operations, one of which takes a list of ActivityDetail; both take
 * an OnDiscoverListener and return nothing.
 */
package com.ralridor.susuan.student.main.model;

import com.ralridor.susuan.student.main.model.bean.ActivityDetail;
import com.ralridor.susuan.student.main.presenter.OnDiscoverListener;

import java.util.List;

public interface DiscoverModel {
    void setActivities(List<ActivityDetail>list,OnDiscoverListener onDiscoverListener);
    void setTodayUndoCount(OnDiscoverListener onDiscoverListener);
}
