/*
 * Stand-in written for this project (not ShareSDK): hands out the sharing targets by name and
 * keeps which of them a test has marked as installed (none by default).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Set<String> INSTALLED = new HashSet<>();

    private ShareSDK() {
    }

    /** The target named name (Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME), or null. */
    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** Test set-up: whether the app behind the named target is installed. */
    public static synchronized void setClientInstalled(String name, boolean installed) {
        if (installed) {
            INSTALLED.add(name);
        } else {
            INSTALLED.remove(name);
        }
    }

    static synchronized boolean isClientInstalled(String name) {
        return INSTALLED.contains(name);
    }
}
