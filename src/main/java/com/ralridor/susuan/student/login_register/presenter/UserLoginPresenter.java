package com.ralridor.susuan.student.login_register.presenter;

import com.ralridor.susuan.student.login_register.model.bean.ThirdUserInfo;

// 用户登录接口
public interface UserLoginPresenter {

    //账号密码登陆
    void getLogin(String userName, String passWord, int type, String openId);

    //上传第三登录头像
    void getThirdHead(ThirdUserInfo thirdUserInfo);



}
