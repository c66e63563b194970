/*
 * Callbacks from UserRegisterModelImpl: request started, code result, registration done.
 */
package com.ralridor.susuan.student.login_register.presenter;

public interface OnUserRegisterListener {

    void nonEmpty();

    void sendFail();

    void sendSuccess();

    void registerSuccess();
}
