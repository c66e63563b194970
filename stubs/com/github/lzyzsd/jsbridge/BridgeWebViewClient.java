/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), which no Maven registry serves:
 * the WebViewClient that sets up the page's half of the bridge once the page has loaded.
 * Subclasses must call super.onPageFinished.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}
