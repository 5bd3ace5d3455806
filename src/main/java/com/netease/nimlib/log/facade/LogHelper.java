/*
 * Static logging facade that sends every call to one shared Logger: the one given to init, or
 * Logger.getDefault() until init has run. Each method prefixes the tag, passes the message through
 * formatMessage and forwards it at a fixed level. logUi and logCore log at info level under the
 * fixed tags ui and core, and logTest logs at warn level under test.
 */
package com.netease.nimlib.log.facade;

import android.text.TextUtils;

import com.netease.nimlib.log.core.Logger;

/**
 * 日志调用封装
 */
public abstract class LogHelper {

    /**
     * Set only by init; while it is null or empty, tags pass through with no prefix.
     */
    private static String tagPrefix;
    private static Logger logger;

    public static void logUi(String log) {
        getLogger().info(prefixTag("ui"), formatMessage(log));
    }

    public static void logTest(String log) {
        getLogger().warn(prefixTag("test"), formatMessage(log));
    }

    public static void logCore(String log) {
        getLogger().info(prefixTag("core"), formatMessage(log));
    }

    /**
     * With prefix nim, tag ui becomes [nim]ui; with a null or empty prefix the tag is returned as
     * given.
     */
    protected static String prefixTag(String tag) {
        return TextUtils.isEmpty(tagPrefix) ? tag : "[" + tagPrefix + "]" + tag;
    }

    /**
     * Returns the message unchanged; every logging method below routes its message through it.
     */
    protected static String formatMessage(String message) {
        return message;
    }

    /**
     * Stores the logger and prefix before calling logger.init, so later calls use this logger and
     * the new prefix; file, size, retention and compression settings go straight to Logger.init.
     */
    protected static void init(Logger logger, String tagPrefix, String logFilePath, String logName,
                               int maxFileNumber, int maxSize,
                               int maxRetainDays, boolean compress, Logger.Config config) {
        LogHelper.logger = logger;
        LogHelper.tagPrefix = tagPrefix;
        logger.init(logFilePath, logName, maxFileNumber, maxSize, maxRetainDays, compress, config);
    }

    /**
     * Returns Logger.getDefault() on every call until init has stored a logger.
     */
    protected static Logger getLogger() {
        return logger == null ? Logger.getDefault() : logger;
    }

    public static void debug(String tag, String message) {
        getLogger().debug(prefixTag(tag), formatMessage(message));
    }

    public static void debugWithThrowable(String tag, String message, Throwable e) {
        getLogger().debug(prefixTag(tag), formatMessage(message), e);
    }

    public static void info(String tag, String message) {
        getLogger().info(prefixTag(tag), formatMessage(message));
    }

    public static void infoWithThrowable(String tag, String message, Throwable e) {
        getLogger().info(prefixTag(tag), formatMessage(message), e);
    }

    public static void verbose(String tag, String message) {
        getLogger().verbose(prefixTag(tag), formatMessage(message));
    }

    public static void warn(String tag, String message) {
        getLogger().warn(prefixTag(tag), formatMessage(message));
    }

    public static void warnWithThrowable(String tag, String message, Throwable e) {
        getLogger().warn(prefixTag(tag), formatMessage(message), e);
    }

    public static void error(String tag, String message) {
        getLogger().error(prefixTag(tag), formatMessage(message));
    }

    public static void errorWithThrowable(String tag, String message, Throwable e) {
        getLogger().error(prefixTag(tag), formatMessage(message), e);
    }

    /**
     * Logs at error level with an empty message, so only the tag and throwable carry information.
     */
    public static void throwableOnly(String tag, Throwable e) {
        getLogger().error(prefixTag(tag), formatMessage(""), e);
    }

    /**
     * Flushes only a logger stored by init; before init this does nothing, and the default
     * fallback is never flushed here.
     */
    public static void flush() {
        if (logger != null) {
            logger.flush();
        }
    }
}
