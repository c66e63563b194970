/*
 * Mediates the registration screen: requests for a verification code and for account creation go
 * to the model, which reports back through the listener methods here. nonEmpty shows the loading
 * dialog, and the two success callbacks dismiss it before notifying the view. sendFail only
 * forwards the failure to the view. The code request carries the phone number together with an
 * image captcha and the uid and md5Str values, all passed to the model unchanged.
 */
package com.ralridor.susuan.student.login_register.presenter.impl;

import com.ralridor.susuan.student.login_register.model.UserRegisterModel;
import com.ralridor.susuan.student.login_register.model.impl.UserRegisterModelImpl;
import com.ralridor.susuan.student.login_register.presenter.OnUserRegisterListener;
import com.ralridor.susuan.student.login_register.presenter.UserRegisterPresenter;
import com.ralridor.susuan.student.login_register.view.UserRegisterView;

/**
 * Description: 用户注册模块界面层逻辑业务处理的中间人
 */
public class UserRegisterPresenterImpl implements UserRegisterPresenter, OnUserRegisterListener {
    //用户注册界面层
    private UserRegisterView userRegisterView;
    //用户注册逻辑层
    private UserRegisterModel userRegisterModel;

    /**
     * 构造方法，获取V层实例，new出M层实例
     *
     * @param userRegisterView 注册界面层
     */
    public UserRegisterPresenterImpl(UserRegisterView userRegisterView) {
        this.userRegisterView = userRegisterView;
        userRegisterModel = new UserRegisterModelImpl();
    }

    /**
     * 获取验证码
     *
     * @param phone     手机号码
     * @param imageCode 图形验证码
     * @param uid
     * @param md5Str
     */
    @Override
    public void getVerificationCode(String phone, String imageCode, String uid, String md5Str) {
        userRegisterModel.senVerificationCode(phone, imageCode, uid, md5Str, this);
    }

    /**
     * 注册账号
     *
     * @param phone        手机号码
     * @param pwd          设置密码
     * @param verification 验证码
     * @param type         注册类型
     * @param openId       第三方标识
     */
    @Override
    public void getRegister(String phone, String pwd, String verification, int type, String openId) {
        // All five values are forwarded unchanged, so any checking of the phone, password or code
        // is left to the model.
        userRegisterModel.register(phone, pwd, verification, type, openId, this);
    }

    /**
     * 发送验证码请求成功回调的方法
     */
    @Override
    public void sendSuccess() {
        userRegisterView.dimissLoading();
        userRegisterView.sendVerificationCodeSuccess();
    }

    /**
     * 注册账号请求成功回调的方法
     */
    @Override
    public void registerSuccess() {
        userRegisterView.dimissLoading();
        userRegisterView.registerSuccess();
    }

    /**
     * 注册/获取验证码前工作（判空工作）
     */
    @Override
    public void nonEmpty() {
        userRegisterView.showLoading();
    }

    /**
     * 发送验证码请求失败回调的方法
     */
    @Override
    public void sendFail() {
        userRegisterView.sendFail();
    }
}
