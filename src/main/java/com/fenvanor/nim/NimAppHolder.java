/*
 * Process-wide static store for the application context, the current account and the status bar
 * notification config. The getters return null until init and the matching setters have run.
 */
package com.fenvanor.nim;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 网易SDK通用对象持有者
 */
public class NimAppHolder {
  @SuppressLint("StaticFieldLeak")
  private static Context appContext;
  private static String account;
  private static StatusBarNotificationConfig statusBarConfig;

  public static String getAccount() {
    return account;
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static StatusBarNotificationConfig getStatusBarConfig() {
    return statusBarConfig;
  }

  /**
   * The account is also pushed to NimUIKit so the two stay in step.
   */
  public static void setAccount(String account) {
    NimAppHolder.account = account;
    NimUIKit.setAccount(account);
  }

  public static void init(Context applicationContext) {
    // Only the application context is kept, whatever context is passed, so the static field holds
    // no activity.
    appContext = applicationContext.getApplicationContext();
  }

  public static void setStatusBarConfig(StatusBarNotificationConfig config) {
    statusBarConfig = config;
  }
}
