/*
 * Runs the phone-number registration screen: the user asks for a verification code, then submits
 * phone, code and password. A Timer fires every second and, on the UI thread, redraws the code
 * button from the shared counter time_sec. senVerification sets that counter to 60 to start a
 * countdown, and resets it to 0 if the request fails. onPerfect checks the fields and sends the
 * hashed password. On success it saves the phone number, sets it as the NIM profile name, and
 * hands over to LoginActivity.
 */
package com.ralridor.susuan.student.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.Encryption;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BasicActivity {
    /**
     * Static pointer to the live instance, set in onCreate; onDestroy clears it only when it still
     * points to this instance, so destroying an older screen cannot wipe a newer one's reference.
     */
    public static Activity activityA;
    private Button timeButton;
    private EditText ed_phone, ed_pwd, ed_verification;
    private TextView title;
    private TextView agreementTv;
    private Toolbar toolBar;

    /**
     * Seconds left before the code button can be pressed again. senVerification sets it to 60 and
     * each tick lowers it by one, so the first tick shows "59s" and the sixtieth tick reaches 0
     * and restores the button.
     */
    private int time_sec = 0;



    private Timer timer = new Timer();
    /**
     * TimerTask runs on the Timer's own thread, so every read and write of time_sec and every
     * button change is posted to the UI thread, where senVerification also writes the counter.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // TimerTask中不能进行UI操作，所以用runOnUiThread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tick lowers the counter even when no countdown is running, so it keeps
                    // falling below zero; the <= 0 test keeps the button in its active state in
                    // that case.
                    time_sec--;
                    // button按钮的显示随值的改变而改变
                    if (time_sec <= 0) {
                        timeButton.setText("获取验证码");
                        timeButton.setBackgroundResource(R.color.orange);
                        timeButton.setClickable(true);
                    } else {
                        //改变按钮背景就设置背景就好
                        timeButton.setText(time_sec + "s");
                        timeButton.setBackgroundResource(R.color.gray);
                        timeButton.setClickable(false);

                    }

                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // 定时器，延后1秒执行任务，之后每隔1秒执行一次

        timer.schedule(task, 1000, 1000);

        activityA = this;
        initView();
        initListen();

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no runnable touches the views after the activity is gone.
        timer.cancel();
        if (activityA == this) {
            activityA = null;
        }
        super.onDestroy();
    }


    private void initListen() {
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.gotoActivity(RegisterActivity.this, AgreementActivity.class, true);
            }
        });
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AndroidUtils.gotoActivity(RegisterActivity.this, LoginActivity.class, true);
                // Returns false, reporting the item as not consumed, after navigation to the login
                // screen has already started.
                return false;
            }
        });
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        timeButton = (Button) findViewById(R.id.obtain_pwd);
        ed_phone = (EditText) findViewById(R.id.register_phone);
        ed_pwd = (EditText) findViewById(R.id.register_news_pwd);
        ed_verification = (EditText) findViewById(R.id.register_code);
        agreementTv = (TextView) findViewById(R.id.register_agreement);
        title.setText("注册");
        setToolBar(toolBar);
        toolBar.inflateMenu(R.menu.login);
    }

    public void onPerfect(View view) {
        final String phone = ed_phone.getText().toString().trim();
        String verification = ed_verification.getText().toString().trim();
        final String pwd = ed_pwd.getText().toString().trim();
        // All three fields must be non-empty and the trimmed password must be 6 to 16 characters
        // long; "abc12" (5 characters) fails here and reaches the length message below.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(verification) && pwd.length() >= 6 && pwd.length() <= 16) {
            // 去注册
            AndroidUtils.showDialog(this);
            // Only the output of Encryption.md5 goes into the request, never the typed password.
            String p = Encryption.md5(pwd);
            HttpRequest.register(this, phone, p, verification, 0, null, new OwinResposeListening<String>() {

                @Override
                public void onResponse(String s) {
                    AndroidUtils.dismissDialog();
                    if (JsonUtils.getSuccess(s)) {
                        Preferences.SaveStringPreference(RegisterActivity.this, MySpKey.SP_USER_PHONE_NUM, phone);

                        AndroidUtils.Toast(RegisterActivity.this, "注册成功");
                        // The profile-name update is started just before the activity finishes, so
                        // its failure toasts may appear after this screen has closed.
                        getStorage(phone);
                        AndroidUtils.gotoActivity(RegisterActivity.this, LoginActivity.class, true);
                        finish();
                    } else {
                        AndroidUtils.Toast(RegisterActivity.this, JsonUtils.getMsg(s));
                    }
                }

            });
        } else {
            // Reports only the first problem found, in the order phone, code, password, then
            // length.
            if (TextUtils.isEmpty(phone)) {
                AndroidUtils.Toast(this, "手机号码不能为空");
            } else if (TextUtils.isEmpty(verification)) {
                AndroidUtils.Toast(this, "验证码不能为空");
            } else if (TextUtils.isEmpty(pwd)) {
                AndroidUtils.Toast(this, "密码不能为空");
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                AndroidUtils.Toast(this, "请输入6～16位数字或字母");
            }
        }
    }

    public void senVerify(View view) {
        String phone = ed_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AndroidUtils.Toast(this, "请输入手机号码");
        } else {
            senVerification(phone);
        }
    }

    private void senVerification(String phone) {
        // The countdown starts and the button is disabled before the server answers, which blocks
        // repeated taps while the request is in flight.
        time_sec = 60;
        timeButton.setBackgroundResource(R.color.gray);
        timeButton.setClickable(false);

        HttpRequest.getRegisterCode(this, phone, new OwinResposeListening<String>() {

            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)) {
                    AndroidUtils.Toast(RegisterActivity.this, JsonUtils.getMsg(s));
                } else {
                    // A failed request sets the counter to 0, so on the next tick it drops below
                    // zero and the button becomes clickable again.
                    time_sec = 0;
                    AndroidUtils.Toast(RegisterActivity.this, JsonUtils.getData(s));
                }

            }
        });
    }

    /**
     * Sets the NIM user's display name to the registered phone number; only the Name field is put
     * in the map, so no other profile field is sent.
     */
    private void getStorage(String account) {
        Map<UserInfoFieldEnum, Object> fileds = new HashMap<>();
        fileds.clear();
        fileds.put(UserInfoFieldEnum.Name, account); // 先clear 一遍。 再把自己要修改的项put进去
        NIMClient.getService(UserService.class)
                .updateUserInfo(fileds)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure and exception only show a short toast; registration has already
                        // succeeded and is not undone.
                        Toast.makeText(
                                RegisterActivity.this, "失败", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(
                                RegisterActivity.this, "异常", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }
}
