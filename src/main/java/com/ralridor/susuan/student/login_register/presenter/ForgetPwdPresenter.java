/*
 * Declares the forgot-password actions: requesting a code and submitting a new password.
 */
package com.ralridor.susuan.student.login_register.presenter;

public interface ForgetPwdPresenter {

    /**
     * 获取验证码
     */
    void getVerificationCode(String phone);

    /**
     * 提交信息（修改密码）
     */
    void getSubmit(String phone, String code, String pwd);
}
