package com.fenvanor.base.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Hands each formatted line to a {@link WriteHandler}, which appends it to a log file off the
 * caller's thread.
 */
public class FileLogStrategy implements LogStrategy {

    @NonNull
    private final Handler handler;

    public FileLogStrategy(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    /**
     * Appends to logs_N.csv in the folder, moving on to the next N once a file reaches maxFileSize.
     */
    static class WriteHandler extends Handler {

        private final File folder;
        private final int maxFileSize;

        WriteHandler(@NonNull Looper looper, @NonNull File folder, int maxFileSize) {
            super(looper);
            this.folder = folder;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            try (FileWriter writer = new FileWriter(logFile(), true)) {
                writer.append(content);
                writer.flush();
            } catch (IOException ignored) {
                // a failed write loses this line only
            }
        }

        private File logFile() {
            folder.mkdirs();
            int index = 0;
            File file = new File(folder, "logs_" + index + ".csv");
            while (file.exists() && file.length() >= maxFileSize) {
                file = new File(folder, "logs_" + ++index + ".csv");
            }
            return file;
        }
    }
}
