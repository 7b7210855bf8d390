/*
 * Converts dp to pixels using the display density.
 */
package com.synelio.common.tools;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class ConvertUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
