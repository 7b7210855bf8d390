/*
 * String helpers: checks for blank or "null" text, formatted string resources with optional HTML,
 * and conversion of 0 to 9999 into Chinese numerals.
 */
package com.synelio.common.tools.rsa;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * null、空串、纯空白或文字 "null" 视为空
     */
    public static boolean isNullString(String str) {
        // Trims first, so " NULL " also counts as empty.
        return str == null || TextUtils.isEmpty(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNoneNullString(String str) {
        return !isNullString(str);
    }

    /**
     * 取字符串资源并按格式填入参数
     */
    public static String getResourceStr(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * 取字符串资源、填入参数后按 HTML 解析（资源中可带颜色等标签）
     */
    public static Spanned getSpannedHtml(Context context, int resId, Object... args) {
        return Html.fromHtml(getResourceStr(context, resId, args));
    }

    /**
     * 阿拉伯数字转中文数字（0-9999），如 "12" 为 "十二"；不是数字时原样返回
     */
    public static String numToChinese(String num) {
        int n;
        try {
            // Null or non-numeric input lands in the catch and is returned as it is, so null
            // returns null.
            n = Integer.parseInt(num.trim());
        } catch (Exception e) {
            return num;
        }
        if (n < 0 || n > 9999) {
            return num;
        }
        if (n < 10) {
            return DIGITS[n];
        }
        String[] units = {"", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(n);
        // A zero digit sets this flag so that one 零 is written before the next nonzero digit,
        // however many zeros came between; trailing zeros write nothing. For example, 1005 gives
        // 一千零五 and 1200 gives 一千二百.
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero && sb.length() > 0) {
                sb.append(DIGITS[0]);
            }
            zero = false;
            // Drops the leading 一 only when a two-digit number starts with 1, so 12 becomes 十二
            // while 112 becomes 一百一十二.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(units[unit]);
        }
        return sb.toString();
    }
}
