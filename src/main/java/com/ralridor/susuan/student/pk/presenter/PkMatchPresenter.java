/*
 * Presenter operations for matching: start, cancel the PK, and stop the friend poll.
 */
package com.ralridor.susuan.student.pk.presenter;

public interface PkMatchPresenter {

    void cancleFriendPoll();

    void getCancelPk();

    void initData();
}
