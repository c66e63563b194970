package com.ralridor.susuan.student.login_register.presenter;

// 登录监听
public interface OnUserLoginListener {

    /**
     * 正在登录
     */
    void nonEmpty();

    /**
     * 登录成功，信息不完整
     */
    void onNotCompleteInfo();

    /**
     * 登录成功，信息完整
     */
    void onYetCompleteInfo();
}
