/*
 * Stand-in written for this project (not the JsBridge library): a native handler that a page
 * calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data: what the page sent; function: answers the page (ignored when it asked for no answer). */
    void handler(String data, CallBackFunction function);
}
