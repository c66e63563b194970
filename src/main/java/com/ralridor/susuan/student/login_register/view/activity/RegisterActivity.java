/*
 * Drives phone registration with a picture captcha and an SMS code. Each captcha load draws a
 * fresh random uid, and that uid links the picture the user reads to the later code request, which
 * is signed with an MD5 of phone, captcha text, uid and a fixed key. Button clicks go to
 * UserRegisterPresenter, which reports back through the UserRegisterView callbacks here. A timer
 * ticking every second counts time_sec down after a code is sent, locking the resend button until
 * it reaches zero; onDestroy cancels it.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.string.MD5;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.AgreementActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.login_register.presenter.UserRegisterPresenter;
import com.ralridor.susuan.student.login_register.presenter.impl.UserRegisterPresenterImpl;
import com.ralridor.susuan.student.login_register.view.UserRegisterView;
import com.ralridor.susuan.student.utils.AndroidUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RegisterActivity extends BasicActivity implements UserRegisterView, View.OnClickListener {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.register_phone)
    EditText registerPhone;
    @InjectView(R.id.register_code)
    EditText registerCode;
    @InjectView(R.id.obtain_pwd)
    Button obtainPwd;
    @InjectView(R.id.register_yanzhenma_id)
    LinearLayout registerYanzhenmaId;
    @InjectView(R.id.register_news_pwd)
    EditText registerNewsPwd;
    @InjectView(R.id.register_agreement)
    TextView registerAgreement;
    @InjectView(R.id.register_agreement_id)
    LinearLayout registerAgreementId;
    @InjectView(R.id.register_btn_id)
    Button registerBtnId;
    @InjectView(R.id.imageVerify)
    EditText imageVerify;
    @InjectView(R.id.imageVerifyShow)
    ImageView imageVerifyShow;

    private UserRegisterPresenter userRegisterPresenter;
    private String uid;

    /**
     * Seconds left before a new code may be requested; zero or below means the button is free, and
     * sendVerificationCodeSuccess sets it to 60.
     */
    private int time_sec = 0;
    private Timer timer = new Timer();

    /**
     * Runs once a second on the timer thread but changes time_sec and the button only on the UI
     * thread, the same thread the click handlers run on.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            RegisterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time_sec--;
                    // While idle, time_sec keeps going negative each tick, so <= 0 rather than ==
                    // 0 keeps the button ready; from 60 the label shows 59s, 58s, down to 1s, then
                    // resets.
                    if (time_sec <= 0) {
                        obtainPwd.setText("获取验证码");
                        obtainPwd.setBackgroundResource(R.mipmap.btn_dtm);
                        obtainPwd.setClickable(true);
                    } else {
                        obtainPwd.setText(time_sec + "s");
                        obtainPwd.setBackgroundResource(R.mipmap.btn_dtmno);
                        obtainPwd.setClickable(false);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(RegisterActivity.this);
        // Starts the tick one second from now and every second after; it runs for the whole life
        // of the screen, not just after a send.
        timer.schedule(task, 1000, 1000);
        // The presenter gets this activity as its view, so its results come back through the
        // callbacks below.
        userRegisterPresenter = new UserRegisterPresenterImpl(RegisterActivity.this);
        initView();
        initListen();
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private void initListen() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Opens the login screen; this screen is not finished and stays on the stack.
                LoginActivity.startActivity(RegisterActivity.this);
                return false;
            }
        });
    }

    private void initView() {
        title.setText("注册");
        setToolBar(toolbar);
        toolbar.inflateMenu(R.menu.login);

        // First captcha load; getUrl also sets uid, which the code request must send back.
        Glide.with(RegisterActivity.this)
                .load(getUrl())
                .into(imageVerifyShow);

        //获取验证码
        obtainPwd.setOnClickListener(RegisterActivity.this);
        //注册协议
        registerAgreement.setOnClickListener(RegisterActivity.this);
        //注册
        registerBtnId.setOnClickListener(RegisterActivity.this);
    }

    private String getUrl() {
        // Each call makes a new 32-character hex id by stripping the four dashes from a UUID and
        // replaces the previous uid, so only the most recently loaded picture goes with the uid
        // that is sent.
        uid = UUID.randomUUID().toString().trim().replaceAll("-", "");
        return MyInterface.URL + "verify/getYzm?uid=" +uid;
    }

    private String getMd5Str() {
        // Joins phone, upper-cased captcha text, uid and a fixed key with underscores, e.g. phone
        // 123, captcha ab12 and uid u give "123_AB12_u_" plus the key, then hashes it; onClick
        // must send phone and captcha in this same form.
        StringBuilder sb = new StringBuilder();
        sb.append(registerPhone.getText().toString())
                .append("_")
                .append(imageVerify.getText().toString().toUpperCase())
                .append("_")
                .append(uid)
                .append("_")
                .append("YOUR_POST_KEY");
        return MD5.getStringMD5(sb.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.obtain_pwd:
                // Sends the captcha text upper-cased, the same form used inside the signature.
                userRegisterPresenter.getVerificationCode(registerPhone.getText().toString(),imageVerify.getText().toString().toUpperCase(),uid,getMd5Str());
                break;
            case R.id.register_agreement:
                //协议
                AgreementActivity.startActivity(RegisterActivity.this);
                break;
            case R.id.register_btn_id:
                // Reads the fields at click time; no checks happen in this class before the call.
                userRegisterPresenter.getRegister(registerPhone.getText().toString(), registerNewsPwd.getText().toString(), registerCode.getText().toString(), 0, "");
                break;
        }
    }

    @Override
    public void sendVerificationCodeSuccess() {
        // Setting 60 lets the running timer show the countdown from its next tick, while the
        // button is locked right away rather than waiting for that tick.
        time_sec = 60;
        obtainPwd.setBackgroundResource(R.mipmap.btn_dtmno);
        obtainPwd.setClickable(false);
    }

    @Override
    public void registerSuccess() {
        //注册成功直接跳转到登录页面
        LoginActivity.startActivity(RegisterActivity.this);
    }

    @Override
    public void showLoading() {
        AndroidUtils.showDialog(this);
    }

    @Override
    public void dimissLoading() {
        AndroidUtils.dismissDialog();
    }

    @Override
    public void sendFail() {
        // After a failed send, a new captcha and uid replace the old ones, so the user must read
        // and type a fresh picture.
        AndroidUtils.dismissDialog();
        Glide.with(RegisterActivity.this)
                .load(getUrl())
                .into(imageVerifyShow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the tick from posting view updates for a destroyed screen.
        timer.cancel();
    }

    /**
     * Tapping the captcha image loads a new one with a new uid.
     */
    @OnClick(R.id.imageVerifyShow)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageVerifyShow:
                Glide.with(RegisterActivity.this)
                        .load(getUrl())
                        .into(imageVerifyShow);
                break;
        }
    }
}
