/*
 * Stand-in written for this project (not ShareSDK): message content addressed to this app, with
 * its extra information.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
