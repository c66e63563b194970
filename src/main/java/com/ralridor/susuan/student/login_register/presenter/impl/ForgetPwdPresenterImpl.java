/*
 * Connects the forgot-password screen to its model. The view's requests for a verification code or
 * a password reset go to the model, with this object passed as the listener. The model's callbacks
 * then come back here to drive the screen: nonEmpty shows the loading dialog, and each success
 * callback first dismisses it and then tells the view what happened. The view is held from
 * construction for the presenter's whole life.
 */
package com.ralridor.susuan.student.login_register.presenter.impl;

import com.ralridor.susuan.student.login_register.model.ForgetPwdModel;
import com.ralridor.susuan.student.login_register.model.impl.ForgetPwdModelImpl;
import com.ralridor.susuan.student.login_register.presenter.ForgetPwdPresenter;
import com.ralridor.susuan.student.login_register.presenter.OnForgetPwdListener;
import com.ralridor.susuan.student.login_register.view.ForgetPwdView;

/**
 * Description: 忘记密码模块逻辑业务处理的中间人
 */

public class ForgetPwdPresenterImpl implements ForgetPwdPresenter, OnForgetPwdListener {
    //忘记密码模块界面层
    private ForgetPwdView forgetPwdView;
    //忘记密码模块逻辑层
    private ForgetPwdModel forgetPwdModel;

    /**
     * 构造方法，获取V层实例，new出M层实例
     * @param forgetPwdView 忘记密码界面层
     */
    public ForgetPwdPresenterImpl(ForgetPwdView forgetPwdView) {
        this.forgetPwdView = forgetPwdView;
        // The model is created here rather than passed in, so each presenter owns its own model
        // instance.
        this.forgetPwdModel=new ForgetPwdModelImpl();
    }

    /**
     * 获取验证码
     * @param phone
     */
    @Override
    public void getVerificationCode(String phone) {
        forgetPwdModel.senVerificationCode(phone,this);
    }

    /**
     * 提交请求
     * @param phone
     * @param code
     * @param pwd
     */
    @Override
    public void getSubmit(String phone, String code, String pwd) {
        forgetPwdModel.submit(phone,code,pwd,this);
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void sendSuccess() {
        forgetPwdView.dimissLoading();
        forgetPwdView.sendVerificationCodeSuccess();
    }

    /**
     * 提交成功
     */
    @Override
    public void submitSuccess() {
        forgetPwdView.dimissLoading();
        forgetPwdView.submitSuccess();
    }

    /**
     * 提交前对于输入框内容的判空处理
     */
    @Override
    public void nonEmpty() {
        forgetPwdView.showLoading();
    }
}
