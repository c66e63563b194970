/*
 * Login screen offering phone-and-password login and QQ, WeChat and Weibo login through
 * UMShareAPI. Phone login goes straight to the presenter. A third-party login first asks for
 * storage permission and then fetches the user's platform profile; that profile is mapped into a
 * ThirdUserInfo and, once the avatar picture is saved, handed to the presenter for upload. The
 * presenter answers through the view methods here, which show or hide the loading dialog and move
 * on to the home or profile-completion screen. The toolbar menu opens registration, and the text
 * link opens password recovery.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.login_register.model.bean.ThirdUserInfo;
import com.ralridor.susuan.student.login_register.presenter.UserLoginPresenter;
import com.ralridor.susuan.student.login_register.presenter.impl.UserLoginPresenterImpl;
import com.ralridor.susuan.student.login_register.view.UserLoginView;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.SpUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Description： 登录页面
 */
public class LoginActivity extends BasicActivity implements UserLoginView, View.OnClickListener {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.login_phone)
    EditText loginPhone;
    @InjectView(R.id.login_pwd)
    EditText loginPwd;
    @InjectView(R.id.login_btn_id)
    Button loginBtnId;
    @InjectView(R.id.login_QQ)
    ImageView loginQQ;
    @InjectView(R.id.login_weixin)
    ImageView loginWeixin;
    @InjectView(R.id.login_weibo)
    ImageView loginWeibo;
    @InjectView(R.id.login_forget_pwd)
    TextView forgetPwd;
    //用户登录界面中间者
    private UserLoginPresenter userLoginPresenter;
    private UMShareAPI mShareAPI = null;

    /**
     * 初始化页面（加载布局，查找控件）
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        // The API instance is kept for getPlatformInfo and for forwarding activity results in
        // onActivityResult.
        mShareAPI = UMShareAPI.get(this);
        //初始化中间者
        userLoginPresenter = new UserLoginPresenterImpl(this);
        initView();
        initListen();
    }

    /**
     * 提供上下文、以及跳转方法
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * menu 右侧点击事件监听
     */
    private void initListen() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Any menu item opens registration, since the item is not checked; returning false
                // reports the click as not consumed.
                RegisterActivity.startActivity(LoginActivity.this);
                return false;
            }
        });
    }

    /**
     * 初始化view组件，并设置监听
     */
    private void initView() {
        // Prefills the phone from stored preferences; the empty-string default leaves it blank
        // when nothing is saved. No password is kept: one an earlier version stored is removed.
        loginPhone.setText(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_PHONE_NUM,""));
        SpUtils.getAppPreferences().edit().remove(MySpKey.SP_USER_PWD_KEY).apply();
        toolbar.inflateMenu(R.menu.register);
        title.setText("登录");
        setToolBar(toolbar);
        // The config is applied before any click listener is set, so it is in place before the
        // first third-party login can start.
        UMShareConfig config = new UMShareConfig();
        //在授权过程中获取用户资料
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        loginBtnId.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        loginWeixin.setOnClickListener(this);
        loginWeibo.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
    }

    /**
     * 第三方登录结果回调到onActivityResult中，交给UMShareAPI处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish the authorization and report it to
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 回调监听,可以获取第三方信息，并上传服务器等操作
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The profile map is read by the keys uid, name and gender; a key absent from the map
            // gives null, which is stored as is.
            ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
            thirdUserInfo.setOtherLoginOpenId(data.get("uid"));
            thirdUserInfo.setOtherNickName(data.get("name"));
            thirdUserInfo.setOtherSex(data.get("gender"));
            // Platform type codes follow the login type numbering: QQ 1, WeChat 2, Weibo 3; any
            // other platform leaves the type unset.
            switch (platform) {
                case QQ:
                    thirdUserInfo.setType("1");
                    break;
                case WEIXIN:
                    thirdUserInfo.setType("2");
                    break;
                case SINA:
                    thirdUserInfo.setType("3");
                    break;
                default:
                    break;
            }
            // Without an avatar URL nothing is uploaded: getThirdHead is reached only from inside
            // the save callback, so a profile with an empty or missing iconurl ends here.
            if (!TextUtils.isEmpty(data.get("iconurl"))) {
                // The upload starts once the picture is saved. WRITE_EXTERNAL_STORAGE is requested
                // before every platform login that leads here.
                ImageUtils.savePicture(data.get("iconurl"), new Runnable() {
                    @Override
                    public void run() {
                        userLoginPresenter.getThirdHead(thirdUserInfo);
                    }
                });
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancellation only show a toast, so the user stays on the login screen.
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_id://点击登录
                // Phone login uses type 0 with an empty openId; the field text is passed as typed,
                // and any empty check is left to the presenter chain.
                userLoginPresenter.getLogin(loginPhone.getText().toString(), loginPwd.getText().toString(), 0, "");
                break;
            case R.id.login_QQ://点击qq
                //向系统请求写入存储权限
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        Toast.makeText(LoginActivity.this,"权限已被拒绝,请在设置-应用-权限中打开",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.login_weixin://点击微信
                // Same permission gate as for QQ, differing only in the SHARE_MEDIA value passed.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        Toast.makeText(LoginActivity.this,"权限已被拒绝,请在设置-应用-权限中打开",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.login_weibo://点击微博
                // Weibo is requested as SHARE_MEDIA.SINA, which the auth callback maps to type 3.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        Toast.makeText(LoginActivity.this,"权限已被拒绝,请在设置-应用-权限中打开",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.login_forget_pwd://点击忘记密码
                ForgetPwdActivity.startActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 已完善信息，进入主页
     */
    @Override
    public void yesCompleteInfo() {
        // finish removes the login screen, so back does not return to it after entering the home
        // screen.
        MainActivity.startActivity(this);
        finish();
    }

    @Override
    public void notCompleteInfo() {
        // Also finished, so the profile-completion screen replaces login rather than stacking on
        // top of it.
        PerfectActivity.startActivity(this);
        finish();
    }

    /**
     * 开启一个服务请求前，加载提示
     * 仅在主线程时显示
     */
    @Override
    public void showLoading() {
        // The check only skips the dialog when called off the main thread; nothing posts the call
        // over, so a callback from a worker thread shows no dialog at all.
        if (Util.isOnMainThread()) {
            AndroidUtils.showDialog(this);
        }
    }

    /**
     * 开启一个服务请求后，取消加载提示
     * 仅在主线程时取消
     */
    @Override
    public void dimissLoading() {
        // The same check applies here: off the main thread the call does nothing.
        if (Util.isOnMainThread()) {
            AndroidUtils.dismissDialog();
        }
    }
}
