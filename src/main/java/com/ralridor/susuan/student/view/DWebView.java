package com.ralridor.susuan.student.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way bridge to its page.
 * <p>
 * Page to Java: the page calls {@code _dsbridge.call(method, argsJson, callbackName)}. The method
 * of the object given to {@link #setJavascriptInterface} with that name, annotated
 * {@code @JavascriptInterface} and taking {@code (JSONObject, CompletionHandler)}, runs on the main
 * thread with the parsed args. Its {@code complete(value)} calls {@code window[callbackName](value)}
 * on the page once and removes it; {@code setProgressData(value)} calls it and keeps it. An empty
 * callbackName asks for no answer.
 * <p>
 * Java to page: {@link #callHandler} calls the page's global function {@code method} with the args
 * as JSON values; its result, as a string (JSON for non-strings), comes back through
 * {@code _dsbridge.returnValue(id, value)} to the OnReturnValue, on the main thread.
 */
public class DWebView extends WebView {

    /**
     * Name of the bridge object on the page's window.
     */
    public static final String BRIDGE_NAME = "_dsbridge";
    private static final String TAG = "DWebView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, OnReturnValue> returnHandlers = new HashMap<>();
    private int nextCallId;
    private Object javascriptInterface;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * The object whose annotated methods the page may call; replaces the one set before.
     */
    public void setJavascriptInterface(Object api) {
        javascriptInterface = api;
    }

    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        String call = "window[" + JSONObject.quote(method) + "].apply(window," + array + ")";
        if (handler == null) {
            evaluate(call);
            return;
        }
        int id;
        synchronized (returnHandlers) {
            id = nextCallId++;
            returnHandlers.put(id, handler);
        }
        evaluate("(function(){var r=" + call + ";" + BRIDGE_NAME + ".returnValue(" + id
                + ",typeof r==='string'?r:JSON.stringify(r));})()");
    }

    private void evaluate(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(script, null);
                } else {
                    loadUrl("javascript:" + script);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The object the page sees as window._dsbridge. The page calls it on a thread of its own;
     * everything is handed on to the main thread.
     */
    public class Bridge {

        @JavascriptInterface
        public void call(final String method, final String args, final String callbackName) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    invoke(method, args, callbackName);
                }
            });
        }

        @JavascriptInterface
        public void returnValue(int id, final String value) {
            final OnReturnValue handler;
            synchronized (returnHandlers) {
                handler = returnHandlers.remove(id);
            }
            if (handler == null) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handler.onValue(value);
                }
            });
        }
    }

    private void invoke(String name, String args, final String callbackName) {
        Object api = javascriptInterface;
        Method method = null;
        if (api != null) {
            try {
                method = api.getClass().getMethod(name, JSONObject.class, CompletionHandler.class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
            Log.e(TAG, "no bridge method " + name);
            return;
        }
        try {
            // the interfaces are package-private inner classes of the screens
            method.setAccessible(true);
            method.invoke(api, new JSONObject(TextUtils.isEmpty(args) ? "{}" : args), new CompletionHandler() {
                @Override
                public void complete() {
                    answer(callbackName, null, true);
                }

                @Override
                public void complete(String value) {
                    answer(callbackName, value, true);
                }

                @Override
                public void setProgressData(String value) {
                    answer(callbackName, value, false);
                }
            });
        } catch (InvocationTargetException e) {
            Log.e(TAG, "bridge method " + name + " failed", e.getCause());
        } catch (Exception e) {
            Log.e(TAG, "bridge method " + name + " not called", e);
        }
    }

    private void answer(String callbackName, String value, boolean last) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        String function = "window[" + JSONObject.quote(callbackName) + "]";
        evaluate("(function(f){if(f){f(" + (value == null ? "" : JSONObject.quote(value)) + ");}})(" + function + ");"
                + (last ? "delete " + function + ";" : ""));
    }
}
