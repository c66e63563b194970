/*
 * Signs a student in either with phone and password or through QQ, WeChat or Weibo authorization
 * via the Umeng share SDK. Both paths end in getResult. On success it has loadData save the token
 * and user id, start profile fetches and register the push alias, then routes to MainActivity or
 * PerfectActivity depending on whether the profile is complete. Third-party logins first copy
 * profile fields into UserInfo.map and call otherLogin; a code of 20007 sends the user to
 * RegisterAccountActivity instead. The static activity field exposes the live instance.
 */
package com.ralridor.susuan.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.Encryption;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.bean.UserInfo;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.InfoStore;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.NimUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BasicActivity {

    private TextView title;
    private Toolbar toolBar;
    private EditText ed_phone,ed_pwd;
    private UMShareAPI mShareAPI = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Points at the current instance from onCreate until that instance is destroyed; onDestroy
     * clears it only if it still points at itself.
     */
    public static Activity activity;

    /**
     * Umeng calls back here after getPlatformInfo. onComplete picks the profile reader by
     * platform, and platforms other than the three listed are ignored.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform,int i,Map<String,String> map) {
            switch (platform){
                case QQ:
                    getQqInfo(map);
                    break;
                case WEIXIN:
                    getWeiXinInfo(map);
                    break;
                case SINA:
                    getSina(map);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideNavigationBar(this);

        setContentView(R.layout.activity_login);
        // Kept for onThird and for onActivityResult, which must forward results to it.
        mShareAPI = UMShareAPI.get(this);
        // Private preferences that hold the profile-complete flag written in getResult.
        preferences=getSharedPreferences("com.ralridor.susuan.student",MODE_PRIVATE);
        editor=preferences.edit();
        activity=this;
        initView();
        initListen();

    }

    private void initListen() {
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The register menu item leaves login for RegisterActivity.
                AndroidUtils.gotoActivity(LoginActivity.this,RegisterActivity.class,true);
                return false;
            }
        });
    }

    private void initView() {
        toolBar= (Toolbar) findViewById(R.id.toolbar);
        title= (TextView) findViewById(R.id.title);
        ed_phone= (EditText) findViewById(R.id.login_phone);
        ed_pwd= (EditText) findViewById(R.id.login_pwd);
        // Prefills the phone number saved earlier and removes any stored password key each time
        // the screen is built.
        ed_phone.setText(Preferences.getAppPreferences(this).getString(MySpKey.SP_USER_PHONE_NUM,""));
        Preferences.getAppPreferences(this).edit().remove(MySpKey.SP_USER_PWD_KEY).apply();
        title.setText("登录");
        setToolBar(toolBar);
        toolBar.inflateMenu(R.menu.register);
    }

    //忘记密码
    public void onForgetPwd(View view){
        AndroidUtils.gotoActivity(this,ForgetPwdActivity.class,true);
    }
    //登录
    public void onLoginMain(View view){
        final String phone=ed_phone.getText().toString().trim();
        final String pwd= Encryption.md5(ed_pwd.getText().toString().trim());
        // Both fields must be non-blank; otherwise a toast reports only the first missing one,
        // phone before password.
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(ed_pwd.getText().toString().trim() )){
            AndroidUtils.HideKeyboard(this,view);
            AndroidUtils.showDialog(this);
            // Only the MD5 hash of the trimmed password is sent.
            HttpRequest.login(this, phone, pwd, 0, null, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    getResult(response);
                }
            });
        }else if(TextUtils.isEmpty(phone)){
            AndroidUtils.Toast(this,"手机号码不能为空");
        }else if(TextUtils.isEmpty(ed_pwd.getText().toString().trim())){
            AndroidUtils.Toast(this,"密码不能为空");
        }
    }

    /**
     * Shared end point for password and third-party logins; it closes the progress dialog before
     * reading the response.
     */
    private void getResult(String response) {
        AndroidUtils.dismissDialog();

        boolean success = JsonUtils.getSuccess(response);
        if(success){

            loadData(response);
            // A complete profile clears every open activity and opens MainActivity; an incomplete
            // one stores false and goes to PerfectActivity. commit writes synchronously, so the
            // flag is stored before the next screen starts.
            if (JsonUtils.isComplete(response)) {
                editor.putBoolean(MySpKey.SP_USER_IS_COMPLETE_KEY,true);
                editor.commit();
                ActivityCollector.finishAllActivity();
                AndroidUtils.gotoActivity(LoginActivity.this,MainActivity.class,false);
            }else {
                editor.putBoolean(MySpKey.SP_USER_IS_COMPLETE_KEY,false);
                editor.commit();
                AndroidUtils.gotoActivity(LoginActivity.this,PerfectActivity.class,true);
            }


        }else {
            AndroidUtils.Toast(LoginActivity.this,JsonUtils.getData(response));
        }
    }

    private void loadData(String response) {
        // The token and uuid are read from the response again for each use; the IM token fetch and
        // the own-info, level-rule and honor-list loads start here, before the values are saved
        // below.
        NimUtils.getNimToken(this, JsonUtils.getQcToken(response), JsonUtils.getUuid(response));
        InfoStore.initMyInfo(this,JsonUtils.getQcToken(response));

        InfoStore.getLevelRules(this,false);
        InfoStore.getHonorList(this,JsonUtils.getQcToken(response));

        Preferences.SaveStringPreference(this, MySpKey.SP_USER_TOKEN_KEY, JsonUtils.getQcToken(response));
        Preferences.SaveStringPreference(this, MySpKey.SP_USER_ID_KEY, JsonUtils.getUuid(response));
        editor.putString(MySpKey.SP_USER_TOKEN_KEY, JsonUtils.getQcToken(response));
        Set<String> tags = new HashSet<>();
        tags.add("student");
        //极光推送
        JPushInterface.setAliasAndTags(this, JsonUtils.getUuid(response),tags,new TagAliasCallback(){

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d("TAG","--------------"+i+"---------"+s);
            }
        });
    }

    public void onThird(View view) {
        // Maps the tapped button to its platform; getPlatformInfo then authorizes and reports to
        // umAuthListener.
        SHARE_MEDIA platform=null;
        switch (view.getId()){
            case R.id.login_QQ:
                platform=SHARE_MEDIA.QQ;
                break;
            case R.id.login_weixin:
                platform= SHARE_MEDIA.WEIXIN;
                break;
            case R.id.login_weibo:
                platform=SHARE_MEDIA.SINA;
                break;
        }
        mShareAPI.getPlatformInfo(this,platform,umAuthListener);


    }

    /**
     * Weibo names its fields uid and name, where QQ and WeChat use openid and screen_name. All
     * three fill the same four UserInfo.map keys and call isLogin with type 3, 2 and 1
     * respectively.
     */
    private void getSina(Map<String, String> map) {
        final String openid = map.get("uid");
        UserInfo.map.put("openid", openid);
        String sex = map.get("gender");
        UserInfo.map.put("sex", sex);
        String nickname = map.get("name");
        UserInfo.map.put("nickname", nickname);

        String headimgurl = map.get("profile_image_url");
        UserInfo.map.put("headimgurl", headimgurl);
        isLogin(3,openid);
    }
    private void getWeiXinInfo(Map<String, String> map) {
        final String openid = map.get("openid");
        UserInfo.map.put("openid", openid);
        String sex = map.get("gender");
        UserInfo.map.put("sex", sex);
        String nickname = map.get("screen_name");
        UserInfo.map.put("nickname", nickname);

        String headimgurl = map.get("profile_image_url");
        UserInfo.map.put("headimgurl", headimgurl);
        isLogin(2,openid);
    }

    private void getQqInfo(Map<String, String> map) {
        final String openid = map.get("openid");
        UserInfo.map.put("openid", openid);
        String sex = map.get("gender");
        UserInfo.map.put("sex", sex);
        String nickname = map.get("screen_name");
        UserInfo.map.put("nickname", nickname);

        String headimgurl = map.get("profile_image_url");
        UserInfo.map.put("headimgurl", headimgurl);

        isLogin(1,openid);
    }

    /**
     * Asks the server to log in with this openid for the given platform type.
     */
    private void isLogin(final int loginType, final String openid) {
        HttpRequest.otherLogin(this, loginType, openid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                final int code = JsonUtils.getCode(response);
                // Code 20007 opens RegisterAccountActivity with the openid and login type as
                // extras; any other response, success or failure, goes through getResult like a
                // password login.
                if(code==20007){
                    Intent intent=new Intent(LoginActivity.this,RegisterAccountActivity.class);
                    intent.putExtra("openid",openid);
                    intent.putExtra("id",loginType);
                    AndroidUtils.gotoActivity(LoginActivity.this,true,intent);

                }else {
                    getResult(response);
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish the authorization and fire umAuthListener.
        mShareAPI.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer LoginActivity may already have replaced the static reference, so it is cleared
        // only when it is still this one.
        if (activity == this) {
            activity = null;
        }
    }
}
