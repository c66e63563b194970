/*
 * Gives every screen that extends it a common setup. onCreate hides the navigation bar, drops the
 * title bar, registers the activity with two collectors, listens for connectivity changes and
 * starts the shared local HttpServer when none is running. The lifecycle hooks come in pairs: the
 * network receiver registered in onCreate is removed in onDestroy, and analytics and push tracking
 * follow onResume and onPause. Runtime permissions go through requestPermission, which stores a
 * PermissionHandler that onRequestPermissionsResult calls back later. Helpers give subclasses a
 * back toolbar, a title setter and lazily opened SharedPreferences that hold the token.
 */
package com.ralridor.susuan.student.base;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.receiver.NetReceiver;
import com.ralridor.susuan.student.service.Constants;
import com.ralridor.susuan.student.service.HttpServer;
import com.ralridor.susuan.student.service.WebViewUtils;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.PermissionUtils;
import com.ralridor.susuan.student.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class BasicActivity extends AppCompatActivity {

    private SharedPreferences mAppMainPreferences;
    private PermissionHandler mHandler;
    private NetReceiver myReceiver;
    /**
     * Set once onDestroy has run, so a reply that arrives later can leave the screen alone (Glide,
     * for one, refuses a destroyed activity).
     */
    protected boolean destroyed;
    /**
     * Static, so every activity shares one server; onCreate starts a new one only when this is
     * null or no longer alive.
     */
    public static HttpServer mHttpServer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideNavigationBar(this);
        // This must run before the subclass calls setContentView, which is why it sits in onCreate
        // ahead of any layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        MyActivityManager.addActivity(this);
        ActivityCollector.addActivity(this);
        registerReceiver();
        if(mHttpServer == null || !mHttpServer.isAlive()){
            startServer();
        }
    }
    private void startServer(){
        /**
         * 启动HttpServer
         */
        mHttpServer = new HttpServer(Constants.PORT,getAssets());
        // If start throws an IOException, the error is only logged and the WebView setup below is
        // skipped.
        try {
            mHttpServer.start();
            //第一次就要加载观察到
            if(WebViewUtils.webView == null){
                WebViewUtils.initWebView(this);
            }
        } catch (IOException e) {
            Log.e("message",""+e);
            e.printStackTrace();
        }
    }

    protected void setToolBar(Toolbar toolBar) {
        if (toolBar != null) {
            toolBar.setNavigationIcon(R.mipmap.back);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected SharedPreferences getAppMainPreferences() {
        if (mAppMainPreferences == null) {
            mAppMainPreferences = this.getSharedPreferences("com.ralridor.susuan.student", Context.MODE_PRIVATE);
        }
        return mAppMainPreferences;
    }

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence). It does nothing
     * when the layout has no view with id title.
     */
    protected void setTitle(String title) {
        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    protected String getQcToken() {
        // Returns an empty string when no token has been stored.
        return getAppMainPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * When every permission is already held, onGranted runs at once and no prompt is shown.
     * Otherwise the handler is kept until the system replies, and a second call before that reply
     * replaces it. Every request uses request code 1.
     */
    protected void requestPermission(String[] permissions, PermissionHandler handler) {
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            handler.onGranted();
        } else {
            mHandler = handler;
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requestCode is not checked, so any permission result goes to the last stored
        // handler.
        if (mHandler == null) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            mHandler.onGranted();
        } else {
            // Here the permissions were denied and PermissionUtils reports no rationale to show.
            // The handler's onNeverAsk decides what happens, and the base class shows its own
            // settings toast only when that returns false.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                if (!mHandler.onNeverAsk()) {
                    Toast.makeText(this, "权限已被拒绝,请在设置-应用-权限中打开", Toast.LENGTH_SHORT).show();
                }
            } else {
                mHandler.onDenied();
            }
        }
    }

    /**
     * Inner rather than static, so a handler is created from within an activity. Only onGranted
     * must be written, and the default onNeverAsk returns false, which keeps the base toast.
     */
    public abstract class PermissionHandler {
        public abstract void onGranted();

        public void onDenied() {
        }

        public boolean onNeverAsk() {
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        unregisterReceiver();
        ActivityCollector.removeActivity(this);
    }

    //注册广播
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new NetReceiver();
        // Registered with this activity as context, so it is removed again in onDestroy.
        registerReceiver(myReceiver, filter);
    }

    //取消注册广播
    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }


    /**
     * 点击虚拟键盘回退，取消Toast
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-down events cancel the current toast first. Every branch still hands
        // the event to the default handling and returns its result.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //当按下的是返回键才做处理
            //取消吐司
            AndroidUtils.cancleToast();
            ret = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_HOME && event.getAction() == KeyEvent.ACTION_DOWN) {
            //当按下的是Home键才做处理
            //取消吐司
            AndroidUtils.cancleToast();
            ret = super.onKeyDown(keyCode, event);
        } else {
            //其它键不做处理
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
