package com.fenvanor.base.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import b.e.a.h;

import java.io.File;

public class LogUtils2 {

    /**
     * This always returns false, so every method below does nothing and the console adapter
     * rejects every message.
     */
    private static boolean isEnabled() {
        return false;
    }

    public static void verbose(String message) {
        if (isEnabled()) {
            h.b(message);
        }
    }

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            // TextUtils.isEmpty treats null as empty, so null and "" messages are both dropped.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            h.e(tag).b(message);
        }
    }

    public static void printXml(String xml) {
        if (isEnabled()) {
            h.f(xml);
        }
    }

    public static void info(String message) {
        if (isEnabled()) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            h.c(message);
        }
    }

    public static void warn(String tag, String message) {
        if (isEnabled()) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            h.e(tag).d(message);
        }
    }

    public static void wtf(String message) {
        if (isEnabled()) {
            h.d(message);
        }
    }

    public static void error(String tag, String message) {
        if (isEnabled()) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            h.e(tag).a(message);
        }
    }

    public static void initLogger(Context context, boolean disableLogFile) {
        h.a(new b.e.a.a(new StackTracePrinter()) {
            @Override
            public boolean b(int priority, @Nullable String tag) {
                return isEnabled();
            }
        });

        if (!disableLogFile) {
            // getExternalFilesDir can return null when external storage is unavailable. Appending
            // "" then turns the path into the text "null".
            File file = new File(context.getExternalFilesDir(null) + "");
            // The cap is 5 * 1024 * 1000 = 5,120,000 bytes.
            h.a(new FileLogPrinter(file, 5 * 1024 * 1000));
        }
    }
}
