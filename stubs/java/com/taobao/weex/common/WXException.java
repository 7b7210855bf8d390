/*
 * Stand-in written for this project (not the Weex SDK): a failed registration.
 */
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
