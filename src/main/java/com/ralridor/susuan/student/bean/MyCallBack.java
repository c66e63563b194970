package com.ralridor.susuan.student.bean;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * Base of the xUtils request callbacks: logs each outcome, so subclasses override only what they
 * act on (calling super first).
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    private static final String TAG = "MyCallBack";

    @Override
    public void onSuccess(T result) {
        Log.d(TAG, "onSuccess: " + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(TAG, "onError: " + ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d(TAG, "onCancelled: " + cex);
    }

    @Override
    public void onFinished() {
    }
}
