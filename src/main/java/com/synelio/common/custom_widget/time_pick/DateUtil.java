package com.synelio.common.custom_widget.time_pick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions with a given pattern.
 */
public class DateUtil {

    /** Formats the time (ms since epoch) with the pattern. */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Parses the text with the pattern; null when the text is null or does not match. */
    public static Date formatDateStr(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
