/*
 * Stand-in written for this project (not the JsBridge library): receives one answer across the
 * bridge (the page's reply to callHandler, or the native reply sent back to the page).
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
