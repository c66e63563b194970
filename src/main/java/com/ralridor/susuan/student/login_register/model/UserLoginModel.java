package com.ralridor.susuan.student.login_register.model;

import com.ralridor.susuan.student.login_register.model.bean.ThirdUserInfo;
import com.ralridor.susuan.student.login_register.presenter.OnUserLoginListener;

/**
 * Class:用户登录Model
 */
public interface UserLoginModel {

    /**
     * 普通用户登录
     * @param userName 电话号码或用户名
     * @param password 密码
     * @param type 0为游客登录，1为手机登录，2为微信登录，3为QQ登录，4为新浪微博登录
     * @param openId 第三方openId,手机登录、游客登录不需要传
     * @param listener
     */
    void login(String userName, String password, int type, String openId,OnUserLoginListener listener);

    /**
     * 第三方登录获取到头像并添加水印后用这个接口上传
     * @param info 第三方用户信息
     * @param listener
     */
    void upImageThirdHead(ThirdUserInfo info,OnUserLoginListener listener);
}
