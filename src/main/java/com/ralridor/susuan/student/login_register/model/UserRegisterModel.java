package com.ralridor.susuan.student.login_register.model;

import com.ralridor.susuan.student.login_register.presenter.OnUserRegisterListener;

/**
 * Class:用户注册Model
 */
public interface UserRegisterModel {

    /**
     * 发送验证码
     * @param phone 电话号码
     * @param imageCode 图片验证
     * @param uid 图片验证的key
     * @param md5Str 图片验证的md5
     * @param listener
     */
    void senVerificationCode(String phone, String imageCode, String uid,String md5Str, OnUserRegisterListener listener);

    /**
     * 用户注册
     * @param phone 电话号码
     * @param password 密码
     * @param verification 验证码
     * @param type 登录方式
     * @param openId 第三方openId
     * @param listener
     */
    void register(String phone,String password,String verification,int type,String openId,OnUserRegisterListener listener);
}
