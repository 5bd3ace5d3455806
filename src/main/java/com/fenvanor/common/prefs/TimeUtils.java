/*
 * Turns a past instant in milliseconds into a relative label against the server-synced clock, and
 * switches to a yyyy-MM-dd date from seven days on.
 */
package com.fenvanor.common.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in lists: "just now", "5m ago", "3h ago", "2d ago", then the date.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTimeAgo(long timeMillis) {
        // Future times clamp to 0 and show "just now"; a gap of 5400 s gives "1h ago".
        long diff = Math.max(0, DateUtils.currentTimeMillis() - timeMillis) / 1000;
        if (diff < 60) {
            return "just now";
        }
        if (diff < 3600) {
            return diff / 60 + "m ago";
        }
        if (diff < 86400) {
            return diff / 3600 + "h ago";
        }
        if (diff < 7 * 86400) {
            return diff / 86400 + "d ago";
        }
        return formatDate(timeMillis);
    }

    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
