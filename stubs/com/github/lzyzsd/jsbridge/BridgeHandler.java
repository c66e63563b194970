/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), which no Maven registry serves:
 * a handler that answers a call coming from the other side of the bridge.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data: what the caller sent; function: hands the answer back to the caller. */
    void handler(String data, CallBackFunction function);
}
