/*
 * Declares the search operations for users of the same school, discussion groups and friends. Each
 * takes a caller-supplied list and reports back through an OnSameSchoolListener.
 */
package com.ralridor.susuan.student.communication.model;

import com.ralridor.susuan.student.communication.model.bean.DiscussList;
import com.ralridor.susuan.student.communication.model.bean.QueryList;
import com.ralridor.susuan.student.communication.presenter.OnSameSchoolListener;

import java.util.List;

public interface QueryModel {

    /**
     * pageIndex selects which page of same-school results is requested.
     */
    void sameSchool(int pageIndex,List<QueryList> list, OnSameSchoolListener listener);

    void sameDiscuss(List<DiscussList> list, OnSameSchoolListener listener);

    void getDiscussInfo(List<DiscussList> list, String keyword, OnSameSchoolListener listener);

    void findFriend(String keyword, List<QueryList> list, OnSameSchoolListener listener);
}
