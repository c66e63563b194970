/*
 * Sends GET, form POST and multipart upload requests and hands the response text to an
 * OwinResposeListening. Each sender returns silently when HttpUtils reports no connection;
 * otherwise it attaches version, device and time-stamp headers from getHeaders (getHeader for
 * uploads) and sends the call asynchronously. In the OkHttp senders, a SocketTimeoutException
 * re-sends the request on a fresh client up to maxLoadTimes times, with toasts before each retry
 * and after giving up. Results are posted through the shared handler, and some senders also check
 * the JSON success flag, toast the server message, close question screens or call kickOut on code
 * 20003.
 */
package com.ralridor.susuan.student.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralridor.susuan.student.base.MyApp;
import com.ralridor.susuan.student.pk.view.activity.PkQuestionActivityNew;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {

    /**
     * No longer read: each request counts its own timeout retries, and a timeout is retried only
     * while that count is below maxLoadTimes.
     */
    public static int loadTimes = 0;
    /**
     * Cap on timeout retries per request. The check is retries < maxLoadTimes before the
     * increment, so with 3 a request is sent at most four times: the first attempt plus three
     * retries. The field is public static, so changing it also affects callbacks already waiting,
     * at their next failure.
     */
    public static int maxLoadTimes = 3;
    /**
     * Built when the class is first initialized, so it posts to the looper of the thread that
     * first touched OkHttpHelper. OkHttp runs its callbacks on background threads, and the OkHttp
     * senders move every listener call and toast onto this handler's thread. PostFile instead
     * calls its listener straight from the StringCallback.
     */
    public static Handler handler = new Handler();
    public static String FROME_ID_TOUTIAO = "00000000000000000000000000001234";

    /**
     * A new client for each call: 10 s connect, 30 s read, 10 s write. retryOnConnectionFailure
     * lets OkHttp retry some connection failures itself, apart from the timeout retries.
     */
    public static OkHttpClient newInstance() {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return mOkHttpClient;
    }

    /**
     * Get请求
     */
    public static void Get(String url, final OwinResposeListening<String> listening) {
        // When offline, the method returns without calling the listener or showing a toast, so a
        // caller waiting on the listener gets no signal at all.
        if (!HttpUtils.isNetworkConnected(MyApp.getContext())) {
            return;
        }

        // Headers are computed once, when the request is built. Retries resend call.request(), so
        // they carry the same stamp and the same device and version values.
        Request request = new Request.Builder().url(url).headers(getHeaders()).build();
        newInstance().newCall(request).enqueue(new Callback() {
            // The counter lives on this callback object, not on the call. It keeps counting across
            // retries because the same instance is passed to each re-sent call.
            private int retries = 0;

            @Override
            public void onFailure(Call call, IOException e) {

                Log.d( "TAG", "onError: " + e);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This toast is posted on every failure, including non-timeout errors and
                        // the final timeout. A failure that gives up therefore shows this toast
                        // and then the failure toast.
                        AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，正在尝试重连......");
                    }
                });

                // The exception is matched by its exact class name, so subclasses of
                // SocketTimeoutException are not retried. With maxLoadTimes 3, timeouts one to
                // three retry (retries becomes 1, 2, 3), and the fourth goes to the else branch.
                if (e.getClass().getName().equals("java.net.SocketTimeoutException") && retries < maxLoadTimes) {
                    //链接超时，尝试重走数据接口
                    retries++;
                    // Passing this routes the retried call through the same callback, so its
                    // failure counts against the same per-request limit.
                    newInstance().newCall(call.request()).enqueue(this);
                } else {
                    //其他错误或超过最大请求次数，不再尝试重连，取消本次请求
                    call.cancel();
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.Toast(MyApp.getContext(),"网络连接失败，请检查网络连接情况，稍后重试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The whole body is read on the OkHttp thread before the status check, so it is
                // logged even for error statuses. Reading consumes the body, so it cannot be read
                // a second time.
                final String result = response.body().string();
                Log.d( "TAG", "onResponse: " + result);

                // A non-2xx response is dropped: the listener is not called and no toast is shown.
                if (response.isSuccessful()) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            listening.onResponse(result);

                        }
                    });
                }
            }
        });
    }

    /**
     * Get请求with params
     */
    public static void Get(String url, final Map<String, String> map, final OwinResposeListening<String> listening) {
        if (!HttpUtils.isNetworkConnected(MyApp.getContext())) {
            return;
        }

        // Builds "url?k1=v1&k2=v2". Keys are used as given and values are URL-encoded as UTF-8, so
        // a space becomes "+". Example: url "U" with {id:"7", name:"a b"} gives "U?id=7&name=a+b",
        // in the map's own iteration order. A null or empty map leaves a trailing "?".
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?");
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    // Every Java platform must support UTF-8, so the catch below is not expected
                    // to run.
                    sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));   //urlencoding编码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("&");

            }
            // Drops the "&" left after the last pair. This only runs when at least one pair was
            // appended.
            sb.deleteCharAt(sb.length() - 1);
        }

        Request request = new Request.Builder().url(sb.toString()).headers(getHeaders()).build();
        newInstance().newCall(request).enqueue(new Callback() {
            private int retries = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onError: " + e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，正在尝试重连......");
                    }
                });
                // Same per-callback timeout retry rule as the one-argument Get.
                if (e.getClass().getName().equals("java.net.SocketTimeoutException") && retries < maxLoadTimes) {
                    retries++;
                    newInstance().newCall(call.request()).enqueue(this);
                } else {
                    call.cancel();
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，请检查网络连接情况，稍后重试");
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String result = response.body().string();

                // This code check runs before, and apart from, the HTTP status check. So one
                // response can both trigger the kick-out and go through the success or failure
                // handling below.
                if ((JsonUtils.getCode(result) == 20003)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.kickOut(MyApp.getContext());
                        }
                    });

                }
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // When the JSON success flag is false, the listener is not called.
                            // Instead, both dialog helpers are closed and the server's message may
                            // be toasted.
                            if (JsonUtils.getSuccess(result)) {
                                listening.onResponse(result);
                            }else {
                                AndroidUtils.dismissDialog();
                                DialogUtil.cancelProgressDialog();
                                ActivityManager manager = (ActivityManager) MyApp.getContext().
                                        getSystemService("activity");
                                // The class name of the top activity of the most recent task. It
                                // decides whether a toast is shown and whether a match screen is
                                // closed.
                                String runningActivity = manager.getRunningTasks(1).get(0).topActivity
                                        .getClassName();
                                // The data field is used as the message when it is neither empty
                                // nor the literal text "null"; otherwise msg is used. In both
                                // branches, no toast is shown while the top screen name contains
                                // "MainActivity", unless the request map has from = "1". No toast
                                // is shown either when msg contains the fixed phrase, even when
                                // data is the text being shown.
                                if (!TextUtils.isEmpty(JsonUtils.getData(result)) && !"null"
                                        .equals(JsonUtils.getData(result))) {
                                    if ((!runningActivity.contains("MainActivity") || (map != null && map
                                            .get("from") != null && map.get("from").equals("1"))) &&   !JsonUtils
                                            .getMsg(result).contains("已经领取过种子")) {
                                        AndroidUtils.Toast(JsonUtils.getData(result));
                                    }
                                } else {
                                    if ((!runningActivity.contains("MainActivity") || (map != null && map
                                            .get("from") != null && map.get("from").equals("1")))
                                            && !JsonUtils.getMsg(result).contains("已经领取过种子")) {
                                        AndroidUtils.Toast(JsonUtils.getMsg(result));
                                    }
                                }
                                // After a failed result, a top screen whose class name contains
                                // "MatchQuestionActivity" is finished by name through
                                // MyActivityManager.
                                if (runningActivity.contains("MatchQuestionActivity")) {
                                    MyActivityManager.finishActivity(runningActivity);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * post 请求带参数
     */
    public static void PostJudge(String url, Map<String, String> map, final OwinResposeListening<String> listening) {
        if (!HttpUtils.isNetworkConnected(MyApp.getContext())) {

            return;
        }

        // The map must not be null, since its entries are read directly; each entry becomes one
        // form field, in iteration order.
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody body = builder.build();

        Request request = new Request.Builder().url(url).headers(getHeaders()).post(body).build();
        newInstance().newCall(request).enqueue(new Callback() {
            private int retries = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onError: " + e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，正在尝试重连......");
                    }
                });

                if (e.getClass().getName().equals("java.net.SocketTimeoutException") && retries < maxLoadTimes) {
                    retries++;
                    newInstance().newCall(call.request()).enqueue(this);
                } else {
                    call.cancel();
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，请检查网络连接情况，稍后重试");
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();

                // Unlike Post, this sender passes every 2xx body to the listener without checking
                // the JSON success flag, so the caller must judge the result itself.
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listening.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * post 请求带参数
     */
    public static void Post(String url, Map<String, String> map, final OwinResposeListening<String> listening) {
        if (!HttpUtils.isNetworkConnected(MyApp.getContext())) {

            return;
        }

        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody body = builder.build();

        Request request = new Request.Builder().url(url).headers(getHeaders()).post(body).build();
        newInstance().newCall(request).enqueue(new Callback() {
            private int retries = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onError: " + e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，正在尝试重连......");
                    }
                });

                if (e.getClass().getName().equals("java.net.SocketTimeoutException") && retries < maxLoadTimes) {
                    retries++;
                    newInstance().newCall(call.request()).enqueue(this);
                } else {
                    call.cancel();
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.Toast(MyApp.getContext(),"网络连接超时，请检查网络连接情况，稍后重试");
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();

                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a true success flag goes straight to the listener. A false flag
                            // closes the dialogs and toasts the server message.
                            if (JsonUtils.getSuccess(result)) {
                                listening.onResponse(result);

                            } else {
                                AndroidUtils.dismissDialog();
                                DialogUtil.cancelProgressDialog();
                                ActivityManager manager = (ActivityManager) MyApp.getContext().
                                        getSystemService("activity");
                                String runningActivity = manager.getRunningTasks(1).get(0).topActivity
                                        .getClassName();
                                // On a match question screen, the failed result is still passed to
                                // the listener so that screen can react. The toast below is shown
                                // as well.
                                if (runningActivity.contains("MatchQuestionActivity")) {
                                    listening.onResponse(result);
                                }
                                if (!TextUtils.isEmpty(JsonUtils.getData(result)) && !"null".
                                        equals(JsonUtils.getData(result))) {
                                    // No toast is shown when the chosen text equals the fixed
                                    // duplicate-submission marker exactly. Data is checked in this
                                    // branch and msg in the other.
                                    if (!JsonUtils.getData(result).equals("重复提交-1")) {
                                        AndroidUtils.Toast(JsonUtils.getData(result));
                                    }
                                } else {
                                    if (!JsonUtils.getMsg(result).equals("重复提交-1")) {
                                        AndroidUtils.Toast(JsonUtils.getMsg(result));
                                    }
                                }
                                // Finishes every tracked activity whose class is exactly
                                // PkQuestionActivityNew. The match uses ==, so subclasses are not
                                // closed.
                                if (runningActivity.contains("PkQuestionActivityNew")) {
                                    for (Activity activity : ActivityCollector.activityList) {
                                        Class c = activity.getClass();
                                        if (PkQuestionActivityNew.class == c) {
                                            activity.finish();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 上传文件
     */
    public static void PostFile(String url, String keyName, String fileName, Map<String, String> map, File file, final OwinResposeListening<String> listening) {
        if (!HttpUtils.isNetworkConnected(MyApp.getContext())) {

            return;
        }

        // Uploads go through OkHttpUtils, not newInstance, and take header values from the map
        // built by getHeader. There are no timeout retries here: any error closes both dialogs and
        // toasts the exception message.
        OkHttpUtils
                .post()
                .addFile(keyName, fileName, file)
                .url(url)
                .params(map)
                .headers(getHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        AndroidUtils.dismissDialog();
                        DialogUtil.cancelProgressDialog();
                        AndroidUtils.Toast("网络连接失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The kick-out is posted to the handler, and the success check below still
                        // runs for the same response.
                        if ((JsonUtils.getCode(response) == 20003)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUtils.kickOut(MyApp.getContext());
                                }
                            });

                        }

                        // Success here is judged only by the JSON flag in the body. On failure
                        // only the AndroidUtils dialog is closed, and the data-or-msg text is
                        // toasted.
                        if (JsonUtils.getSuccess(response)) {
                            listening.onResponse(response);

                        } else {
                            AndroidUtils.dismissDialog();
                            if (!TextUtils.isEmpty(JsonUtils.getData(response)) && !"null".equals(JsonUtils.getData(response))) {
                                AndroidUtils.Toast(JsonUtils.getData(response));
                            } else {
                                AndroidUtils.Toast(JsonUtils.getMsg(response));
                            }
                        }
                    }
                });
    }

    /**
     * 获取版本号
     */
    public static int getVerCode() {
        // Stays -1 if the package lookup fails, and the vercode header then carries "-1".
        int verCode = -1;
        try {
            verCode = MyApp.getContext().getPackageManager().getPackageInfo("com.ralridor.susuan.student", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 获取版本名
     */
    public static String getVerName() {
        // Stays empty if the lookup fails, so the ver header is still a non-null value.
        String verName = "";
        try {
            verName = MyApp.getContext().getPackageManager().getPackageInfo("com.ralridor.susuan.student", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取头部
     */
    public static Map<String, String> getHeader() {

        // The stamp has minute precision in the device's time zone; for example, 14:05 gives a
        // stamp ending in "1405". Requests built within the same minute share a stamp.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        String time = formatter.format(new Date());
        TelephonyManager tm = (TelephonyManager) MyApp.getContext()
                .getSystemService("phone");
        // TextUtils.isEmpty treats null and empty alike, so a device id that is missing is sent as
        // an empty header value.
        String DEVICE_ID = tm.getDeviceId();
        String verName = getVerName();
        int verCode = getVerCode();

        // Holds the same keys and values as getHeaders, but as a map for the OkHttpUtils upload
        // path. A header added to one builder must also be added to the other to keep both paths
        // the same.
        Map<String, String> headers = new HashMap<>();
        headers.put("ver", verName);
        headers.put("vercode", verCode + "");
        headers.put("pno", "1");
        headers.put("deviceid", TextUtils.isEmpty(DEVICE_ID) ? "" : DEVICE_ID);
        headers.put("sign", "");
        headers.put("stamp", time);
        headers.put("qcAppType", "1");
        headers.put("deviceType", "2");
        headers.put("fromId", getFromId());
        return headers;
    }

    /**
     * Supplies the fromId value for both header builders.
     */
    public static String getFromId() {
        String fromId = "";
        return fromId;
    }

    /**
     * 获取头部
     */
    public static Headers getHeaders() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        String time = formatter.format(new Date());
        TelephonyManager tm = (TelephonyManager) MyApp.getContext()
                .getSystemService("phone");
        String DEVICE_ID = tm.getDeviceId();
        String verName = getVerName();
        int verCode = getVerCode();
        // OkHttp's Headers.Builder.add rejects null values. The device id is turned into a
        // non-null value above, and the version name falls back to a non-null value on failure.
        Headers headers = new Headers.Builder()
                .add("ver", verName)
                .add("vercode", verCode + "")
                .add("pno", "1")
                .add("deviceid", TextUtils.isEmpty(DEVICE_ID) ? "" : DEVICE_ID)
                .add("sign", "")
                .add("stamp", time)
                .add("qcAppType", "1")
                .add("deviceType", "2")
                .add("fromId", getFromId())
                .build();
        return headers;
    }
}
