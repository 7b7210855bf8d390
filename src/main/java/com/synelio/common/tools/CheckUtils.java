/*
 * Validates user input against precompiled static regexes, strips disallowed characters and
 * installs input filters on an EditText. Each boolean check returns false for null input.
 */
package com.synelio.common.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 */
public class CheckUtils {
    /** 扫码得到的编码：字母、数字及 - _ / */
    private static final Pattern CODE = Pattern.compile("^[0-9A-Za-z_/\\-]+$");
    /** 名称：汉字、字母、数字、下划线 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    /** 密码：6-16 位字母和数字的组合，不能全为数字或全为字母 */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    /**
     * Uses find, so one character from the CJK range anywhere in the string is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)+$");
    /**
     * Exactly 11 digits with a leading 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * 编码是否合法（非空，只含字母、数字及 - _ /）
     */
    public static boolean checkCode(String code) {
        return !TextUtils.isEmpty(code) && CODE.matcher(code).matches();
    }

    /**
     * 名称是否合法（非空，只含汉字、字母、数字、下划线，不含特殊字符和空格）
     */
    public static boolean checkName(String name) {
        return !TextUtils.isEmpty(name) && NAME.matcher(name).matches();
    }

    /**
     * The lookaheads reject all-digit and all-letter input: abc123 passes, while 123456, abcdef
     * and the too-short abc12 fail.
     */
    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 是否含有汉字
     */
    public static boolean checkChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 去掉汉字、字母、数字以外的字符
     */
    public static String stringFilter2(String str) {
        if (str == null) {
            return "";
        }
        // Example: "a b_c!" becomes "abc"; underscores are removed here although checkName allows
        // them.
        return str.replaceAll("[^\\u4e00-\\u9fa5A-Za-z0-9]", "");
    }

    /**
     * 限制输入框长度，allowSpace 为 false 时不能输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength, final boolean allowSpace) {
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the inserted text unchanged.
                if (allowSpace) {
                    return null;
                }
                // Only newly inserted text is checked, so spaces already in the field stay.
                // Returning a plain String drops any spans on the inserted text.
                String input = source.subSequence(start, end).toString();
                if (input.contains(" ")) {
                    return input.replace(" ", "");
                }
                return null;
            }
        };
        // Replaces every existing filter, including a maxLength set in XML. The space filter runs
        // first, so the length limit counts text after spaces are removed.
        editText.setFilters(new InputFilter[]{spaceFilter, new InputFilter.LengthFilter(maxLength)});
    }
}
