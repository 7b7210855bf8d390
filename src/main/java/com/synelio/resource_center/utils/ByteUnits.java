/*
 * Measures text width in units, counting characters in selected CJK Unicode blocks double. The
 * count is per UTF-16 char, so each half of a surrogate pair adds 1.
 */
package com.synelio.resource_center.utils;

/**
 * Length of a text in display units: a Chinese (CJK) character counts 2, any other character 1.
 */
public class ByteUnits {

    public static int getCharacterNum(String text) {
        // Null counts as empty: 0.
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Example: "ab中" gives 1 + 1 + 2 = 4.
            count += isChinese(c) ? 2 : 1;
        }
        return count;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Full-width forms and CJK punctuation count 2 as well, so a full-width comma costs as
        // much as an ideograph.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
