/*
 * Completes a third-party sign-in: the user either registers a new phone account or logs into an
 * existing one, and both requests carry the login type from the "id" intent extra and the openid
 * stored in UserInfo.map. Two panels, toggled by the textNo and textHave labels, hold the two
 * forms. A Timer started in onCreate ticks once a second on the UI thread and decrements time_sec,
 * which drives the countdown on the verification-code button; senVerification sets it to 60. A
 * successful login stores the token and user id, binds the third-party account, registers push
 * alias and tags, and routes to MainActivity or PerfectActivity depending on whether the profile
 * is complete.
 */
package com.ralridor.susuan.student.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.Encryption;
import com.ralridor.susuan.student.bean.MyCallBack;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.bean.UserInfo;
import com.ralridor.susuan.student.bean.Xutils;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.InfoStore;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.NimUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.Utils;
import com.ralridor.susuan.student.view.CircularImage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

public class RegisterAccountActivity extends BasicActivity
{

    private Toolbar toolBar;
    private Button timeButton;
    private EditText ed_phone, ed_pwd, ed_verifyCode;
    private CircularImage imageUser;
    private TextView textName, textNo,textHave;
    private EditText login_phone, login_pwd;
    private RelativeLayout relativeLayout,relativeLayout1;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Mode 0 is Context.MODE_PRIVATE; the editor is kept so onLoginMain can write the token
        // and completeness flag.
        preferences = getSharedPreferences("com.ralridor.susuan.student", 0);
        editor = preferences.edit();
        // The countdown runs for the whole life of the activity, first tick after one second;
        // while idle, time_sec just keeps falling below zero, which leaves the button in its
        // enabled state.
        timer.schedule(task, 1000, 1000);
        initView();
        initProperty();
        initListen();
    }

    private void initListen() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterAccountActivity.this.finish();
                // The exit animation is applied right after finish so the close uses the custom
                // transition; onKeyDown does the same for the back key.
                RegisterAccountActivity.this.overridePendingTransition(R.anim.zero, R.anim.out);
            }
        });
        textNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the first panel, hides the second and highlights the tapped label in
                // orange; the textHave handler below does the reverse.
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.GONE);
                textNo.setTextColor(getResources().getColor(R.color.orange));
                textHave.setTextColor(getResources().getColor(R.color.black_light));
            }
        });
        textHave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                relativeLayout1.setVisibility(View.VISIBLE);
                textHave.setTextColor(getResources().getColor(R.color.orange));
                textNo.setTextColor(getResources().getColor(R.color.black_light));
            }
        });
    }

    private void initProperty() {
        toolBar.setNavigationIcon(R.mipmap.btn_back);
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.registeraccount_toolbar);
        timeButton= (Button) findViewById(R.id.obtain_pwd);
        ed_phone= (EditText) findViewById(R.id.QQ_register_phone);
        ed_verifyCode= (EditText) findViewById(R.id.QQ_register_code);
        ed_pwd= (EditText) findViewById(R.id.QQ_register_news_pwd);
        imageUser= (CircularImage) findViewById(R.id.QQ_head_image_id);
        textName= (TextView) findViewById(R.id.QQ_name_id);
        textNo= (TextView) findViewById(R.id.my_no_account_id);
        textHave = (TextView) findViewById(R.id.my_have_account_id);
        login_phone= (EditText) findViewById(R.id.login_phone);
        login_pwd= (EditText) findViewById(R.id.login_pwd);
        relativeLayout = (RelativeLayout) findViewById(R.id.login1_item_id);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.login2_item_id);

        // The nickname and avatar URL come from the third-party profile already held in
        // UserInfo.map and are cast to String.
        String nickname = (String) UserInfo.map.get("nickname"); //昵称
        textName.setText(nickname);
        String imageUrl = (String) UserInfo.map.get("headimgurl");//用户头像
        // The xUtils image loader fetches the avatar URL into the circular image view.
        x.image().bind(imageUser,imageUrl);

    }

    /**
     * 注册
     */
    public void onQQregister(View view){
        String phone = ed_phone.getText().toString().trim();
        String pwd = ed_pwd.getText().toString().trim();
        String verification = ed_verifyCode.getText().toString().trim();
        String  openId =(String) UserInfo.map.get("openid");
        int type=getIntent().getIntExtra("id", 0);

        // Any empty field or a password outside 6 to 16 characters enters this branch, and the
        // chain reports only the first problem in the order phone, code, password, length; for
        // example "12345" passes the empty checks and gets the length message.
        if("".equals(phone)||"".equals(pwd)||"".equals(verification)||pwd.length()<6||pwd.length()>16){
            if(TextUtils.isEmpty(phone)){//手机号为空
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(verification)){
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(pwd)){
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            }else if(pwd.length()<6||pwd.length()>16){
                Toast.makeText(this, "请输入6～16位数字或字母", Toast.LENGTH_SHORT).show();
            }
        }else{
            // The phone format is checked only once every field has passed the checks above.
            if(!Utils.isMobileNO(phone)){
                Toast.makeText(this, "手机格式输入不正确", Toast.LENGTH_SHORT).show();
            }else {
                AndroidUtils.showDialog(this);
               String url=MyInterface.URL+MyInterface.URL_REGISTER;
                // The password is sent as an MD5 hash; login hashes the same way, so the stored
                // and submitted values match.
                String password= Encryption.md5(pwd);
                Map<String,Object> map=new HashMap<String,Object>();
                map.put("phone",phone);
                map.put("password",password);
                map.put("verifyCode",verification);
                // userType is fixed at 1, and otherLoginType is the intent's "id" extra, 0 if
                // absent.
                map.put("userType",1);
                map.put("otherLoginType",type);
                map.put("otherLoginOpenId",openId);

                Xutils.Post(this, url, map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        AndroidUtils.dismissDialog();
                        if(JsonUtils.getSuccess(result)){
                            // After a successful registration the user is sent to LoginActivity
                            // and this screen is closed.
                            AndroidUtils.gotoActivity(RegisterAccountActivity.this, LoginActivity.class,true);
                            RegisterAccountActivity.this.finish();
                        }else{
                            // On failure the server's data field is shown as the message.
                            AndroidUtils.Toast(RegisterAccountActivity.this,JsonUtils.getData(result));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A network error only closes the progress dialog and shows no message.
                        AndroidUtils.dismissDialog();
                    }
                });
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the event is still passed to super afterwards.
        if (keyCode == 4) {
            this.finish();
            overridePendingTransition(R.anim.zero, R.anim.out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread so no more ticks post UI updates after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
    /**
     * 计时器变量
     */
    private int time_sec = 0;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so the button update is posted to the UI thread, where views
     * must be touched.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After senVerification sets 60, the ticks show "59s", "58s" and so on, and at
                    // 0 the button returns to "获取验证码" and becomes clickable again.
                    time_sec--;
                    if (time_sec <= 0) {
                        timeButton.setText("获取验证码");
                        timeButton.setBackgroundResource(R.color.orange);
                        timeButton.setClickable(true);
                    } else {
                        timeButton.setText(time_sec + "s");
                        timeButton.setBackgroundResource(R.color.gray);
                        timeButton.setClickable(false);
                    }
                }
            });
        }
    };

    /**
     * 获取验证码
     */
    public void senVerify(View v) {
        String phone = ed_phone.getText().toString().trim();
        // Only emptiness is checked here; the phone format is left to the server.
        if (TextUtils.isEmpty(phone)) {
            AndroidUtils.Toast(RegisterAccountActivity.this, "请输入手机号码");
        } else {
            senVerification(phone);
        }
    }

    /**
     * 获取验证码
     */
    private void senVerification(String phone) {
        // The button is locked before the request is sent, so repeated taps can't start a second
        // request while the countdown runs.
        time_sec = 60;
        timeButton.setBackgroundResource(R.color.gray);
        timeButton.setClickable(false);
        HttpRequest.getRegisterCode(RegisterAccountActivity.this, phone, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)) {
                    AndroidUtils.Toast(RegisterAccountActivity.this, JsonUtils.getMsg(s));
                } else {
                    // Setting 0 on failure makes the next tick re-enable the button within a
                    // second.
                    time_sec = 0;
                    AndroidUtils.Toast(RegisterAccountActivity.this, JsonUtils.getData(s));
                }
            }
        });
    }

    /**
     * 登录
     */
    public void onLoginMain(View view){
        final String phone = login_phone.getText().toString().trim();
        String pwd = Encryption.md5(login_pwd.getText().toString().trim());
        String url=MyInterface.URL+ MyInterface.URL_LOGIN;
        String openId=(String) UserInfo.map.get("openid");
        int type=getIntent().getIntExtra("id",0);
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("phone",phone);
        map.put("password",pwd);
        map.put("loginDeviceType",2);
        map.put("otherLoginType",type);
        map.put("otherLoginOpenId",openId);
        // Validation reports an empty phone before an empty password and is done on the trimmed
        // raw password, not on its hash.
        if("".equals(phone)||"".equals(login_pwd.getText().toString().trim())){
            if("".equals(phone)){//手机号为空
                AndroidUtils.Toast(this,"手机号码不能为空");
            }else if("".equals(login_pwd.getText().toString().trim())){
                AndroidUtils.Toast(this, "密码不能为空");
            }
        }else{
            // The keyboard is hidden before the format check, so a format error toast is not
            // covered by the keyboard.
            AndroidUtils.HideKeyboard(this, view);
            if(!Utils.isMobileNO(phone)){
                AndroidUtils.Toast(this, "手机格式输入不正确");
            }else {
                AndroidUtils.showDialog(this);
                // Sends the phone, hashed password, login type and openid, and the progress dialog
                // is closed as soon as any response arrives.
                HttpRequest.login(this, phone, pwd, type,openId, new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String s) {
                        AndroidUtils.dismissDialog();
                        if (JsonUtils.getSuccess(s)) {
                            // Binding takes the openid from the intent's "openid" extra, while the
                            // login request above used the one in UserInfo.map.
                            getBound(getIntent().getIntExtra("id", 0), getIntent().getStringExtra("openid"), JsonUtils.getQcToken(s));
                            NimUtils.getNimToken(RegisterAccountActivity.this, JsonUtils.getQcToken(s), JsonUtils.getUuid(s));
                            InfoStore.initMyInfo(RegisterAccountActivity.this, JsonUtils.getQcToken(s));
                           InfoStore.getLevelRules(RegisterAccountActivity.this, false);
                            // The token and uuid are saved through Preferences; the token is also
                            // put into this activity's editor, which is committed in either branch
                            // below.
                            Preferences.SaveStringPreference(RegisterAccountActivity.this, MySpKey.SP_USER_TOKEN_KEY, JsonUtils.getQcToken(s));
                            Preferences.SaveStringPreference(RegisterAccountActivity.this,MySpKey.SP_USER_ID_KEY,JsonUtils.getUuid(s));
                            editor.putString(MySpKey.SP_USER_TOKEN_KEY,JsonUtils.getQcToken(s));
                            //极光推送绑定别名和标签
                            Set<String> tags = new HashSet<String>();
                            tags.add("student");
                            // Registers the phone number as the push alias with the tag "student";
                            // the callback's result is ignored.
                            JPushInterface.setAliasAndTags(RegisterAccountActivity.this, phone, tags, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {

                                        }
                                    }
                            );
                            // A complete profile clears the whole activity stack before opening
                            // MainActivity; otherwise PerfectActivity opens and only this screen
                            // closes.
                            if (JsonUtils.isComplete(s)) {
                                editor.putBoolean(MySpKey.SP_USER_IS_COMPLETE_KEY, true);
                                editor.commit();
                                ActivityCollector.finishAllActivity();
                                AndroidUtils.gotoActivity(RegisterAccountActivity.this, MainActivity.class, true);
                            } else {
                                editor.putBoolean(MySpKey.SP_USER_IS_COMPLETE_KEY,false);
                                editor.commit();
                                AndroidUtils.gotoActivity(RegisterAccountActivity.this, PerfectActivity.class, true);
                                RegisterAccountActivity.this.finish();
                            }
                        } else {
                            AndroidUtils.Toast(RegisterAccountActivity.this, JsonUtils.getData(s));
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定第三方
     */
    private void getBound(int otherLoginType, String otherLoginOpenId, String token) {
        // The server message is shown as a toast whether or not the binding succeeded.
        HttpRequest.bindOtherLoginToken(this, token, otherLoginType, otherLoginOpenId, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                AndroidUtils.Toast(RegisterAccountActivity.this,JsonUtils.getMsg(s));
            }
        });
    }

}
