/*
 * Fetches the discover screen's data from the server and hands it to an OnDiscoverListener. Each
 * method starts an HttpRequest call and does its work in the response callback, where
 * JsonUtils.getData pulls the payload out of the reply. Activities are written into a list the
 * caller owns, so whatever displays that list sees the new contents once notifyDataSetChanged
 * fires.
 */
package com.ralridor.susuan.student.main.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.main.model.DiscoverModel;
import com.ralridor.susuan.student.main.model.bean.ActivityDetail;
import com.ralridor.susuan.student.main.presenter.OnDiscoverListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModelImpl implements DiscoverModel {

    @Override
    public void setTodayUndoCount(final OnDiscoverListener listener) {
        HttpRequest.todayUndoCount(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The extracted payload is passed on as a raw string with no parsing, and a redraw
                // is requested right after.
                listener.setFinishCount(JsonUtils.getData(response));
                listener.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setActivities(final List<ActivityDetail> activityDetailList, final OnDiscoverListener listener) {
        HttpRequest.activities(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing so that a refresh replaces the old entries instead of
                // appending to them; the list ends up empty even if the reply carries no
                // activities.
                activityDetailList.clear();
                List<ActivityDetail> activityDetails = new Gson().fromJson(JsonUtils.getData(response),
                        new TypeToken<ArrayList<ActivityDetail>>() {
                        }.getType());
                // Gson yields null for a null or empty payload, and the empty list keeps the loop
                // below from failing.
                if (activityDetails == null) {
                    activityDetails = new ArrayList<ActivityDetail>();
                }

                for (ActivityDetail activityDetail : activityDetails) {
                    // Activities whose activityObj is 2 are left out; every other value is kept,
                    // in the order the server sent them.
                    if (activityDetail.getActivityObj() != 2) {
                        activityDetailList.add(activityDetail);
                    }
                }

                listener.notifyDataSetChanged();
            }
        });
    }
}
