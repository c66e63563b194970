/*
 * Abstract base for screens that serve bundled web content: it starts a shared local HTTP server
 * over the app's assets, sets up the WebViewUtils web view, and offers the native actions
 * JsInterface forwards from page JavaScript. onCreate tracks the activity in the activity managers
 * and caches the private preferences. It starts the static server only when none is alive, so
 * later activities reuse the running one. A permission request that has to prompt stores one
 * pending handler, which onRequestPermissionsResult later dispatches. saveData and getJsData share
 * one preferences key for page data, and openBrowser hops to the UI thread because bridge calls
 * arrive off it.
 */
package com.ralridor.susuan.student.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.receiver.NetReceiver;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.PermissionUtils;
import com.ralridor.susuan.student.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; null before then.
     */
    public BaseActivity mActivity;
    public SharedPreferences mAppMainPreferences;
    /**
     * Static, so one server instance is shared by every activity in the process; it is replaced
     * only when missing or no longer alive.
     */
    public static HttpServer mHttpServer = null;
    //   网络连接监听类
    private NetReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideNavigationBar(this);
        // 隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tracked in ActivityCollector here and removed from it again in onDestroy.
        MyActivityManager.addActivity(this);
        //添加Activity 到listactivity
        ActivityCollector.addActivity(this);
        mActivity = this;
        // Must run before saveData or getJsData, which read the field directly instead of going
        // through the lazy getter.
        mAppMainPreferences = getAppMainPreferences();

        // 启动服务器
        if (null == mHttpServer || !mHttpServer.isAlive()){
            // A missing or dead server is replaced, while a running one started by an earlier
            // activity is reused.
            startServer();
        }
    }

    /**
     * 启动服务器
     */
    private void startServer(){
        // Listens on Constants.PORT and serves files from this activity's assets.
        mHttpServer = new HttpServer(Constants.PORT,getAssets());
        try {
            mHttpServer.start();
            // The web view is set up only after start() succeeds, and only once per process while
            // WebViewUtils.webView stays non-null. If start throws, the error is logged and the
            // web view is left uninitialised.
            if (WebViewUtils.webView==null){
                // webview初始化
                WebViewUtils.initWebView(this);
            }
        } catch (IOException e) {
            Log.e("message",""+e);
            e.printStackTrace();
        }
    }
    /*************
     * 获取config SharedPreferences
     ********************/

    protected SharedPreferences getAppMainPreferences()
    {
        // The first call opens the preferences file named by the package string, and later calls
        // return the cached instance.
        if (mAppMainPreferences == null)
        {
            //创建或取得程序私用的数据仓库，仓库名即包名  MODE_PRIVATE指这里的数据只能被该应用访问
            mAppMainPreferences = getSharedPreferences("com.ralridor.susuan.student", MODE_PRIVATE);
        }
        return mAppMainPreferences;
    }

    protected String getQcToken() {
        // Returns an empty string when no token has been stored.
        return getAppMainPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,"");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟SDK统计
        MobclickAgent.onResume(this);
        // 极光推送统计
        JPushInterface.onResume(this);//统计时长
        // Portrait is re-applied on every resume, not just at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 友盟SDK统计
        MobclickAgent.onPause(this);
        // 极光推送统计
        JPushInterface.onPause(this);//统计时长

    }

    /**
     * Holds the handler of the latest request that had to prompt. A newer prompt overwrites it,
     * and it is not cleared after a result arrives.
     */
    private BasicActivity.PermissionHandler mHandler;
    /**
     * Called by the page through JsInterface.isAlready; each subclass decides what happens.
     */
    public abstract void isAlready();

    /**
     * 弹出授权框请求授权，用于适配权限可能被取消时
     *
     * @param permissions 授权数组
     * @param handler     授权结果回调
     */
    protected void requestPermission(String[] permissions, BasicActivity.PermissionHandler handler) {
        // When PermissionUtils reports the permissions as held, the handler runs at once and no
        // result callback follows; otherwise the system prompt is shown with request code 1.
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            handler.onGranted();
        } else {
            mHandler = handler;
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }
    /**
     * Only onGranted must be implemented: onDenied does nothing, and onNeverAsk returns false,
     * which leads the result callback to show the settings toast.
     */
    public abstract class PermissionHandler {
        public abstract void onGranted();
        public void onDenied() {}
        public boolean onNeverAsk() { return false; }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mHandler != null) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                mHandler.onGranted();
            } else {
                // No rationale to show is taken as a permanent denial: the handler gets onNeverAsk
                // first, and only a false return falls back to the toast pointing to system
                // settings.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                    boolean dealt = mHandler.onNeverAsk();
                    if (!dealt) {
                        Toast.makeText(this, "权限已被拒绝,请在设置-应用-权限中打开", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mHandler.onDenied();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        ActivityCollector.removeActivity(this);
    }

    // 注册BroadcastReceiver
    private void registerReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        // Each call creates a new receiver and keeps only the latest one in myReceiver for
        // unregistering.
        myReceiver = new NetReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    // 取消注册BroadcastReceiver
    private void unregisterReceiver() {
        // Skipped when no receiver was created, since unregistering an unknown receiver throws
        // IllegalArgumentException.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //参数keyCode为传递过来的键值;参数event为按下的事件类型,有按下,弹起等.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back and Home presses both dismiss any pending toast first. Every key still ends in
            // the superclass handler, so none is consumed here.
            AndroidUtils.cancleToast();
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_HOME
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            AndroidUtils.cancleToast();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void closeGame() {
        // Reached from JavaScript via JsInterface.closeGame; it finishes only this activity.
        this.finish();
    }

    public void saveData(String data){
        // The empty-string concatenation stores the text "null" when data is null; commit writes
        // synchronously.
        mAppMainPreferences.edit().putString(Constants.SP_JS_DATA, data + "").commit();
    }

    public String getJsData(){
        // Returns an empty string when nothing was saved.
        return mAppMainPreferences.getString(Constants.SP_JS_DATA,"");
    }

    /**
     * 打开浏览器
     * @param url
     */
    public  void openBrowser(final String url){
        // Posted to the UI thread because JavaScript bridge calls arrive on a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no installed app can open the URL, startActivity throws
                // ActivityNotFoundException. That exception, like any other here, is logged and
                // reported with a toast.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    new IllegalStateException("非法的url！", e).printStackTrace();
                    Toast.makeText(BaseActivity.this, "非法的url！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
