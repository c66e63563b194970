package com.ralridor.susuan.student.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.BindingPhoneActivity;
import com.ralridor.susuan.student.base.MyApp;
import com.ralridor.susuan.student.bean.Encryption;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.login_register.view.activity.LoginActivity;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Static helpers shared by the screens: toasts, navigation, the loading dialog, the keyboard,
 * the cached user and the share contents.
 */
public class AndroidUtils {

    /**
     * One toast at a time: a new message replaces the one showing, and Back cancels it.
     */
    private static Toast toast;
    private static Dialog loadingDialog;
    private static Dialog netErrorDialog;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void Toast(String msg) {
        Toast(MyApp.getContext(), msg);
    }

    public static void Toast(Context context, final String msg) {
        // A fragment's getActivity() is null once it is detached.
        final Context app = context == null ? MyApp.getContext() : context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast(app, msg);
                }
            });
            return;
        }
        cancleToast();
        toast = android.widget.Toast.makeText(app, msg, android.widget.Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancleToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Starts the screen. With animate the new screen slides in. A Context that is not an Activity
     * starts it in a new task.
     */
    public static void gotoActivity(Context context, Class<?> cls, boolean animate) {
        gotoActivity(context, animate, new Intent(context, cls));
    }

    public static void gotoActivity(Context context, Class<?> cls, boolean animate, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle); // the screens read getBundleExtra("bundle")
        }
        gotoActivity(context, animate, intent);
    }

    public static void gotoActivity(Context context, boolean animate, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (animate && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    /**
     * The signed-in user as last cached under MySpKey.USER_INFO, or null before the first
     * sign-in.
     */
    public static UserInfo getInfo() {
        return (UserInfo) SpUtils.getBean(MySpKey.USER_INFO);
    }

    /**
     * Shows the shared loading dialog, replacing one still open.
     */
    public static void showDialog(Context context) {
        dismissDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Closes the loading dialog; safe when none is open or its screen is gone.
     */
    public static void dismissDialog() {
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        dismiss(dialog);
    }

    static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has already gone with its activity
            }
        }
    }

    /**
     * Tells a user who is not verified that the feature needs a verified account, and offers
     * phone binding, which verifies it.
     */
    public static void userAuthDialog(final Context context) {
        if (!(context instanceof Activity)) {
            Toast(context, "只有认证用户才可以使用该功能，请先绑定手机");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示信息!")
                .setMessage("只有认证用户才可以使用该功能，是否现在绑定手机成为认证用户？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoActivity(context, BindingPhoneActivity.class, false);
                    }
                })
                .show();
    }

    /**
     * Keeps the system keyboard away from the screen (the question pages bring their own keypad).
     */
    public static void forbidKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The server no longer accepts the token: signs out as the settings screen does (IM logout,
     * preferences wiped, screens closed) and opens the login screen in a fresh task. Requests
     * failing together call this more than once; only the first one, while a token is still
     * saved, acts.
     */
    public static void kickOut(Context context) {
        if (TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""))) {
            return;
        }
        NIMClient.getService(AuthService.class).logout();
        SpUtils.cleanAll();
        dismissDialog();
        DialogUtil.cancelProgressDialog();
        ActivityCollector.finishAllActivity();
        Toast(context, "登录已失效，请重新登录");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Every live screen's receiver reports the loss, so one dialog is shown at a time. A Context
     * that cannot hold a dialog gets a toast.
     */
    public static void showNetErrorDialog(Context context, String msg) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast(context, msg);
            return;
        }
        if (netErrorDialog != null && netErrorDialog.isShowing()) {
            return;
        }
        netErrorDialog = new AlertDialog.Builder(context)
                .setTitle("网络错误")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * The IMEI (imei true) or the Wi-Fi MAC address, as an MD5; "" when the device does not give
     * it.
     */
    public static String getDeviceId(Context context, boolean imei) {
        String id = null;
        try {
            if (imei) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
            } else {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    id = info.getMacAddress().replace(":", "").toUpperCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(id) ? "" : Encryption.md5(id);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The first IPv4 address of the device that is not a loopback one, or "".
     */
    public static String getLocalIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A thumbnail of the bitmap: its longer side scaled down to 150 px, keeping the ratio.
     */
    public static Bitmap compressScale(Bitmap bitmap) {
        final int max = 150;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= max && h <= max) {
            return bitmap;
        }
        float scale = (float) max / Math.max(w, h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The invitation to share: a page on the server carrying the user's invite code.
     */
    public static UMWeb userShare(Context context, String inviteCode) {
        UMWeb web = new UMWeb(MyInterface.URL + "share/invite?code=" + encode(inviteCode));
        web.setTitle(context.getString(R.string.app_name));
        web.setDescription("我的邀请码是" + inviteCode + "，快来和我一起练口算吧！");
        web.setThumb(appIcon(context));
        return web;
    }

    /**
     * The user's flower garden to share: a page on the server for the signed-in user.
     */
    public static UMWeb userShareForGarden(Activity activity) {
        UserInfo info = getInfo();
        String uuid = info == null ? "" : info.getUuid();
        UMWeb web = new UMWeb(MyInterface.URL + "share/garden?uuid=" + encode(uuid));
        web.setTitle(activity.getString(R.string.app_name));
        web.setDescription("快来看看我的花园，一起浇花吧！");
        web.setThumb(appIcon(activity));
        return web;
    }

    private static UMImage appIcon(Context context) {
        return new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
