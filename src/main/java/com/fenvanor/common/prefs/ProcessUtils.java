/*
 * Reports whether code runs in the app's main process, and exposes device facts from Build and the
 * secure ANDROID_ID setting.
 */
package com.fenvanor.common.prefs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fenvanor.base.application.BaseApplication;

/** The process and device the app runs on. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        // From API 28 the process name is read directly; a secondary process such as "pkg:push"
        // differs from the package name and returns false.
        if (Build.VERSION.SDK_INT >= 28) {
            return context.getPackageName().equals(Application.getProcessName());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        // Older versions scan the running processes for this pid; when the service or list is
        // unavailable, or no entry matches, the method returns true.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
