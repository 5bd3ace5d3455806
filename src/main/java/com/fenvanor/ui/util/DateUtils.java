/*
 * Formats and parses dates with SimpleDateFormat patterns in the default time zone, creating a new
 * formatter on each call. formatWithPattern goes through normalizeDate, which formats and reparses
 * a timestamp so that fields absent from the pattern are dropped.
 */
package com.fenvanor.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String formatDateMillis(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(millis));
    }

    /**
     * With "yyyy-MM-dd HH:mm", a time of 10:15:42.500 becomes 10:15:00.000; returns null if the
     * reparse fails.
     */
    public static Date normalizeDate(long millis, String pattern) {
        Date d = new Date(millis);
        String dateStr = format(d, pattern);
        return parse(dateStr, pattern);
    }

    private static SimpleDateFormat formatter = new SimpleDateFormat();

    public static String formatWithPattern(long millis, String pattern) {
        String format = pattern;
        // Null or blank patterns fall back to "yyyy-MM-dd HH:mm".
        if (pattern == null || pattern.trim().equals("")) {
            format = "yyyy-MM-dd HH:mm";
        }

        Date date = normalizeDate(millis, format);
        return format(date, format);
    }

    public static String format(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * On a parse failure the stack trace is printed and null is returned.
     */
    public static Date parse(String dateText, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns 0 when parsing fails, the same value as the epoch instant itself.
     */
    public static long parseToMillis(String dateText, String pattern) {
        Date date = parse(dateText, pattern);
        if (date == null) {
            return 0;
        }

        return toMillis(date);
    }
}
