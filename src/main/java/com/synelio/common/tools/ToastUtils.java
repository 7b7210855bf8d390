/*
 * Shows short toasts without the caller passing a Context. Each public method first gets an
 * application Context through context() and does nothing when none is found. The resource-id
 * overloads look up the string and then call the String versions.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.synelio.common.activity.base.BaseApplication;

/**
 * Toast 工具：用应用的 Context 弹出提示，可在任意页面或服务中调用。
 */
public class ToastUtils {

    /**
     * 应用的 Context；应用类尚未完成初始化时取当前进程的 Application
     */
    private static Context context() {
        Context context = BaseApplication.getApplicationInstance();
        if (context == null) {
            // Falls back to ActivityThread.currentApplication() through reflection. If that fails,
            // the error is logged and null is returned.
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                LogUtils.showErrLog("no application context: " + e);
            }
        }
        return context;
    }

    /**
     * 屏幕底部（默认位置）短时提示
     */
    public static void showToast(String msg) {
        Context context = context();
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Context context = context();
        if (context == null) {
            return;
        }
        // The text is looked up here, and the String overload then resolves the Context a second
        // time.
        showToast(context.getString(resId));
    }

    /**
     * 屏幕顶部短时提示
     */
    public static void showToastAtTop(String msg) {
        Context context = context();
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Placed at the top, centered horizontally and shifted 80 dp down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ConvertUtils.dip2px(context, 80));
        toast.show();
    }

    public static void showToastAtTop(int resId) {
        Context context = context();
        if (context == null) {
            return;
        }
        showToastAtTop(context.getString(resId));
    }
}
