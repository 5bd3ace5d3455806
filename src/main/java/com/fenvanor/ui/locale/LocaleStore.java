/*
 * Caches the selected locale in a volatile static and persists its language and country in private
 * shared preferences. getLocale reads the preferences only while the cache is null, falling back
 * to the context's current locale when no language is saved; setLocale and reset overwrite the
 * cache and the preferences together.
 */
package com.fenvanor.ui.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Single place where the shared prefs holding the selected locale are accessed.
 */
final class LocaleStore {

  private static String prefsName = "language_setting";
  private static final String LANGUAGE_KEY = "key_language";
  private static final String COUNTRY_KEY = "key_country";

  private static volatile Locale locale;

  static void reset(Context context) {
    locale = LocaleManager.getDefaultLocale();
    getPrefs(context)
        .edit()
        .remove(LANGUAGE_KEY)
        .remove(COUNTRY_KEY)
        .apply();
  }

  /**
   * Once the cache is filled, later calls never consult the preferences.
   */
  static Locale getLocale(Context context) {
    if (locale == null) {
      String language = getPrefs(context).getString(LANGUAGE_KEY, null);
      String country = getPrefs(context).getString(COUNTRY_KEY, null);
      locale = TextUtils.isEmpty(language) ? LocaleUtils.getContextLocale(context)
          : new Locale(language, country);
    }
    return locale;
  }

  private static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  /**
   * True after reset, or before setLocale has ever been called.
   */
  public static boolean isLanguageUnset(Context context) {
    String language = getPrefs(context).getString(LANGUAGE_KEY, null);
    return language == null || "".equals(language);
  }

  static void setLocale(Context context, Locale locale) {
    LocaleStore.locale = locale;
    // Language-only locales such as Locale.ENGLISH store an empty country; apply writes
    // asynchronously while the cache is already updated.
    getPrefs(context).edit()
        .putString(LANGUAGE_KEY, locale.getLanguage())
        .putString(COUNTRY_KEY, locale.getCountry())
        .apply();
  }
}
