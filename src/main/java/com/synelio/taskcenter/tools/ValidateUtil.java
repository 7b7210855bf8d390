package com.synelio.taskcenter.tools;

import java.util.regex.Pattern;

/**
 * Checks for the car plate and driver phone typed in warehouse registration. The plate is checked
 * without its province prefix, which is picked from the province keyboard.
 */
public class ValidateUtil {

    /** A plate after its province: a letter, then 5 letters or digits (6 for new-energy plates). */
    private static final Pattern CAR_NO = Pattern.compile("^[A-Za-z][A-Za-z0-9]{4,5}[A-Za-z0-9挂学警港澳]$");
    private static final Pattern FIRST_CAR_NO = Pattern.compile("^[A-Za-z]$");
    /** An 11-digit mainland mobile number. */
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the first character after the province is a letter (the issuing city). */
    public static boolean isFirstCarNo(String first) {
        return first != null && FIRST_CAR_NO.matcher(first).matches();
    }

    /** Whether the plate after its province is well formed, e.g. "A12345" or "AD12345". */
    public static boolean isCarNo(String carNo) {
        return carNo != null && CAR_NO.matcher(carNo).matches();
    }

    public static boolean checkCellPhone(String phone) {
        return phone != null && CELL_PHONE.matcher(phone).matches();
    }
}
