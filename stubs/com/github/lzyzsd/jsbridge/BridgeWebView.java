/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), which no Maven registry serves:
 * a WebView whose page and app call each other's named handlers.
 *
 * The page's half: when a page has loaded (BridgeWebViewClient.onPageFinished) the view injects
 * window.WebViewJavascriptBridge and fires the document event "WebViewJavascriptBridgeReady". The
 * page then uses
 *   bridge.registerHandler(name, function(data, responseCallback) {...})  - callable from Java
 *   bridge.callHandler(name, data, function(answer) {...})                - calls a Java handler
 *   bridge.init(function(data, responseCallback) {...})                   - for names without one
 * Data crosses as strings (objects are sent as JSON). Underneath, the page calls the Java object
 * named INTERFACE_NAME: send(handlerName, data, callbackId) and response(callbackId, data).
 * Calls made from Java before the first page has loaded are held until then.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the Java object the injected script talks to. */
    public static final String INTERFACE_NAME = "AndroidJsBridge";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + INTERFACE_NAME + ",handlers={},callbacks={},uid=0,fallback=null;"
            + "function s(v){return v==null?'':typeof v==='string'?v:JSON.stringify(v);}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "init:function(h){fallback=h;},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='js_cb_'+(++uid);callbacks[id]=cb;}n.send(s(name),s(data),id);},"
            + "send:function(data,cb){bridge.callHandler('',data,cb);},"
            + "_handleMessageFromNative:function(name,data,id){var h=handlers[name]||fallback;"
            + "if(h)h(data,function(r){if(id)n.response(id,s(r));});},"
            + "_handleResponseFromNative:function(id,data){var cb=callbacks[id];"
            + "delete callbacks[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=bridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Scripts for the page, held until the bridge is on the page; null from then on. */
    private List<String> startupScripts = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler callable from the page under name. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(name, handler);
        }
    }

    /** Receives the page's messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler registered under handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
        }
        runOnPage("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName)
                + "," + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ");");
    }

    /** Called by BridgeWebViewClient when a page has loaded. */
    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> held = startupScripts;
        startupScripts = null;
        if (held != null) {
            for (String script : held) {
                evaluateJavascript(script, null);
            }
        }
    }

    private void runOnPage(String script) {
        if (startupScripts != null) {
            startupScripts.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    private void handleFromPage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (!TextUtils.isEmpty(callbackId)) {
                    runOnPage("WebViewJavascriptBridge._handleResponseFromNative("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ");");
                }
            }
        });
    }

    /** What the page calls. WebView calls it on a thread of its own, so work moves to the main thread. */
    private class PageInterface {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleFromPage(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = responseCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
