/*
 * Bridge web view client that adds nothing, only passing the web view to BridgeWebViewClient.
 */
package com.ralridor.susuan.student.utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class MyWebViewClient extends BridgeWebViewClient{

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }

}
