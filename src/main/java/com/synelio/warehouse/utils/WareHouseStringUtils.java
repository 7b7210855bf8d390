package com.synelio.warehouse.utils;

/**
 * String helpers for the warehouse screens' voice prompts.
 */
public class WareHouseStringUtils {

    /**
     * Spaces out a code (location, container) so the speech engine reads it character by
     * character instead of as one number or word: "A0102" becomes "A 0 1 0 2".
     */
    public static String XunfeiSplitString(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(c);
        }
        return builder.toString();
    }
}
