package com.ralridor.susuan.student.main.view;

import com.ralridor.susuan.student.main.model.bean.UserInfo;

/**
 * The personal centre tab as its presenter sees it.
 */
public interface UserView {
    String getQcToken();

    void setUserInfo(UserInfo userInfo);

    void showHasNewHonor();

    void hideHasNewHonor();
}
