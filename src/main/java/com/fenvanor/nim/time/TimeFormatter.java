/*
 * Formats chat times and durations. Timestamps become a today, yesterday or date label followed by
 * HH:mm, and second counts become mm:ss or HH:mm:ss capped at 99:59:59, with padTwoDigits
 * supplying the zero padding.
 */
package com.fenvanor.nim.time;

import android.content.Context;

import com.fenvanor.chat.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatter {

    public static long millisToSeconds(long millis) {
        // Divides as a float and rounds half up: 1500 gives 2 and 1499 gives 1.
        return BigDecimal.valueOf(millis / (float) 1000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Shared by all calls and formatted in the device's default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public static String formatChatTime(Context context, long mDate) {
        Date date = new Date(mDate);
        Calendar todayCalendar = Calendar.getInstance();
        // Today's local midnight is the boundary, and yesterday starts exactly 24 hours earlier.
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);

        Date today = todayCalendar.getTime();

        Date yesterday = new Date(today.getTime() - 24 * 3600 * 1000);
        String todayStr = context.getString(R.string.chat_today);
        String yesterdayStr = context.getString(R.string.chat_yesterday);
        String dataStr;
        // Anything at or after today's midnight, including future times, is labelled today. For
        // example, 23:30 on the previous evening gives the yesterday string plus " 23:30".
        if (date.before(today)) {
            if (!date.before(yesterday)) {
                dataStr = yesterdayStr;
            } else {
                dataStr = dateFormat.format(date);
            }
        } else {
            dataStr = todayStr;
        }


        String timeStr = timeFormat.format(date);
        return dataStr + " " + timeStr;
    }

    public static String formatDuration(int seconds) {

        if (seconds <= 0) {
            return "00:00";
        }

        // Under an hour the result is minutes and seconds; for example, 125 gives "02:05".
        if (seconds / 60 < 60) {
            return padTwoDigits(seconds / 60) +
                    ":" +
                    padTwoDigits(seconds % 60);
        }
        int hour = (seconds / 60) / 60;

        // Hours above 99 collapse to the cap; 359999 seconds is exactly 99:59:59.
        if (hour > 99) {
            // 最多只支持到99小时
            return "99:59:59";
        }

        int minutes = (seconds / 60) % 60;
        // For example, 3725 gives hour 1, minutes 62 % 60 = 2 and secs 3725-3600-120 = 5, so the
        // result is "01:02:05".
        int secs = seconds - hour * 3600 - minutes * 60;
        return padTwoDigits(hour) +
                ":" +
                padTwoDigits(minutes) +
                ":" +
                padTwoDigits(secs);

    }

    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero: 7 gives "07", while 10 and -3 stay as they are.
        return (value >= 0 && value < 10 ? "0" : "") + value;
    }

}
