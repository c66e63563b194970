/*
 * Relays login requests from the login screen to its model and turns the model's callbacks into
 * screen actions. Phone login and the upload of a third-party avatar both go to the model with
 * this object as the listener. nonEmpty shows the loading dialog. The two completion callbacks
 * dismiss it and then send the user to the home screen or to the profile-completion screen,
 * depending on whether the account's information is already complete.
 */
package com.ralridor.susuan.student.login_register.presenter.impl;

import com.ralridor.susuan.student.login_register.model.UserLoginModel;
import com.ralridor.susuan.student.login_register.model.bean.ThirdUserInfo;
import com.ralridor.susuan.student.login_register.model.impl.UserLoginModelImpl;
import com.ralridor.susuan.student.login_register.presenter.OnUserLoginListener;
import com.ralridor.susuan.student.login_register.presenter.UserLoginPresenter;
import com.ralridor.susuan.student.login_register.view.UserLoginView;

/**
 * Description:用户登录模块界面层逻辑业务处理的中间人
 */
public class UserLoginPresenterImpl implements UserLoginPresenter,OnUserLoginListener {
    //用户登录界面层
    private UserLoginView userLoginView;
    //用户登录逻辑层
    private UserLoginModel loginModel;

    /**
     *  构造方法，获取V层实例，new出M层实例
     *
     * @param userLoginView 登录界面层
     */
    public UserLoginPresenterImpl(UserLoginView userLoginView) {
        this.userLoginView = userLoginView;
        loginModel = new UserLoginModelImpl();
    }

    /**
     * 请求登录
     *
     * @param userName 手机号
     * @param passWord 密码
     * @param type     用户登录类型 0：手机号登录   1：qq登录  2：微信登录  3：微博登录
     * @param openId   手机号登录时为空 ，第三方登录时为唯一标识，用来匹配
     */
    @Override
    public void getLogin(String userName, String passWord, int type, String openId) {
        // One entry point serves phone and third-party login; the type code and openId tell the
        // model which one, e.g. 0 with an empty openId for a phone login.
        loginModel.login(userName, passWord, type, openId, this);
    }

    /**
     * 上传第三方头像
     *
     * @param thirdUserInfo 第三方用户信息的实体
     */
    @Override
    public void getThirdHead(ThirdUserInfo thirdUserInfo) {
        loginModel.upImageThirdHead(thirdUserInfo, this);
    }

    /**
     * 登录成功后已完善信息，进入主页
     */
    @Override
    public void onYetCompleteInfo() {
        userLoginView.dimissLoading();
        userLoginView.yesCompleteInfo();
    }

    /**
     * 登录成功后未完善信息，进入完善信息界面
     */
    @Override
    public void onNotCompleteInfo() {
        userLoginView.dimissLoading();
        userLoginView.notCompleteInfo();
    }

    /**
     * 将要登录前工作
     */
    @Override
    public void nonEmpty() {
        userLoginView.showLoading();
    }
}
