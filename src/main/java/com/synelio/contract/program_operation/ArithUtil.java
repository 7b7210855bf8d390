/*
 * Static arithmetic on doubles done through BigDecimal. Each operand is built from
 * Double.toString, so its short decimal form is used, not its exact binary value, and each result
 * is turned back into a double.
 */
package com.synelio.contract.program_operation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用 BigDecimal 做的精确加减乘除（避免 double 的舍入误差）。
 */
public class ArithUtil {
    private static final int DEF_DIV_SCALE = 10;

    private ArithUtil() {
    }

    public static double add(double v1, double v2) {
        // Example: add(0.1, 0.2) works on the decimals 0.1 and 0.2 and returns 0.3, while plain
        // double addition gives 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** Division rounded half-up to 10 decimals. */
    public static double div(double v1, double v2) {
        // A v2 of zero makes divide throw ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
