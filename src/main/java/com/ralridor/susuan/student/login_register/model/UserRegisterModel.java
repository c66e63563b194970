package com.ralridor.susuan.student.login_register.model;

import com.ralridor.susuan.student.login_register.presenter.OnUserRegisterListener;

/**
 * Class:用户注册Model
 */
public interface UserRegisterModel {

    /**
     * 发送验证码
     * @param phone 电话号码
     * @param code 图片验证
     * @param key 图片验证的key
     * @param type 0登录 1注册 2找回密码
     * @param listener
     */
    void senVerificationCode(String phone, String code, String key,String type, OnUserRegisterListener listener);

    /**
     * 用户注册
     * @param phone 电话号码
     * @param password 密码
     * @param describe 验证码
     * @param genderId 性别
     * @param name 用户名
     * @param listener
     */
    void register(String phone,String password,String describe,int genderId,String name,OnUserRegisterListener listener);
}
