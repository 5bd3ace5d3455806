/*
 * A static front over the Logger library. The level methods and their short aliases all end in
 * verbose, debug, info, warn, wtf or error, and each of those is gated by isEnabled. initLogger
 * registers a console adapter gated by the same switch and, unless disabled, a file adapter whose
 * output folder is the app's external files dir.
 */
package com.fenvanor.base.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;

public class LogUtils {

    /**
     * This always returns false, so every method below does nothing and the console adapter
     * rejects every message.
     */
    private static boolean isEnabled() {
        return false;
    }

    public static void verbose(String message) {
        if (isEnabled()) {
            Logger.v(message);
        }
    }

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            // TextUtils.isEmpty treats null as empty, so null and "" messages are both dropped.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Logger.t applies the tag to this one log call only, so other calls keep the default
            // tag.
            Logger.t(tag).d(message);
        }
    }

    public static void printXml(String xml) {
        if (isEnabled()) {
            Logger.xml(xml);
        }
    }

    public static void info(String message) {
        if (isEnabled()) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Logger.i(message);
        }
    }

    public static void warn(String tag, String message) {
        if (isEnabled()) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Logger.t(tag).w(message);
        }
    }

    public static void wtf(String message) {
        if (isEnabled()) {
            Logger.wtf(message);
        }
    }

    public static void error(String tag, String message) {
        if (isEnabled()) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Logger.t(tag).e(message);
        }
    }

    public static void v(String message) {
        verbose(message);
    }

    public static void logVerbose(String message) {
        verbose(message);
    }

    public static void d(String message) {
        // No tag is passed here, so the line goes out under the logger's default tag.
        debug(null, message);
    }

    /**
     * log is only another name for verbose; it chooses no level of its own.
     */
    public static void log(String message) {
        verbose(message);
    }

    public static void e(String message) {
        error(null, message);
    }

    /**
     * Each call adds new adapters on top of those already registered, and nothing here removes
     * them, so this belongs in one-time startup.
     */
    public static void initLogger(Context context, boolean disableLogFile) {
        Logger.addLogAdapter(new AndroidLogAdapter(new StackTracePrinter()) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return isEnabled();
            }
        });

        // With disableLogFile true, only the console adapter is registered and nothing is written
        // to storage.
        if (!disableLogFile) {
            // getExternalFilesDir can return null when external storage is unavailable. Appending
            // "" then turns the path into the text "null".
            File file = new File(context.getExternalFilesDir(null) + "");
            // The cap is 5 * 1024 * 1000 = 5,120,000 bytes.
            Logger.addLogAdapter(new FileLogPrinter(file, 5 * 1024 * 1000));
        }
    }
}
