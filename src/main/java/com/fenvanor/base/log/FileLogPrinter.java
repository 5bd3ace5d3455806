/*
 * Writes log lines to a file. Each printer starts its own background HandlerThread and gives its
 * looper to a FileLogStrategy write handler capped at maxBytes. That strategy is wrapped in a CSV
 * format strategy, which every log call passes through.
 */
package com.fenvanor.base.log;

import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

import java.io.File;

public class FileLogPrinter implements LogAdapter {

    @NonNull
    private final FormatStrategy logger;

    /**
     * 构建文件日志对象
     *
     * @param maxBytes 最大字节数
     */
    public FileLogPrinter(File fileSavePath, int maxBytes) {
        // The thread name includes the path, so printers for different files get threads that can
        // be told apart.
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + fileSavePath);
        ht.start();
        FileLogStrategy.WriteHandler formatStrategy = new FileLogStrategy.WriteHandler(ht.getLooper(), fileSavePath, maxBytes);
        FileLogStrategy csvFormatStrategy = new FileLogStrategy(formatStrategy);
        logger = CsvFormatStrategy.newBuilder()
                .logStrategy(csvFormatStrategy)
                .build();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        logger.log(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // Every priority and tag is accepted; this level does no filtering.
        return true;
    }

}
