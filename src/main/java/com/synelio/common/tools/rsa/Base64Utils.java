/*
 * Wraps Android Base64 with the NO_WRAP flag, so encoded strings come out as one line with no line
 * breaks.
 */
package com.synelio.common.tools.rsa;

import android.util.Base64;

/**
 * Base64 编解码（无换行）
 */
public class Base64Utils {

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
