/*
 * Reads the screen size and the status bar height, in px, from the Context's resources.
 */
package com.synelio.common.tools;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name at run time. An id of 0
        // means no such resource, and the method then returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
