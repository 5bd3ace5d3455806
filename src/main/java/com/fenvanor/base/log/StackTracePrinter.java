/*
 * Formats each log call with the method, file and line of the code that called the logger, plus
 * the current thread name, and writes it to logcat. log takes a stack trace, and captureCallerInfo
 * skips logger frames to find the first outside caller.
 */
package com.fenvanor.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogcatLogStrategy;

public class StackTracePrinter implements FormatStrategy {

    private final LogcatLogStrategy delegate = new LogcatLogStrategy();

    /**
     * Caller details sit in fields shared across calls, which is why log is synchronized; if no
     * frame qualifies, they keep the previous call's values, or null and 0 on the first call.
     */
    private String fileName;
    private String methodName;
    private int lineNumber;

    // Finds the first stack frame outside the logging classes
    private void captureCallerInfo(StackTraceElement[] stackTrace) {
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (className.equals(StackTracePrinter.class.getName())) {
                continue;
            }
            if (className.equals(AndroidLogAdapter.class.getName())) {
                continue;
            }
            if (className.equals("com.orhanobut.logger.LoggerPrinter")) {
                continue;
            }
            if (className.equals("com.orhanobut.logger.Logger")) {
                continue;
            }
            if (className.equals("com.fenvanor.base.log.FenvanorLogUtils")) {
                continue;
            }
            fileName = element.getFileName();
            methodName = element.getMethodName();
            lineNumber = element.getLineNumber();
            break;
        }
    }

    @Override
    public synchronized void log(int priority, @Nullable String tag, @NonNull String message) {
        // The Throwable is created but never thrown, only to read the call stack, whose top frame
        // is this method.
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        captureCallerInfo(stackTrace);

        StringBuilder readFormat = new StringBuilder();
        readFormat.append(methodName);
        readFormat.append(" ");
        readFormat.append("(");
        readFormat.append(fileName);
        readFormat.append(":");
        readFormat.append(lineNumber);
        readFormat.append(")");
        readFormat.append(message);
        readFormat.append("\n");
        readFormat.append("currentThreadName");
        readFormat.append("=");
        readFormat.append(Thread.currentThread().getName());

        // The caller's file name is used as the logcat tag in place of the tag passed in.
        delegate.log(priority, fileName, readFormat.toString());
    }
}
