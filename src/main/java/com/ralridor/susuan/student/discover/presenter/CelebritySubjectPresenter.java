package com.ralridor.susuan.student.discover.presenter;

import com.ralridor.susuan.student.discover.model.bean.CelebritySubject;

import java.util.List;

/**
 * Loads one page of subjects into a list the caller owns.
 */
public interface CelebritySubjectPresenter {
    /**
     * pageIndex goes to the model unchanged, together with the view's page size.
     */
    void initData(int pageIndex, List<CelebritySubject> celebritySubjectList);
}
