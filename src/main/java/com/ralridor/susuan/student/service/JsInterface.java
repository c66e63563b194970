/*
 * Bridge exposed to page JavaScript: each annotated method forwards directly to the same-named
 * method on the wrapped BaseActivity, so the page can signal readiness, close the screen, store
 * data or open a link.
 */
package com.ralridor.susuan.student.service;

import android.webkit.JavascriptInterface;

public class JsInterface {

    private final BaseActivity mActivity;

    public JsInterface(BaseActivity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void isAlready() {
        mActivity.isAlready();
    }

    @JavascriptInterface
    public void closeGame(){
        mActivity.closeGame();
    }

    @JavascriptInterface
    public void saveData(String data){
        mActivity.saveData(data);
    }


    @JavascriptInterface
    public void openBrowser(String url){
        mActivity.openBrowser(url);
    }
}
