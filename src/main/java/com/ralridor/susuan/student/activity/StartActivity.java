/*
 * Splash screen that shows a random quote, asks for the phone-state permission on every resume,
 * and then checks the server for a newer app version. Once the permission is granted, a runnable
 * posted on the handler fetches version info. A newer version code opens an update dialog that
 * cannot be dismissed, and a failed response opens a retry dialog. An up-to-date app is sent to
 * the main or login screen through start(), after the pushToTouTiao request when the source id
 * matches. The back key cancels the pending runnable and finishes every collected activity.
 */
package com.ralridor.susuan.student.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.VersionInfo;
import com.ralridor.susuan.student.login_register.view.activity.LoginActivity;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.service.HttpServer;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class StartActivity extends BasicActivity {

    /**
     * Both views are filled from two parallel string arrays using the same random index.
     */
    private TextView content,name;       //闪屏页显示的名人名言

    private ImageView logo;

    /**
     * Delays the update check and lets onKeyDown cancel it before it runs.
     */
    private Handler handler = new Handler();
    private HttpServer mHttpServer = null;
    /**
     * Runs 500 ms after the permission is granted; when no network connection is reported it
     * returns without checking, and the screen stays open until the user leaves it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //有网络时才检查更新
            if(HttpUtils.isNetworkConnected(StartActivity.this)){
                getUpdataMessage();
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        content = (TextView) findViewById(R.id.content);
        name = (TextView) findViewById(R.id.name);
        String[] contents = getResources().getStringArray(R.array.famous_celebrities);
        String[] names = getResources().getStringArray(R.array.celebrity);

        // Math.random() returns a value in [0,1), so with 5 quotes a draw of 0.73 gives index 3
        // and the index never reaches the length. The quote array must not be empty, and the names
        // array needs at least as many entries because the same index reads both.
        int index = (int) (Math.random() * contents.length);
        content.setText(contents[index]);
        name.setText(names[index]);

        logo = (ImageView) findViewById(R.id.logo);

        MediaPlayerUtils.initSoundPool(StartActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Because this runs in onResume, the permission is requested again each time the screen
        // returns to the foreground, and each grant posts another delayed check.
        requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE},new PermissionHandler(){
            @Override
            public void onGranted() {
                handler.postDelayed(runnable, 500);
            }

            @Override
            public void onDenied() {
                super.onDenied();
                // Denial ends the splash after telling the user where to turn the permission on.
                Toast.makeText(StartActivity.this,"权限已被拒绝,请在设置-应用-权限中打开",Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }

    /*
    * 获取APP更新信息
    * */
    private void getUpdataMessage(){
        // Fetches version info from the base URL plus the Android version path; each outcome
        // either shows a dialog or leaves the screen.
        OkHttpHelper.Get(MyInterface.URL+MyInterface.URL_VERSION_ANDROID, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                    if (JsonUtils.getSuccess(response)){
                        final VersionInfo versionInfo = JsonUtils.getVersionInfo(response);
                        // An update is offered only when the local version code is strictly lower,
                        // e.g. local 12 against latest 13; an equal or higher code falls through
                        // to the routing branch.
                        if (OkHttpHelper.getVerCode() < versionInfo.getAndroidLatestVersionCode()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
                            if (versionInfo.isAndroidNeedForceUpdate()){
                                builder.setTitle("发现新版本，立即更新？");
                            }else{
                                builder.setTitle("发现新版本，立即更新？");
                            }
                            // Not cancelable, so back presses and outside taps cannot dismiss it
                            // and the user must pick a button.
                            builder.setCancelable(false);

                            builder.setPositiveButton("确认更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Stored preferences are cleared before the download URL is
                                    // handed to whichever app handles ACTION_VIEW; NEW_TASK lets
                                    // that viewer start in its own task.
                                    SpUtils.cleanAll();
                                    Uri downloadUrl = Uri.parse(versionInfo.getAndroidDownloadUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW,downloadUrl);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (versionInfo.isAndroidNeedForceUpdate()){
                                        finish();
                                    }else{
                                        finish();
                                    }
                                }
                            });
                            // The dialog is shown only when the callback runs on the main thread;
                            // otherwise nothing is shown and the splash stays as it is.
                            if (Util.isOnMainThread()){
                                builder.show();
                            }
                        }else{
                            // When the source id matches FROME_ID_TOUTIAO, routing waits on the
                            // pushToTouTiao request; otherwise start() routes at once.
                            if(OkHttpHelper.getFromId().equals(OkHttpHelper.FROME_ID_TOUTIAO)){
                                pushToTouTiao();
                            }else{
                                start();
                            }
                            finish();
                        }
                    }else{
                        // The response did not report success, so the user can re-run the whole
                        // request or close the splash.
                        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);

                        builder.setTitle("啊呀，没有登录上去，稍后再试啦！");
                        builder.setCancelable(false);
                        builder.setPositiveButton("立即重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUpdataMessage();
                            }
                        });
                        builder.setNegativeButton("稍后再试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        if (Util.isOnMainThread()){
                            builder.show();
                        }
                    }
            }

        });
    }


    /*
    * 头条推送统计
    * */
    private void pushToTouTiao(){
        // Sends a GET to a fixed statistics URL carrying device identifiers, the local IP and a
        // millisecond timestamp. start() is called only from the response callback, so on this
        // path navigation waits for a response.
        String  tt_url = "https://at.umeng.com/GjemSD";
        Map<String,String> params = new HashMap<>();
        params.put("cid","478");
        params.put("clickid","__CALLBACK_PARAM__");
        params.put("imei",AndroidUtils.getDeviceId(this,true));//手机设备imei码
        params.put("mac",AndroidUtils.getDeviceId(this,false));//手机设备mac地址
        params.put("android_id",AndroidUtils.getAndroidId(this));//手机设备android_id
        params.put("ts",""+System.currentTimeMillis());//13位时间戳（毫秒）
        params.put("ip", AndroidUtils.getLocalIP());//手机上网ip
        params.put("os","0");//手机设备类型 android
        params.put("s2s","1");//该参数固定为1
        params.put("md5","1");//固定为1
        OkHttpHelper.Get(tt_url,params,new OwinResposeListening<String>(){
            @Override
            public void onResponse(String response) {
                start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes the queued update check so it cannot fire after the app closes, then
        // finishes every activity in ActivityCollector; the super call still runs afterwards.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            handler.removeCallbacks(runnable);
            ActivityCollector.finishAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void start(){
        // A non-empty token from getQcToken() counts as logged in and opens MainActivity; an empty
        // one opens LoginActivity.
        if (getQcToken().length()>0){
            startActivity(new Intent(this, MainActivity.class));
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
