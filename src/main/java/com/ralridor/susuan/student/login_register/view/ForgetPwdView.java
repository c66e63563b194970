package com.ralridor.susuan.student.login_register.view;

/**
 * Description:忘记密码界面信息交互接口
 */

public interface ForgetPwdView {
    /**
     * 验证码发送成功
     */
    public void sendVerificationCodeSuccess();

    /**
     * 提交发送成功
     */
    public void submitSuccess();

    /**
     * 开始提交时加载动画显示
     */
    public void showLoading();

    /**
     * 提交完成取消加载动画显示
     */
    public void dimissLoading();
}
