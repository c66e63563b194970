/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), which no Maven registry serves:
 * receives the answer to a call made across the bridge.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
