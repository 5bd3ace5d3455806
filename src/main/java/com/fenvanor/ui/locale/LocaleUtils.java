/*
 * Low-level helpers that read and write the locale of a Configuration across API levels and push
 * it into Resources or the JVM default. setConfigLocale picks the setter per version, and
 * getLocaleFromConfig reads back the primary locale. The other helpers copy or mutate a
 * Configuration, set its locale through setConfigLocale, then call updateConfiguration.
 */
package com.fenvanor.ui.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.LocaleList;

import java.util.Locale;

final class LocaleUtils {

  /**
   * Works on a copy of the configuration; on API 17+ it returns a new configuration context, and
   * on every version it also updates the original resources, so the passed context changes as
   * well. Below API 17 the same context is returned.
   */
  static Context updateContextLocale(Context context, Locale locale) {
    Resources currentResources = context.getResources();
    Configuration configuration = new Configuration(currentResources.getConfiguration());
    setConfigLocale(configuration, locale);
    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
      context = context.createConfigurationContext(configuration);
    }
    currentResources.updateConfiguration(configuration, currentResources.getDisplayMetrics());
    return context;
  }

  static Resources getResourcesForLocale(Context context, Locale locale) {
    // A fresh Configuration leaves every field but the locale at its default, so the returned
    // Resources differ from the context's only in locale.
    Configuration currentConfig = new Configuration();
    setConfigLocale(currentConfig, locale);
    return context.createConfigurationContext(currentConfig).getResources();
  }

  static Locale getContextLocale(Context context) {
    return getLocaleFromConfig(context.getResources().getConfiguration());
  }

  static Locale getLocaleFromConfig(Configuration configuration) {
    if (VERSION.SDK_INT >= VERSION_CODES.N) {
      return configuration.getLocales().get(0); // We only care for the primary locale, NOT all locales.
    } else {
      return configuration.locale;
    }
  }

  /**
   * On API 24+ the whole locale list becomes the default, not just the primary locale.
   */
  static void applyDefaultLocale(final Context context) {
    Configuration config = context.getResources().getConfiguration();
    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
      LocaleList.setDefault(config.getLocales());
    } else {
      Locale.setDefault(config.locale);
    }
  }
  static void setConfigLocale(Configuration configuration, Locale locale) {
    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
      if (VERSION.SDK_INT >= VERSION_CODES.N) {
        configuration.setLocales(new LocaleList(locale));
      } else {
        configuration.setLocale(locale);
      }
    } else {
      configuration.locale = locale;
    }
  }

  /**
   * Copies the given configuration, such as a new system configuration, and swaps in the stored
   * locale so its other changed fields are kept.
   */
  static void applyStoredLocale(Context context, Configuration configuration) {
    Configuration localConfig = new Configuration(configuration);
    setConfigLocale(localConfig, LocaleStore.getLocale(context));
    Resources resources = context.getResources();
    resources.updateConfiguration(localConfig, resources.getDisplayMetrics());
  }

  static void applyLocaleToResources(Resources resources, Locale locale) {
    // Mutates the Configuration object returned by getConfiguration in place before passing it
    // back.
    Configuration config = resources.getConfiguration();
    setConfigLocale(config, locale);
    resources.updateConfiguration(config, resources.getDisplayMetrics());
  }
}
