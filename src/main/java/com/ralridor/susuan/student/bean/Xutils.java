/*
 * Wraps xUtils HTTP calls so every request gets the same parameters and headers from getParams.
 * The generic Get, Post and UpLoadFile hand the caller's callback straight to xUtils and return
 * its Cancelable. The listener forms of Get and Post instead wrap a MyCallBack that checks for
 * code 20003, logs the body and forwards it, and on error only closes the shared dialogs.
 * DownLoadFile builds its own params and skips the shared headers.
 */
package com.ralridor.susuan.student.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;


public class Xutils {


    /**
     * The caller's callback sees success, error and cancel directly; nothing here checks the
     * result code.
     */
    public static <T> Callback.Cancelable Get(Context context, String url,
                                              Map<String, Object> map,
                                              Callback.CommonCallback<T>
                                                      requestResult) {
        Callback.Cancelable cancelable =
                x.http().get(getParams(context, url, map), requestResult);
        return cancelable;
    }

    public static void Get(final Context context, String url,
                           Map<String, Object> map,
                           final OwinResposeListening<String>
                                   listening) {
        x.http().get(getParams(context, url, map),
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        // Code 20003 triggers kickOut, but the result is still logged and passed
                        // to the listener afterwards, so the listener also runs in this case.
                        if (JsonUtils.getCode(result) == 20003){
                            AndroidUtils.kickOut(context);
                        }
                        Log.i(context.getClass().getSimpleName(), "result:" + result);
                        listening.onResponse(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On error the listener is never called, so code that waits for onResponse
                        // gets no call; only the two dialog helpers here are closed.
                        super.onError(ex, isOnCallback);
                        Log.i("TAG", "message:" + ex);
                        AndroidUtils.dismissDialog();
                        DialogUtil.cancelProgressDialog();
                    }
                });
    }

    public static <T> Callback.Cancelable Post(Context context, String url,
                                               Map<String, Object> map,
                                               Callback.CommonCallback<T>
                                                       requestResult) {
        Callback.Cancelable cancelable =
                x.http().post(getParams(context, url, map), requestResult);
        return cancelable;
    }
    public static void Post(final Context context, String url,
                            Map<String, Object> map,
                            final OwinResposeListening<String>
                                    listening) {
        x.http().post(getParams(context, url, map),
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        // Same handling as the listener form of Get; keep the two in step when
                        // changing either.
                        if (JsonUtils.getCode(result) == 20003){
                            AndroidUtils.kickOut(context);
                        }
                        Log.i(context.getClass().getSimpleName(), "result:" + result);
                        listening.onResponse(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        Log.i("TAG", "message:" + ex);
                        AndroidUtils.dismissDialog();
                        DialogUtil.cancelProgressDialog();

                    }
                });
    }

    /**
     * Builds the same request as the generic Post; it differs only in what the caller puts in map.
     */
    public static <T> Callback.Cancelable UpLoadFile(Context context,
                                                     String url,
                                                     Map<String, Object> map,
                                                     Callback.CommonCallback<T> requestResult) {
        Callback.Cancelable cancelable =
                x.http().post(getParams(context, url, map), requestResult);
        return cancelable;
    }

    public static <T> Callback.Cancelable DownLoadFile(String url, String filepath, Callback.CommonCallback<T> requestResult) {
        RequestParams requestParams = new RequestParams(url);
        // Auto resume lets an interrupted download continue into the same file path instead of
        // starting over.
        requestParams.setAutoResume(true);
        requestParams.setSaveFilePath(filepath);
        // No shared headers are added, since getParams is not used here.
        Callback.Cancelable cancelable = x.http().get(requestParams, requestResult);
        return cancelable;
    }


    public static int getVerCode(Context context) {
        // -1 is returned when the package lookup throws NameNotFoundException.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo("com.ralridor.susuan.student", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    public static String getVerName(Context context) {
        // Falls back to the initial value when the lookup fails, and that value is then sent as
        // the ver header.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo("com.ralridor.susuan.student", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static RequestParams getParams(Context context, String url,
                                          Map<String, Object> map) {
        // The stamp has minute precision: yyyyMMddHHmm gives twelve digits, so two requests in the
        // same minute carry the same stamp.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        String time = formatter.format(new Date());

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission; its result is sent as the deviceid
        // header.
        String DEVICE_ID = tm.getDeviceId();

        RequestParams params = new RequestParams(url);
        // A null map is allowed and just adds no parameters.
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }

        String verName = getVerName(context);
        int verCode = getVerCode(context);

        // The version name and code are read from the package manager on every call rather than
        // cached.
        params.addHeader("ver", verName);
        params.addHeader("vercode", "" + verCode);
        params.addHeader("pno", "1");
        params.addHeader("deviceid", DEVICE_ID);
        params.addHeader("sign", "");
        params.addHeader("stamp", time);
        params.addHeader("qcAppType", "1");
        params.addHeader("deviceType", "2");
        // Every request built here is marked multipart, GET included.
        params.setMultipart(true);


        return params;
    }


}
