/*
 * Stores and reads settings in one private SharedPreferences file. putPref picks the typed setter
 * from the value's runtime class. The getters read the raw stored object and convert it, so
 * reading with another type falls back or converts instead of throwing.
 */
package com.fenvanor.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvanor.base.application.BaseApplication;

/**
 * Key-value preferences of the app (one SharedPreferences file); a value keeps the type it was put with.
 */
public final class PrefsUtils {

    private static final String FILE = "fenvanor_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putPref(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null value deletes the key, so later reads return their defaults.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double 1.5, is kept as its toString text "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map at once and writes the file in the background.
        editor.apply();
    }

    /** The stored value, or defaultValue when the key is absent. */
    public static Object getPref(String key, Object defaultValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static String getString(String key) {
        Object value = getPref(key, "");
        return String.valueOf(value);
    }

    public static boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        Object value = getPref(key, defaultValue);
        // A key stored as the string "true" is not a Boolean, so it yields the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        Object value = getPref(key, defaultValue);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Strings are parsed, so "42" gives 42 and "abc" gives the default.
        return NumberUtils.parseIntOrDefault(String.valueOf(value), defaultValue);
    }
}
