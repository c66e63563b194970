/*
 * Checks registration input, then requests a verification code or submits the registration through
 * HttpRequest, reporting to an OnUserRegisterListener. The code request passes phone, image code,
 * uid and md5Str through unchanged and branches on the success flag in the response; registration
 * sends the MD5 of the password and saves the phone number once a response arrives.
 */
package com.ralridor.susuan.student.login_register.model.impl;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.MD5;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.login_register.model.UserRegisterModel;
import com.ralridor.susuan.student.login_register.presenter.OnUserRegisterListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

public class UserRegisterModelImpl implements UserRegisterModel {

    @Override
    public void senVerificationCode(String phone, String imageCode, String uid, String md5Str, final OnUserRegisterListener listener) {
        // The outer test catches any empty field; the inner chain picks one toast, phone before
        // image code.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(imageCode)) {
            if (TextUtils.isEmpty(phone)) {
                AndroidUtils.Toast("手机号码不能为空");
            } else if (TextUtils.isEmpty(imageCode)) {
                AndroidUtils.Toast("验证码不能为空");
            }
        } else {
            listener.nonEmpty();
            HttpRequest.getRegisterCode(phone, imageCode, uid, md5Str, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    if (JsonUtils.getSuccess(response)) {
                        listener.sendSuccess();
                    } else {
                        listener.sendFail();
                        // On failure the response's data field is shown as the toast text.
                        AndroidUtils.Toast(JsonUtils.getData(response));
                    }
                }
            });
        }
    }

    @Override
    public void register(final String phone, final String pwd, String verification, int type, String openId, final OnUserRegisterListener listener) {
        // isEmpty short-circuits on a null password before its length is read. The length rule is
        // inclusive: 6 and 16 pass, 5 and 17 fail. Only one toast shows, checked as phone, code,
        // empty password, then length.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(verification)
                || pwd.length() < 6 || pwd.length() > 16) {
            if (TextUtils.isEmpty(phone)) {
                AndroidUtils.Toast("手机号码不能为空");
            } else if (TextUtils.isEmpty(verification)) {
                AndroidUtils.Toast("验证码不能为空");
            } else if (TextUtils.isEmpty(pwd)) {
                AndroidUtils.Toast("密码不能为空");
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                AndroidUtils.Toast("请输入6～16位数字或字母");
            }
        } else {
            listener.nonEmpty();
            HttpRequest.register(phone, MD5.getStringMD5(pwd), verification, type, openId, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    // The phone is saved before registerSuccess, so it is stored when the listener
                    // runs; the response body is not checked.
                    SpUtils.SaveStringPreference(MySpKey.SP_USER_PHONE_NUM, phone);
                    listener.registerSuccess();
                }
            });
        }
    }
}
