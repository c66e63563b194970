/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no Maven registry serves: sign-in
 * with QQ, WeChat or Weibo. No platform is reached: the sign-in completes at once (on the main
 * thread, as the real service answers) with an account made from the platform and the device's
 * ANDROID_ID: uid and openid "<platform>_<ANDROID_ID>", name and screen_name, gender, and iconurl
 * and profile_image_url, a file:// URL of a one-colour PNG avatar written to the cache folder.
 * Removing a sign-in completes at once with an empty map.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private Context context;
    private UMShareConfig config = new UMShareConfig();

    /** The one instance, now working with context's application. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Kept for the sign-ins; as each completes at once, asking again changes nothing. */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Results of platform apps are routed here; no platform app is started, so none arrive. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_AUTHORIZE, account(platform), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_GET_PROFILE, account(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap(), listener);
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }

    private Map<String, String> account(SHARE_MEDIA platform) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "0";
        }
        String id = platform.name().toLowerCase() + "_" + androidId;
        String name = platform.name() + " " + androidId;
        String icon = avatar(id);
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("gender", (id.hashCode() & 1) == 0 ? "男" : "女");
        data.put("iconurl", icon);
        data.put("profile_image_url", icon);
        return data;
    }

    /** Writes the account's avatar (a colour taken from id) and gives its URL; "" if it can't. */
    private String avatar(String id) {
        File file = new File(context.getCacheDir(), "umeng_avatar_" + id + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(id.hashCode() >> 16 & 0xff, id.hashCode() >> 8 & 0xff, id.hashCode() & 0xff));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
