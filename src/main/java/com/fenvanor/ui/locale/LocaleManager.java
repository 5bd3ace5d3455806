/*
 * Keeps the app's chosen locale, persisted by LocaleStore, and pushes it onto Android resources
 * and the JVM default locale. initialize must run first: it records the Application that
 * getLocale, setLocale and the system listener depend on, registers SystemLocaleListener and
 * applies the default locale. setLanguage maps a supported code to a Locale and hands it to
 * setLocale, which persists it, updates the given context's and the application's resources, and
 * notifies the single registered LocaleChangeListener. wrapWithLocale and ensureResourcesLocale
 * bring other contexts or resources in line with the stored locale.
 */
package com.fenvanor.ui.locale;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Manages access to a Locale stored across the different SDK Versions.
 */
public final class LocaleManager {

  /**
   * Set by initialize and null until then, so getLocale and setLocale need initialize to have run.
   */
  private static Application application;
  private static LocaleChangeListener listener;

  /**
   * Returns the same context when its primary locale already equals the stored one; otherwise
   * returns a context carrying the stored locale, and LocaleUtils also updates the passed
   * context's own resources.
   */
  public static Context wrapWithLocale(Context context) {
    if (LocaleUtils.getContextLocale(context)
        .equals(LocaleStore.getLocale(context))) {
      return context;
    }
    return LocaleUtils.updateContextLocale(context, LocaleStore.getLocale(context));
  }

  public static Locale getLocale() {
    return LocaleStore.getLocale(application);
  }
  static Application getApplication() {
    return application;
  }

  public static Resources getResourcesFor(Context context, Locale locale) {
    return LocaleUtils.getResourcesForLocale(context, locale);
  }
  /**
   * Order matters: "zh" alone gives TAIWAN, while "zh-CN" or any code ending in "CN" (e.g.
   * "en-CN") gives CHINA, a suffix rule setLanguage does not have. Unknown codes return null.
   */
  public static Locale localeFromCode(String code) {
    Locale Language;
    if (TextUtils.equals(code, "vi")) {
      Language = new Locale("vi");
    } else if (TextUtils.equals(code, "en")) {
      Language = Locale.ENGLISH;
    } else if (TextUtils.equals(code, "zh")) {
      Language = Locale.TAIWAN;
    } else if (TextUtils.equals(code, "zh-CN") || code.endsWith("CN")) {
      Language = Locale.CHINA;
    } else if (TextUtils.equals(code, "ko-KR")) {
      Language = Locale.KOREA;
    } else if (TextUtils.equals(code, "ja-JP")) {
      Language = Locale.JAPAN;
    } else if (TextUtils.equals(code, "th-TH")) {
      Language = new Locale("th");
    } else if (TextUtils.equals(code, "in-ID")) {
      Language = new Locale("in");
    } else if (TextUtils.equals(code, "ms")) {
      Language = new Locale("ms");
    } else {
      return null;
    }
    return Language;
  }


  static LocaleChangeListener getListener() {
    return listener;
  }

  public static void setListener(LocaleChangeListener listener) {
    LocaleManager.listener = listener;
  }

  /**
   * Returns the system's locale.
   */
  public static Locale getDefaultLocale() {
    return SystemLocaleListener.getSystemLocale();
  }

  /**
   * Sets the app language from one of the supported language codes; unknown codes are ignored.
   * Use {@link #setLocale(Context, Locale)} to set any {@link Locale} directly.
   */
  public static void setLanguage(Context context, String languageCode) {
    Locale Language;
    if (TextUtils.equals(languageCode, "vi")) {
      Language = new Locale("vi");
    } else if (TextUtils.equals(languageCode, "en")) {
      Language = Locale.ENGLISH;
    } else if (TextUtils.equals(languageCode, "zh")) {
      Language = Locale.TAIWAN;
    } else if (TextUtils.equals(languageCode, "zh-CN")) {
      Language = Locale.CHINA;
    } else if (TextUtils.equals(languageCode, "ko-KR")) {
      Language = Locale.KOREA;
    } else if (TextUtils.equals(languageCode, "ja-JP")) {
      Language = Locale.JAPAN;
    } else if (TextUtils.equals(languageCode, "th-TH")) {
      Language = new Locale("th");
    } else if (TextUtils.equals(languageCode, "in-ID")) {
      Language = new Locale("in");
    } else if (TextUtils.equals(languageCode, "ms")) {
      Language = new Locale("ms");
    } else {
      return;
    }
    setLocale(context, Language);
  }
  public static void init(Application application) {
    initialize(application, true);
  }

  /**
   * The application is stored before register and applyDefaultLocale so that SystemLocaleListener
   * callbacks can reach it; with forceRefresh false, ActivityLocaleHooks.install is skipped, and
   * init always passes true.
   */
  public static void initialize(Application application, boolean forceRefresh) {
    LocaleManager.application = application;
    Log.e("===========",application.toString());
    SystemLocaleListener.register(application);
    LocaleUtils.applyDefaultLocale(application);
    if (forceRefresh) {
      ActivityLocaleHooks.install(application);
    }
  }

  /**
   * Sets the app locale.
   * Differs from {@link #setLanguage(Context, String)} by differentiating also by {@link
   * Locale#getCountry()}.
   *
   * @return true iff the locale was changed.
   */
  public static boolean setLocale(Context context, Locale locale) {
    // The locale is persisted before the comparison, so it is saved even when the method returns
    // false because the context already shows it.
    LocaleStore.setLocale(context, locale);
    if (!LocaleUtils.getContextLocale(context)
        .equals(locale)) {
      // Captured before the resources change so the listener receives the previous value.
      Locale oldLocale = LocaleUtils.getContextLocale(context);
      LocaleUtils.applyLocaleToResources(context.getResources(), locale);
      // The application's resources are updated too, unless the context is the application itself.
      if (context != application){
        Log.e("===========",application.toString());
        LocaleUtils.applyLocaleToResources(application.getResources(), locale);
      }
      // The JVM default follows the context's configuration, which now holds the new locale.
      LocaleUtils.applyDefaultLocale(context);
      // Read into a local so a concurrent setListener cannot change it between the null check and
      // the call.
      LocaleChangeListener oldListener = listener;
      if (oldListener != null) {
        oldListener.onAppLocaleChanged(oldLocale, locale);
      }
      return true;
    }
    return false;
  }
  public static void updateContextLocale(Context context) {
    ensureResourcesLocale(context.getResources());
  }
  /**
   * Null resources are ignored, and resources are only updated when their primary locale differs
   * from the stored one.
   */
  public static void ensureResourcesLocale(Resources resources) {
    if (resources == null) return;
    if (!LocaleUtils.getLocaleFromConfig(resources.getConfiguration()).equals(getLocale())) {
      LocaleUtils.applyLocaleToResources(resources, getLocale());
    }
  }

  /**
   * Locale.CHINESE has language "zh" and no country; the stored locale is left unchanged.
   */
  public static Context wrapWithChinese(Context context) {
    return LocaleUtils.updateContextLocale(context, Locale.CHINESE);
  }
}
