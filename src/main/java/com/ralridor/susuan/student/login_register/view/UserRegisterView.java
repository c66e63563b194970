package com.ralridor.susuan.student.login_register.view;

/**
 * Description: 用户注册界面信息交互接口
 */
public interface UserRegisterView {
    /**
     * 获取验证码成功
     */
    public void sendVerificationCodeSuccess();

    /**
     * 获取验证码失败
     */
    public void sendFail();

    /**
     * 注册成功
     */
    public void registerSuccess();

    /**
     *开始注册时加载动画显示
     */
    public void showLoading();

    /**
     * 注册完成取消加载动画显示
     */
    public void dimissLoading();
}
