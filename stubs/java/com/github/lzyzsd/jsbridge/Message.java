/*
 * Stand-in written for this project (not the JsBridge library): one message across the bridge.
 * Only its type is used, as the element type of BridgeWebView.setStartupMessage.
 */
package com.github.lzyzsd.jsbridge;

public class Message {
}
