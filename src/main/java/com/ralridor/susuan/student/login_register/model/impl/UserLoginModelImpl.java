/*
 * Runs the password and third-party login paths, and on each server response stores the session
 * and starts follow-up loads before telling the listener whether the profile is complete.
 * Third-party login first uploads ImageUtils.tempFile as the head image, puts the returned URL
 * into the ThirdUserInfo, then calls HttpRequest.otherLogin. Both responses go through loadData,
 * which saves the completeness flag, token and user id to preferences and passes the token and id
 * on to InfoStore, NimUtils and the JPush alias.
 */
package com.ralridor.susuan.student.login_register.model.impl;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.netease.nim.uikit.common.util.string.MD5;
import com.ralridor.susuan.student.base.MyApp;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.login_register.model.UserLoginModel;
import com.ralridor.susuan.student.login_register.model.bean.ThirdUserInfo;
import com.ralridor.susuan.student.login_register.presenter.OnUserLoginListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.InfoStore;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.NimUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.HashSet;
import java.util.Set;

public class UserLoginModelImpl implements UserLoginModel {

    @Override
    public void login(String userName, String passWord, int type, String openId, final OnUserLoginListener listener) {
        // An empty or null account or password gives one combined toast and no listener call.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            AndroidUtils.Toast("账号密码不能为空");
        } else {
            listener.nonEmpty();
            HttpRequest.login(userName, MD5.getStringMD5(passWord), type, openId, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    // loadData runs first, so the token, id and completeness flag are already
                    // saved when the listener callback runs.
                    loadData(response);
                    if (JsonUtils.isComplete(response)) {//信息完整
                        listener.onYetCompleteInfo();
                    } else {//信息不完整
                        listener.onNotCompleteInfo();
                    }

                }
            });
        }
    }

    @Override
    public void upImageThirdHead(final ThirdUserInfo thirdUserInfo, final OnUserLoginListener listener) {
        listener.nonEmpty();
        // Uploads whatever ImageUtils.tempFile holds at call time, so the head image must be
        // written there before this is called; the form field name and file name are fixed.
        HttpRequest.uploadImg("imageFile", "susuan_student_userHeader.png", ImageUtils.tempFile, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Any head URL already set on thirdUserInfo is replaced, and only then is the
                // login request sent.
                thirdUserInfo.setOtherHeaderUrl(JsonUtils.getImageUri(response));
                otherLogin(thirdUserInfo, listener);
            }
        });
    }

    private void otherLogin(ThirdUserInfo thirdUserInfo, final OnUserLoginListener listener) {
        HttpRequest.otherLogin(thirdUserInfo.getType(), thirdUserInfo.getOtherLoginOpenId(),
                thirdUserInfo.getOtherNickName(), thirdUserInfo.getOtherHeaderUrl(), new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadData(response);
                        if (JsonUtils.isComplete(response)) {//信息完整
                            listener.onYetCompleteInfo();
                        } else {//信息不完整
                            listener.onNotCompleteInfo();
                        }
                    }
                });
    }

    // 保存数据
    private void loadData(String result) {
        // Completeness is parsed here and again by each caller after loadData returns, both from
        // the same response.
        SpUtils.SaveBooleanPreference(MySpKey.SP_USER_IS_COMPLETE_KEY, JsonUtils.isComplete(result));
        SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, JsonUtils.getQcToken(result));
        SpUtils.SaveStringPreference(MySpKey.SP_USER_ID_KEY, JsonUtils.getUuid(result));

        // 初始化用户信息
        InfoStore.initMyInfo(JsonUtils.getQcToken(result));

        // 获取网易云信密钥
        NimUtils.getNimToken(MyApp.getContext(), JsonUtils.getQcToken(result), JsonUtils.getUuid(result));

        // 获取等级制度信息
        InfoStore.getLevelRules(false);

        // 获取荣誉墙信息
        InfoStore.getHonorList(JsonUtils.getQcToken(result));

        // 极光SDK设置值
        Set<String> set = new HashSet<>();
        set.add("student");

        // The user id becomes the push alias and the only tag is student; the result callback does
        // nothing with the outcome.
        JPushInterface.setAliasAndTags(MyApp.getContext(), JsonUtils.getUuid(result), set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });

    }
}
