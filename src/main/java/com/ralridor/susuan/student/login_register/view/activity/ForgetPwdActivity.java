/*
 * Forgot-password screen: the user enters a phone number, asks for a verification code, then
 * submits the code with a new password. Clicks go to the presenter, which calls back into the view
 * methods here to show or hide the loading dialog, start the code-button countdown, or return to
 * login after success. One timer created with the activity ticks once a second for the activity's
 * whole life. It keeps the code button's label and clickability in step with the remaining seconds
 * and is cancelled in onDestroy.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.login_register.presenter.ForgetPwdPresenter;
import com.ralridor.susuan.student.login_register.presenter.impl.ForgetPwdPresenterImpl;
import com.ralridor.susuan.student.login_register.view.ForgetPwdView;
import com.ralridor.susuan.student.utils.AndroidUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description：忘记密码界面
 */
public class ForgetPwdActivity extends BasicActivity implements ForgetPwdView, View.OnClickListener {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.forget_phone)
    EditText forgetPhone;
    @InjectView(R.id.forget_code)
    EditText forgetCode;
    @InjectView(R.id.obtain_pwd)
    Button obtainPwd;
    @InjectView(R.id.news_pwd)
    EditText newsPwd;
    @InjectView(R.id.forget_btn_id)
    Button forgetBtnId;
    //忘记密码中间者
    private ForgetPwdPresenter forgetPwdPresenter;
    //倒计时秒数
    private int time_sec = 0;
    /**
     * The timer is started in onCreate and cancelled only in onDestroy; a cancelled
     * java.util.Timer cannot be scheduled again, so it serves one activity instance.
     */
    private Timer timer = new Timer();
    //每秒刷新一次验证码按钮的倒计时状态
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The timer runs on its own thread; posting to the UI thread lets the button be
            // changed and keeps the decrement on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The counter drops on every tick even when no countdown is running, so at
                    // rest it sits at zero or below and the first branch keeps resetting the
                    // button. After sendVerificationCodeSuccess sets 60, the ticks show 59s, 58s
                    // and so on down to 1s. The sixtieth tick reaches 0 and re-enables the button,
                    // about one minute later.
                    time_sec -= 1;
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

    /**
     * 初始化页面（加载布局，查找控件）
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.inject(this);
        //初始化中间者
        forgetPwdPresenter = new ForgetPwdPresenterImpl(this);
        //启动定时器
        timer.schedule(task, 1000, 1000);
        initView();
    }

    /**
     * 提供上下文、以及跳转
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化toolbar，设置点击事件
     */
    private void initView() {
        title.setText("忘记密码");
        setToolBar(toolbar);
        obtainPwd.setOnClickListener(this);
        forgetBtnId.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_btn_id://提交忘记密码信息
                forgetPwdPresenter.getSubmit(forgetPhone.getText().toString(), forgetCode.getText().toString(), newsPwd.getText().toString());
                break;
            case R.id.obtain_pwd://请求忘记密码验证码
                forgetPwdPresenter.getVerificationCode(forgetPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 验证码发送成功→禁用验证码button并设置背景，开始倒计时
     */
    @Override
    public void sendVerificationCodeSuccess() {
        time_sec = 60;
        obtainPwd.setBackgroundResource(R.mipmap.btn_dtmno);
        obtainPwd.setClickable(false);
    }

    /**
     * 提交成功→返回登录界面
     */
    @Override
    public void submitSuccess() {
        LoginActivity.startActivity(this);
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
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
