/*
 * Stand-in written for this project (not the Weex SDK): base of a native module that Weex pages
 * call by name.
 */
package com.taobao.weex.common;

public abstract class WXModule {
}
