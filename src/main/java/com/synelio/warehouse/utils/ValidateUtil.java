package com.synelio.warehouse.utils;

import java.util.regex.Pattern;

/**
 * Checks for the car plate typed after its province key (the province itself is picked from the
 * province keyboard).
 */
public class ValidateUtil {

    /** The first character after the province: the issuing city's letter. */
    private static final Pattern FIRST_CAR_NO = Pattern.compile("^[A-Za-z]$");

    public static boolean isFirstCarNo(String first) {
        return first != null && FIRST_CAR_NO.matcher(first).matches();
    }
}
