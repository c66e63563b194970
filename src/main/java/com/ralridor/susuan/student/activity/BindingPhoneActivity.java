/*
 * Binds a phone number to the user. initVerify asks the server for a code, and bindPhone sends the
 * number and code, then updates the cached user info and closes on success. A Timer started in
 * initView ticks every second and drives the code button's countdown through the shared count
 * field. initVerify sets that field to 60 only after the server accepts the request. A toolbar
 * menu item opens a hint popup placed below the toolbar.
 */
package com.ralridor.susuan.student.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DensityUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindingPhoneActivity extends BasicActivity implements View.OnClickListener {
    private Toolbar toolBar;
    private TextView title;
    private EditText phone;
    private EditText verifyCode;
    private Button gainVerify;
    private Button bind;
    /**
     * Seconds left before another code can be requested; 0 or below means the button is enabled.
     * It is set by initVerify's callback and decremented on every timer tick.
     */
    private int count = 0;
    private Timer timer;
    /**
     * Vertical popup offset in pixels; it stays 0 until the toolbar has been laid out.
     */
    private int height = 0;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        initView();
        initListening();
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        phone = (EditText) findViewById(R.id.bingding_phone_id);
        verifyCode = (EditText) findViewById(R.id.register_code);
        gainVerify = (Button) findViewById(R.id.obtain_pwd);
        bind = (Button) findViewById(R.id.register_btn_id);
        setToolBar(toolBar);
        toolBar.inflateMenu(R.menu.hint);
        title.setText("绑定手机号");
        timer = new Timer();
        // Starts ticking at once with a 1000 ms period; timerTask is already non-null here because
        // field initializers run before onCreate.
        timer.schedule(timerTask, 0, 1000);
        gainVerify.setOnClickListener(this);
        bind.setOnClickListener(this);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.grzx_hint));
        textView.setBackgroundResource(R.mipmap.grzx_bg_popup);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(10, 0, 0, 0);
        popupWindow = new PopupWindow(textView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部，窗口关闭
        popupWindow.setOutsideTouchable(true);
        //设置可以获得焦点
        popupWindow.setFocusable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //弹窗纵向偏移：工具栏高度加 20dp
        toolBar.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when getHeight returns a real value. A menu tap before this
                // runs would show the popup at offset 0.
                height = toolBar.getHeight() + DensityUtil.dip2px(BindingPhoneActivity.this, 20);
            }
        });
    }

    private void initListening() {
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item shows the popup; returning false leaves the click unconsumed.
                popupWindow.showAtLocation(toolBar, Gravity.TOP, 0, height);
                return false;
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches outside the popup dismiss it and are consumed here.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.obtain_pwd:
                initVerify();
                break;
            case R.id.register_btn_id:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        // Both fields must be non-empty; no format check is made locally, so the server decides
        // validity.
        if (!TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(verifyCode.getText().toString())) {
            HttpRequest.userBindPhone(phone.getText().toString(), verifyCode.getText().toString(), new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    if (JsonUtils.getSuccess(response)) {
                        AndroidUtils.Toast(BindingPhoneActivity.this, "绑定成功");
                        UserInfo myInfo = AndroidUtils.getInfo();
                        if (myInfo != null) {
                            // Reads the field again at response time and writes the updated user
                            // object back under MySpKey.USER_INFO, so the stored copy carries the
                            // new number. If no cached info exists, only the server is updated.
                            myInfo.setPhone(phone.getText().toString());
                            SpUtils.putBean(MySpKey.USER_INFO, myInfo);
                        }
                        finish();
                    } else {
                        // On failure the server's data field is shown as the error text.
                        AndroidUtils.Toast(BindingPhoneActivity.this, JsonUtils.getData(response));
                    }
                }
            });
        } else {
            AndroidUtils.Toast(BindingPhoneActivity.this, "手机号和验证码不能为空");
        }
    }

    private void initVerify() {
        if (!TextUtils.isEmpty(phone.getText().toString())) {
            HttpRequest.getBindPhoneCode(phone.getText().toString(), new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    if (JsonUtils.getSuccess(response)) {
                        // Starting the countdown only on success leaves the button enabled for a
                        // retry after a failed request.
                        count = 60;
                    } else {
                        AndroidUtils.Toast(BindingPhoneActivity.this, JsonUtils.getData(response));
                    }
                }
            });
        } else {
            AndroidUtils.Toast(this, "手机号不能为空");
        }
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The post-decrement compares the old value. After count = 60 the next tick
                    // shows 59s, the tick that sees 1 shows 0s, and the one that sees 0 re-enables
                    // the button. Count then keeps falling below zero, and the idle state is
                    // reapplied every second.
                    if (count-- <= 0) {
                        gainVerify.setText("获取验证码");
                        gainVerify.setBackgroundResource(R.color.orange);
                        gainVerify.setClickable(true);
                    } else {
                        gainVerify.setText(count + "s");
                        gainVerify.setBackgroundResource(R.color.gray);
                        gainVerify.setClickable(false);
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so the task no longer posts UI updates after the activity is gone.
        timer.cancel();
    }
}
