/*
 * Loads one page of story subjects for the given page index and size, with a list and a listener
 * for the outcome.
 */
package com.ralridor.susuan.student.discover.model;

import com.ralridor.susuan.student.discover.model.bean.CelebritySubject;
import com.ralridor.susuan.student.discover.presenter.OnCelebritySubjectListener;

import java.util.List;

public interface CelebritySubjectModel {

    void storySubjects(int pageIndex, int pageSize, List<CelebritySubject> subjectList, OnCelebritySubjectListener onCelebritySubjectListener);

}
