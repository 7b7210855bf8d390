/*
 * Adds and multiplies doubles through BigDecimal, rounding half-up to scale decimal places before
 * converting back to double.
 */
package com.synelio.common.tools;

import java.math.BigDecimal;

/**
 * 精确的小数运算（BigDecimal），结果按 scale 位小数四舍五入
 */
public class ArithUtils {

    public static double add(double v1, double v2, int scale) {
        // valueOf goes through the double's shortest decimal string, so add(0.1, 0.2, 2) yields
        // 0.3 rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mul(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
