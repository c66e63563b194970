/*
 * Connects a UserView to a UserModelImpl, passing the view's qcToken into the profile request and
 * mapping the model's boolean honor answer onto the view's show and hide calls. Results reach the
 * view only while it is non-null.
 */
package com.ralridor.susuan.student.main.presenter.impl;

import com.ralridor.susuan.student.main.model.UserModel;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.main.model.impl.UserModelImpl;
import com.ralridor.susuan.student.main.presenter.OnUserListener;
import com.ralridor.susuan.student.main.presenter.UserPresenter;
import com.ralridor.susuan.student.main.view.UserView;

public class UserPresenterImpl implements UserPresenter, OnUserListener {
    private UserView userView;
    private UserModel userModel;

    public UserPresenterImpl(UserView userView) {
        this.userView = userView;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void loadUserInfo() {
        if(userView!=null){
            userModel.userInfo(userView.getQcToken(),this);
        }
    }

    @Override
    public void loadHasNewHonor() {
        userModel.hasNewHonor(this);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        if(userView!=null){
            userView.setUserInfo(userInfo);
        }
    }

    @Override
    public void isHasNewHonor(boolean isHas) {
        if(userView!=null){
            // Both branches are needed because the model reports false as well as true, so a stale
            // indicator gets hidden on a later load.
            if (isHas) {
                userView.showHasNewHonor();
            } else {
                userView.hideHasNewHonor();
            }
        }
    }
}
