package com.ralridor.susuan.student.main.model;

import com.ralridor.susuan.student.main.presenter.OnUserListener;

public interface UserModel {

    /**
     * Details of the user signed in with qcToken are reported through the listener, not returned.
     */
    void userInfo(String qcToken, OnUserListener onUserListener);

    void hasNewHonor(OnUserListener onUserListener);

}
