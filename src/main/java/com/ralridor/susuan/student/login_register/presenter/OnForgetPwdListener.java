/*
 * Callbacks from ForgetPwdModelImpl: request started, code sent, reset done.
 */
package com.ralridor.susuan.student.login_register.presenter;

public interface OnForgetPwdListener {

    void nonEmpty();

    void sendSuccess();

    void submitSuccess();
}
