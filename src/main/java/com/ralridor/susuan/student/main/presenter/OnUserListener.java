/*
 * Receives the loaded user profile and whether a new honor exists.
 */
package com.ralridor.susuan.student.main.presenter;

import com.ralridor.susuan.student.main.model.bean.UserInfo;

public interface OnUserListener {
    void setUserInfo(UserInfo userInfo);

    void isHasNewHonor(boolean isHas);
}
