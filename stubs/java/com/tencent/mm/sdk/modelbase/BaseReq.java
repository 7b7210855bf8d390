/*
 * Stand-in written for this project (not the WeChat SDK): a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
