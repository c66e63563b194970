/*
 * Shows the about screen with the app version, links to the function, agreement and feedback
 * screens, and two phone numbers that place a call once CALL_PHONE is granted. initView binds the
 * views and registers the activity itself as the click listener, so onClick dispatches on view id.
 * onSwitch is a separate tap counter kept in four timestamps. After four quick taps it opens a
 * password prompt, and a correct password opens the interface screen.
 */
package com.ralridor.susuan.student.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.userinfo.FunctionActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;

public class AboutActivity extends BasicActivity implements View.OnClickListener {
    private ImageView leftImg;
    private TextView titleTv;
    private RelativeLayout versionView;
    private RelativeLayout functionView;
    private RelativeLayout yjfkView;
    private RelativeLayout xieyiView;
    private TextView versionTv;
    private TextView telTv1;
    private TextView telTv2;
    /**
     * Times of the last recorded taps for onSwitch, in milliseconds. Each starts at 0, so the
     * first tap into each slot passes its over-a-second check.
     */
    private long exitTime0 = 0;
    private long exitTime1 = 0;
    private long exitTime2 = 0;
    private long exitTime3 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about);

        initView();
    }

    /**
     * Static launcher so callers need only a Context; no extras are passed.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context , AboutActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        leftImg = (ImageView) findViewById(R.id.img_left);
        versionTv = (TextView) findViewById(R.id.tv_version);
        versionView = (RelativeLayout) findViewById(R.id.view_version);
        functionView = (RelativeLayout) findViewById(R.id.view_function);
        yjfkView = (RelativeLayout) findViewById(R.id.view_yjfk);
        xieyiView = (RelativeLayout) findViewById(R.id.view_xieyi);
        telTv1 = (TextView) findViewById(R.id.tv_tel1);
        telTv2 = (TextView) findViewById(R.id.tv_tel2);

        titleTv.setText("关于");
        versionTv.setText(OkHttpHelper.getVerName());

        // versionView is bound but gets no listener, so tapping the version row does nothing here.
        leftImg.setOnClickListener(this);
        functionView.setOnClickListener(this);
        yjfkView.setOnClickListener(this);
        xieyiView.setOnClickListener(this);
        telTv1.setOnClickListener(this);
        telTv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_tel1:
                // requestPermission from BasicActivity reports back through onGranted or onDenied.
                // The number dialed is the current text of telTv1 prefixed with tel:, and
                // ACTION_CALL places the call directly instead of opening the dialer.
                requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telTv1.getText().toString()));
                        //检查未允许权限（不需要检查因为要么没权限直接没打开，要么有权限）
                        if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(callIntent);
                        }
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        AndroidUtils.Toast(AboutActivity.this, "拒绝");
                    }
                });
                break;
            case R.id.tv_tel2:
                // Same flow as the first number, reading telTv2 instead.
                requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telTv2.getText().toString()));
                        //检查未允许权限（不需要检查因为要么没权限直接没打开，要么有权限）
                        if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(callIntent);
                        }
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        AndroidUtils.Toast(AboutActivity.this, "拒绝");
                    }
                });
                break;
            case R.id.view_function:
                Intent intent = new Intent(this, FunctionActivity.class);
                startActivity(intent);
                break;
            case R.id.view_xieyi:
                Intent agreementIntent = new Intent(this, AgreementActivity.class);
                startActivity(agreementIntent);
                break;
            case R.id.view_yjfk:
                Intent feedBackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            default:
                break;
        }
    }
    /**
     * Each tap fills the first slot whose time is over a second old. Starting from zero times,
     * taps at 0, 300 and 600 ms fill slots 0, 1 and 2. A tap at 900 ms finds those three under a
     * second old and slot 3 stale, so the dialog opens. A pause of over a second before the fourth
     * tap just refills slot 0 instead.
     */
    public void onSwitch(View view) {
        if (System.currentTimeMillis() - exitTime0 > 1000) {
            exitTime0 = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - exitTime1 > 1000) {
            exitTime1 = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - exitTime2 > 1000) {
            exitTime2 = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - exitTime3 > 1000) {
            final EditText editText = new EditText(this);
            new AlertDialog.Builder(this).setTitle("请输入密码").setView(editText)
                    .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The typed text must equal a fixed string exactly, case and spacing included;
                    // anything else only shows a toast.
                    if(editText.getText().toString().equals("ralridor")){
                        startActivity(new Intent(AboutActivity.this , InterfaceActivity.class));
                    }else{
                        AndroidUtils.Toast(AboutActivity.this , "密码错误");
                    }
                }
            }).show();
            // Stamping slot 3 after showing the dialog blocks another dialog for a second, even
            // while the other slots stay fresh.
            exitTime3 = System.currentTimeMillis();
        }
    }

}
