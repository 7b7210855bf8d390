/*
 * Parses and formats date strings with SimpleDateFormat and turns a count of seconds into day,
 * hour and minute text. The comparison and day-difference methods share the private parse helper.
 * Any exception they hit becomes 0, so a caller cannot tell "equal" from "unparseable".
 */
package com.synelio.common.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
    /** 时间选择器使用的格式（精确到分钟） */
    public static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DAY = "yyyy-MM-dd";
    public static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds in a fixed 24-hour day; compareDateDay divides by it, so a span that crosses a
     * clock shift in the default time zone comes out fractional.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Date parse(String date, String pattern) throws ParseException {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
    }

    private static int compare(String first, String second, String pattern) {
        try {
            long a = parse(first, pattern).getTime();
            long b = parse(second, pattern).getTime();
            return a > b ? 1 : (a < b ? -1 : 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按 yyyy-MM-dd HH:mm 比较两个时间：first 晚于 second 返回 1，早于返回 -1，相同或无法解析返回 0
     */
    public static int compareDate(String first, String second) {
        return compare(first, second, FORMAT_MINUTE);
    }

    /**
     * 按 yyyy-MM-dd 比较两个日期：first 晚于 second 返回 1，早于返回 -1，相同或无法解析返回 0
     */
    public static int compareTheDate(String first, String second) {
        // DateFormat.parse reads from the start of the text and ignores what follows. Strings with
        // a time therefore compare by day only here, while compareDate returns 0 for day-only
        // strings because its pattern cannot match them.
        return compare(first, second, FORMAT_DAY);
    }

    /**
     * 两个时间相差的天数（end - start，可带小数）；pattern 为空时按 yyyy-MM-dd HH:mm 解析，无法解析返回 0
     */
    public static double compareDateDay(String start, String end, String pattern) {
        try {
            String p = TextUtils.isEmpty(pattern) ? FORMAT_MINUTE : pattern;
            // Example: an end 36 hours after the start gives 1.5, and an end before the start
            // gives a negative value.
            return (parse(end, p).getTime() - parse(start, p).getTime()) / (double) DAY;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳（字符串）转 yyyy-MM-dd HH:mm:ss；不是数字时原样返回
     */
    public static String getData(String millis) {
        try {
            // A null argument throws inside the try, so null is returned as is.
            return formatByType(FORMAT_SECOND, Long.parseLong(millis.trim()));
        } catch (Exception e) {
            return millis;
        }
    }

    public static String formatByType(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 秒数转“x天x小时x分”
     */
    public static String secondFormatTime(long seconds) {
        // Example: 90061 s gives day 1, hour 1 and minute 1, so "1天1小时1分"; leftover seconds are
        // dropped, so 59 s gives "0分".
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Hours are printed whenever days are, so 86700 s gives "1天0小时5分".
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(minute).append("分");
        return sb.toString();
    }
}
