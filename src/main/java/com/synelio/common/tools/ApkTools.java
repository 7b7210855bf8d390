/*
 * Checks whether two fixed third-party packages are installed by asking PackageManager for their
 * package info, and launches one of them through its launch intent. When that intent is missing it
 * shows a toast instead.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 检查/启动本机已安装的第三方应用
 */
public class ApkTools {
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    /**
     * A package counts as installed when getPackageInfo returns; NameNotFoundException maps to
     * false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinInstall(Context context) {
        return isInstalled(context, WECHAT);
    }

    public static boolean isQQInstall(Context context) {
        return isInstalled(context, QQ);
    }

    /**
     * 打开微信；未安装时提示
     */
    public static void launchWechat(Context context) {
        // getLaunchIntentForPackage returns null both when the package is absent and when it has
        // no launcher activity, and both cases get the same toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
        if (intent == null) {
            ToastUtils.showToast("未安装微信");
            return;
        }
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
