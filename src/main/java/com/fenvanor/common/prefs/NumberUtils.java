/*
 * Parses text as an int after trimming, so " 12 " gives 12; null, "1.5" or out-of-range text gives
 * the default.
 */
package com.fenvanor.common.prefs;

/**
 * Lenient number parsing.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
