package com.ralridor.susuan.student.service;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The one WebView that plays the cartoon's actions (page assets/nugou/index.html, served by the
 * local HttpServer). Screens move it into their own layout and call showAction(n) on the page.
 */
public class WebViewUtils {

    public static WebView webView;

    /**
     * Creates the WebView on the application context, so it can outlive the screen that made it,
     * and loads the page from the server on Constants.PORT.
     */
    public static void initWebView(Context context) {
        webView = new WebView(context.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://127.0.0.1:" + Constants.PORT + "/");
    }
}
