// Stand-in for the NetEase IM SDK: SDK logger, writing to logcat.
package com.netease.nimlib.log.core;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT = new Logger();

    public static class Config {
    }

    public static Logger getDefault() {
        return DEFAULT;
    }

    /**
     * init ignores all its arguments and flush does nothing, so no log file is kept and messages
     * reach logcat only. The SDK's logger writes rotating log files under the given path.
     */
    public void init(String logFilePath, String logName, int maxFileNumber, int maxSize, int maxRetainDays,
                     boolean compress, Config config) {
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable e) {
        Log.d(tag, message, e);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void info(String tag, String message, Throwable e) {
        Log.i(tag, message, e);
    }

    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void warn(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public void flush() {
    }
}
