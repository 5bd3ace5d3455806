package com.fenvanor.ui.locale;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps every activity's resources on the app locale: each activity is brought to it when it is
 * created and again whenever it comes back to the front, so a language chosen while it was in the
 * background shows on return.
 */
final class ActivityLocaleHooks implements Application.ActivityLifecycleCallbacks {

  private ActivityLocaleHooks() {
  }

  static void install(Application application) {
    application.registerActivityLifecycleCallbacks(new ActivityLocaleHooks());
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    LocaleManager.updateContextLocale(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    LocaleManager.updateContextLocale(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
