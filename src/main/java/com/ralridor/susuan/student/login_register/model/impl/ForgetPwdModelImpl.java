/*
 * Checks forgot-password input on the client, then sends the code request or the reset request
 * through HttpRequest and reports to an OnForgetPwdListener. Each method calls nonEmpty before the
 * request and fires its success callback from onResponse without reading the response body.
 */
package com.ralridor.susuan.student.login_register.model.impl;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.MD5;
import com.ralridor.susuan.student.login_register.model.ForgetPwdModel;
import com.ralridor.susuan.student.login_register.presenter.OnForgetPwdListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.OwinResposeListening;

public class ForgetPwdModelImpl implements ForgetPwdModel {

    @Override
    public void senVerificationCode(String phone, final OnForgetPwdListener listener) {
        // An empty or null phone only shows a toast, so the listener gets no callback at all, not
        // even nonEmpty.
        if (!TextUtils.isEmpty(phone)) {
            listener.nonEmpty();
            HttpRequest.getForgetPwCode(phone, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    listener.sendSuccess();
                }
            });
        } else {
            AndroidUtils.Toast("手机号不能为空");
        }
    }

    @Override
    public void submit(String phone, String code, String pwd, final OnForgetPwdListener listener) {
        // Checks run in the order phone, password, code, so only the first missing field is
        // toasted; for example, an empty phone and an empty code show only the phone message.
        if (TextUtils.isEmpty(phone)) {
            AndroidUtils.Toast("手机号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            AndroidUtils.Toast("密码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            AndroidUtils.Toast("验证码不能为空");
        } else {
            listener.nonEmpty();
            // The password is sent as its MD5 string, while phone and code are sent as typed.
            HttpRequest.forgetPassword(phone, code, MD5.getStringMD5(pwd), new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    // Any response that reaches onResponse counts as success here.
                    listener.submitSuccess();
                }
            });
        }
    }
}
