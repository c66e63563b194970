/*
 * Requests to load or search member lists and group lists.
 */
package com.ralridor.susuan.student.communication.presenter;

public interface QueryPresenter {

    void loadSameSchool(int pageIndex);

    void findFriend();

    void loadSameDiscuss();

    void findDiscuss();
}
