package com.ralridor.susuan.student.login_register.view;

/**
 * Description: 用户登录界面信息交互接口
 */
public interface UserLoginView {
    /**
     * 已完善个人信息后，唯一回到首页的入口
     */
    public void yesCompleteInfo();

    /**
     * 未完善个人信息时，进入完善信息界面
     */
    public void notCompleteInfo();

    /**
     * 开始登录时加载动画显示
     */
    public void showLoading();

    /**
     * 登录成功后取消加载动画显示
     */
    public void dimissLoading();

}
