/*
 * Sends all log output under one tag and reports whether the build is a debug build; isDebug only
 * reports the flag and does not gate the log methods.
 */
package com.synelio.common.tools;

import android.util.Log;

import com.synelio.common.BuildConfig;

/**
 * 日志工具：统一的日志标签，调试开关跟随 BuildConfig.DEBUG。
 */
public class LogUtils {
    private static final String TAG = "mobilewcs";

    /**
     * 是否为调试版本
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static void showLog(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void showInfoLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void showErrLog(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
