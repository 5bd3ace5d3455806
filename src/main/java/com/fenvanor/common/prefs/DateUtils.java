package com.fenvanor.common.prefs;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time as the server sees it (synced from each response's Date header) and the date texts of the
 * app. Server timestamps (birthday, expiry) are in seconds.
 */
public final class DateUtils {
    /** Server time minus elapsedRealtime at the last sync; 0 until the first response. */
    private static volatile long serverOffset;

    private DateUtils() {
    }

    public static void setServerTime(long serverMillis) {
        serverOffset = serverMillis - SystemClock.elapsedRealtime();
    }

    /** The server's current time in ms, or the device's before the first sync. */
    public static long currentTimeMillis() {
        return serverOffset == 0 ? System.currentTimeMillis() : SystemClock.elapsedRealtime() + serverOffset;
    }

    /** The server's current time in seconds. */
    public static long currentTime() {
        return currentTimeMillis() / 1000;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A server timestamp (seconds) as yyyy-MM-dd. */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    public static String formatBirthday(long seconds) {
        return formatDate(seconds);
    }

    /** A duration in seconds as HH:mm:ss. */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
