/*
 * Stand-in written for this project (not the Weex SDK): how a page is rendered.
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
