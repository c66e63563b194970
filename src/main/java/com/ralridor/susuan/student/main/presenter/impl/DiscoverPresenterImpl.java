/*
 * Connects a DiscoverView to a DiscoverModelImpl it creates itself, acting as both the view's
 * presenter and the model's callback. Requests go from view to presenter to model; results come
 * back through the OnDiscoverListener methods, which forward to the view only while it is
 * non-null.
 */
package com.ralridor.susuan.student.main.presenter.impl;

import com.ralridor.susuan.student.main.model.DiscoverModel;
import com.ralridor.susuan.student.main.model.bean.ActivityDetail;
import com.ralridor.susuan.student.main.model.impl.DiscoverModelImpl;
import com.ralridor.susuan.student.main.presenter.DiscoverPresenter;
import com.ralridor.susuan.student.main.presenter.OnDiscoverListener;
import com.ralridor.susuan.student.main.view.DiscoverView;

import java.util.List;

public class DiscoverPresenterImpl implements DiscoverPresenter, OnDiscoverListener {
    private DiscoverModel discoverModel;
    private DiscoverView discoverView;

    public DiscoverPresenterImpl(DiscoverView discoverView) {
        this.discoverView = discoverView;
        this.discoverModel = new DiscoverModelImpl();
    }

    @Override
    public void initTodayUndoCount() {
        discoverModel.setTodayUndoCount(this);
    }

    @Override
    public void initActivities(List<ActivityDetail> activityDetailList) {
        if (discoverView != null) {
            // The list is passed by reference: the model fills it, and setNotifyDataSetChanged
            // then tells the view to redraw from that same list.
            discoverModel.setActivities(activityDetailList, this);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (discoverView != null) {
            discoverView.setNotifyDataSetChanged();
        }
    }

    @Override
    public void setFinishCount(String finishCount) {
        if (discoverView != null) {
            discoverView.setFinishTaskCount(finishCount);
        }
    }
}
