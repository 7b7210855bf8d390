/*
 * Stand-in written for this project (not ShareSDK): the activity WeChat opens in the app. WeChat
 * is not on the device, so it never brings a message; subclasses override the two callbacks.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app to supply or open content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
