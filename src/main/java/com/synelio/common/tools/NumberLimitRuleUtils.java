/*
 * Corrects numeric text in place on an Editable, one correction per call.
 */
package com.synelio.common.tools;

import android.text.Editable;

/**
 * 数字输入限制：在 afterTextChanged 中直接修正输入内容
 */
public class NumberLimitRuleUtils {

    /**
     * 小数：整数部分最多 intLength 位，小数部分最多 pointLength 位，以 "." 开头时补 0
     */
    public static void NumberPointRule(Editable s, int intLength, int pointLength) {
        // Each call makes at most one edit and returns. When called from a text watcher, that edit
        // fires the watcher again, and the next pass applies any further fix.
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        if (point >= 0) {
            if (text.length() - point - 1 > pointLength) {
                // Example: "1.234" with pointLength 2 deletes from index 4 to the end, giving
                // "1.23".
                s.delete(point + 1 + pointLength, text.length());
                return;
            }
            if (point > intLength) {
                // Example: "1234.5" with intLength 3 removes the digit just before the point,
                // giving "123.5".
                s.delete(intLength, point);
                return;
            }
        } else if (text.length() > intLength) {
            s.delete(intLength, text.length());
            return;
        }
        // 不允许以多个 0 开头，如 "00"、"01"
        if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            // Example: "01" becomes "1", while "0.5" is kept.
            s.delete(0, 1);
        }
    }

    /**
     * 正整数：最多 maxLength 位，不能以 0 开头
     */
    public static void NumberPositiveIntegerRule(Editable s, int maxLength) {
        String text = s.toString();
        // Example: "0" becomes empty and "012" becomes "12"; with maxLength 3, "12345" becomes
        // "123".
        if (text.startsWith("0")) {
            s.delete(0, 1);
            return;
        }
        if (text.length() > maxLength) {
            s.delete(maxLength, text.length());
        }
    }
}
