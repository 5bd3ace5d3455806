package com.fenvanor.ui.locale;

import java.util.Locale;

/**
 * Listener for when a system locale or application locale change occurs.
 */
public interface LocaleChangeListener {
  /**
   * Sent only when the system primary locale actually changes.
   */
  void onSystemLocaleChanged(Locale previousLocale, Locale newLocale);

  void onAppLocaleChanged(Locale previousLocale, Locale newLocale);
}
