package app.http.listener;

import java.io.File;

/** Progress of a download, called on the main thread. */
public interface DownloadListener {
    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
