package com.ralridor.susuan.student.login_register.model;

import com.ralridor.susuan.student.login_register.presenter.OnForgetPwdListener;

/**
 * Class:忘记密码Model
 */
public interface ForgetPwdModel {

    /**
     * 发送验证码
     * @param phone
     * @param listener
     */
    void senVerificationCode(String phone,OnForgetPwdListener listener);

    /**
     * 提交修改密码信息
     * @param phone 电话号码
     * @param code 验证码
     * @param password 新密码
     * @param listener 回调
     */
    void submit(String phone,String code,String password,OnForgetPwdListener listener);
}
