/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. A one-second
 * Timer drives the resend-code button's cooldown through the shared time_sec counter. onSend and
 * senVerification start a 60-second cooldown and request a code. The timer task counts that down
 * and re-enables the button when it runs out. onCommit checks the three fields, sends the MD5 of
 * the new password with the code, and on success opens the login screen.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.Encryption;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BasicActivity {

    private Toolbar toolBar;
    private TextView title;
    private Button timeButton;
    private EditText ed_phone,ed_pwd,ed_code;
    /**
     * Seconds left on the code-button cooldown; the timer task lowers it each second, and zero or
     * below means the button is idle. It starts at 0, so the first tick enables the button.
     */
    private int time_sec=0;
    private Timer timer=new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pwd);
        // The first tick comes after one second, then one every second for the life of the screen;
        // the task uses timeButton, which initView assigns right after this line, well before that
        // first tick.
        timer.schedule(task,1000,1000);
        initView();


    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so the task no longer posts button updates once this screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            // The Timer runs on its own thread, so the counter and the button are changed on the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time_sec--;
                    // While idle the counter keeps falling below zero each tick, which still lands
                    // here. Example: senVerification sets 60, the next tick shows 59s, and the
                    // 60th tick reaches 0 and restores the clickable orange button.
                    if(time_sec<=0){

                        timeButton.setText("获取验证码");
                        timeButton.setBackgroundResource(R.color.orange);
                        timeButton.setClickable(true);
                        return;
                    }else {
                        timeButton.setText(time_sec+"s");
                        timeButton.setBackgroundResource(R.color.gray);
                        timeButton.setClickable(false);


                    }

                }
            });

        }
    };
    private void initView() {
        toolBar= (Toolbar) findViewById(R.id.toolbar);
        title= (TextView) findViewById(R.id.title);
        timeButton= (Button) findViewById(R.id.obtain_pwd);
        ed_phone= (EditText) findViewById(R.id.forget_phone);
        ed_pwd=(EditText) findViewById(R.id.news_pwd);
        ed_code= (EditText) findViewById(R.id.forget_code);
        title.setText("忘记密码");
        setToolBar(toolBar);
    }

    public void onCommit(View view){
        final String phone=ed_phone.getText().toString().trim();
        // Only this MD5 hash is sent; the empty check below tests the raw field, not the hash.
        final String pwd= Encryption.md5(ed_pwd.getText().toString().trim());
        final String code=ed_code.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            AndroidUtils.Toast(this,"手机号不能为空");
            return;
        }if(TextUtils.isEmpty(ed_pwd.getText().toString().trim())){
            AndroidUtils.Toast(this,"密码不能为空");
            return;
        }if(TextUtils.isEmpty(code)){
            AndroidUtils.Toast(this,"验证码不能为空");
            return;
        }
        AndroidUtils.showDialog(this);
        HttpRequest.forgetPassword(this, phone, code, pwd, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                AndroidUtils.dismissDialog();
                boolean success = JsonUtils.getSuccess(response);
                if(success){
                    // On success the login screen opens and the server's msg is shown; on failure
                    // the data field is shown instead.
                    AndroidUtils.gotoActivity(ForgetPwdActivity.this,LoginActivity.class,true);
                    AndroidUtils.Toast(ForgetPwdActivity.this,JsonUtils.getMsg(response));
                }else {
                    AndroidUtils.Toast(ForgetPwdActivity.this,JsonUtils.getData(response));
                }
            }
        });
    }
    public void onSend(View view){
        final String phone=ed_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            AndroidUtils.Toast(this,"请输入手机号码");
            return;
        }
        senVerification(phone);


    }

    private void senVerification(final String phone) {
        // The cooldown starts before the request is sent, so the button stays locked while the
        // request is in flight.
        time_sec =60;
        timeButton.setBackgroundResource(R.color.gray);
        timeButton.setClickable(false);
        HttpRequest.getForgetPwCode(this, phone, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                boolean success = JsonUtils.getSuccess(response);
                if (success) {
                    AndroidUtils.Toast(ForgetPwdActivity.this,JsonUtils.getMsg(response));
                } else {
                    // Zeroing ends the cooldown, so the next tick, within a second, re-enables the
                    // button for a retry.
                    time_sec=0;
                    AndroidUtils.Toast(ForgetPwdActivity.this,JsonUtils.getMsg(response));
                }
            }
        });


    }

}
