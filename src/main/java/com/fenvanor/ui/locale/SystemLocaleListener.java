/*
 * Tracks the system locale through the application's component callbacks. On every configuration
 * change the stored app locale is reapplied; only when the primary locale actually changes is
 * systemLocale updated, the store reset if no language was chosen, and the listener notified.
 */
package com.fenvanor.ui.locale;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps track of system locale changes.
 */
final class SystemLocaleListener implements ComponentCallbacks {

  /**
   * Read from the system resources when the class loads, so it holds the device locale rather than
   * the app's.
   */
  private static volatile Locale systemLocale =
      LocaleUtils.getLocaleFromConfig(Resources.getSystem().getConfiguration());

  static Locale getSystemLocale() {
    return systemLocale;
  }

  static void register(Application application) {
    application.registerComponentCallbacks(new SystemLocaleListener());
  }

  @Override public void onConfigurationChanged(Configuration configuration) {
    Locale newLocale = LocaleUtils.getLocaleFromConfig(configuration);
    Locale previous = systemLocale;
    // Runs before the equality check, so every configuration change reaches the app resources with
    // the stored locale in place.
    LocaleUtils.applyStoredLocale(LocaleManager.getApplication(), configuration); // Apply selected locale.
    if (newLocale.equals(previous)) {
      return; // We only want to propagate real changes.
    }

    systemLocale = newLocale;
    // With no saved language, reset makes the new system locale the app locale, and it is applied
    // again.
    if(LocaleStore.isLanguageUnset(LocaleManager.getApplication())) {
      LocaleStore.reset(LocaleManager.getApplication());
      LocaleUtils.applyStoredLocale(LocaleManager.getApplication(), configuration);
    }
    LocaleChangeListener localeChangeListener = LocaleManager.getListener();
    if (localeChangeListener != null) {
      localeChangeListener.onSystemLocaleChanged(previous, newLocale);
    }
  }

  @Override public void onLowMemory() {
  }
}
