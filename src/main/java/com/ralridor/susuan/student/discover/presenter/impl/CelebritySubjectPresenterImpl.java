/*
 * Loads pages of celebrity subjects through its own CelebritySubjectModelImpl and tells the view
 * to refresh when the model reports a change. The caller's list goes to the model along with this
 * presenter as the callback.
 */
package com.ralridor.susuan.student.discover.presenter.impl;

import com.ralridor.susuan.student.discover.model.CelebritySubjectModel;
import com.ralridor.susuan.student.discover.model.bean.CelebritySubject;
import com.ralridor.susuan.student.discover.model.impl.CelebritySubjectModelImpl;
import com.ralridor.susuan.student.discover.presenter.CelebritySubjectPresenter;
import com.ralridor.susuan.student.discover.presenter.OnCelebritySubjectListener;
import com.ralridor.susuan.student.discover.view.CelebritySubjectView;

import java.util.List;

public class CelebritySubjectPresenterImpl implements CelebritySubjectPresenter, OnCelebritySubjectListener {

    private CelebritySubjectView celebritySubjectView;
    private CelebritySubjectModel celebritySubjectModel;

    public CelebritySubjectPresenterImpl(CelebritySubjectView celebritySubjectView) {
        this.celebritySubjectView = celebritySubjectView;
        this.celebritySubjectModel = new CelebritySubjectModelImpl();
    }

    @Override
    public void initData(int pageIndex, List<CelebritySubject> celebritySubjectList) {
        // The same list object is handed to the model; the view refreshes only when the model
        // calls notifyDataSetChanged back.
        celebritySubjectModel.storySubjects(pageIndex, celebritySubjectView.pageSize(),
                celebritySubjectList, this);
    }

    @Override
    public void notifyDataSetChanged() {
        celebritySubjectView.notifyDataSetChanged();
    }
}
