/*
 * Declares the registration actions that UserRegisterModelImpl checks and sends: the code request
 * and the registration.
 */
package com.ralridor.susuan.student.login_register.presenter;

public interface UserRegisterPresenter {

    //获取验证码
    void getVerificationCode(String phone, String imageCode, String uid, String md5Str);

    //完成注册
    void getRegister(String phone, String pwd, String verification, int type, String openId);
}
