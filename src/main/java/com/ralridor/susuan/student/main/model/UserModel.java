package com.ralridor.susuan.student.main.model;

import com.ralridor.susuan.student.main.presenter.OnUserListener;

public interface UserModel {

    /**
     * Details for the given id are reported through the listener, not returned.
     */
    void userInfo(String id, OnUserListener onUserListener);

    void hasNewHonor(OnUserListener onUserListener);

}
