/*
 * Fetches one page of celebrity subjects, appends it to a list the caller owns, then tells the
 * listener to refresh. The list is filled inside the callback, so it changes only once the
 * response arrives, not when storySubjects returns.
 */
package com.ralridor.susuan.student.discover.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.discover.model.CelebritySubjectModel;
import com.ralridor.susuan.student.discover.model.bean.CelebritySubject;
import com.ralridor.susuan.student.discover.presenter.OnCelebritySubjectListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

public class CelebritySubjectModelImpl implements CelebritySubjectModel {

    @Override
    public void storySubjects(int pageNum, int pageSize, final List<CelebritySubject> celebritySubjectList, final OnCelebritySubjectListener listener) {
        HttpRequest.storySubjects(pageNum, pageSize,new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                // The TypeToken keeps the ArrayList<CelebritySubject> element type that erasure
                // would drop, so Gson builds CelebritySubject objects rather than maps.
                List<CelebritySubject> list = new Gson().fromJson(JsonUtils.getData(s), new TypeToken<ArrayList<CelebritySubject>>() {
                }.getType());
                // A null parse result becomes an empty list, so addAll does not throw and the
                // listener is still notified.
                if (list == null) {
                    list = new ArrayList<CelebritySubject>();
                }
                // The call appends and never clears, so loading page 1 again adds its items a
                // second time unless the caller clears the list first.
                celebritySubjectList.addAll(list);
                listener.notifyDataSetChanged();
            }
        });
    }
}
