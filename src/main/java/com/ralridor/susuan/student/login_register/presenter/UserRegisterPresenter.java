package com.ralridor.susuan.student.login_register.presenter;

public interface UserRegisterPresenter {

    //获取验证码
    void getVerificationCode(String phone, String imageCode, String md5Str, String uid);

    //完成注册
    void getRegister(String phone, String pwd, String verification, int type, String openId);
}
