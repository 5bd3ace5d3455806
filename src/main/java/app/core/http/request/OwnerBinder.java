/*
 * Downloads a URL to a file on OkHttp's worker thread and reports start, percent progress,
 * completion or error to a DownloadListener. Every report goes through report(), so it runs on the
 * main thread and only while the owner is not DESTROYED. url and file must be set before start();
 * the request carries the owner's tag, so cancelling by the owner stops it.
 */
package app.core.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.http.NetworkManager;
import app.http.RequestTags;
import app.http.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A download bound to an owner: url(...).file(...).listener(...).start() writes the body to the file. */
public class OwnerBinder {
    private final LifecycleOwner owner;
    private String url;
    private File file;
    private DownloadListener listener;

    public OwnerBinder(LifecycleOwner owner) {
        this.owner = owner;
    }

    public OwnerBinder url(String url) {
        this.url = url;
        return this;
    }

    public OwnerBinder file(String path) {
        this.file = new File(path);
        return this;
    }

    public OwnerBinder filePath(String path) {
        return file(path);
    }

    public OwnerBinder listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        NetworkManager manager = NetworkManager.getInstance();
        // A relative URL is prefixed with the server host, with no separator added.
        String target = url.startsWith("http://") || url.startsWith("https://") ? url : manager.getServer().getHost() + url;
        Request request = new Request.Builder().url(target).tag(RequestTags.getTag(owner)).get().build();
        // onStart is reported before the call is enqueued, so it comes ahead of every other
        // report.
        report(() -> listener.onStart(file));
        manager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same delete-and-report path as a write error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength() is -1 when the length is unknown; then no progress is
                    // reported, only completion.
                    long total = body.contentLength();
                    long done = 0;
                    int reported = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Percent in long arithmetic, reported only when it changes: with
                            // total 20000 and full 8192-byte reads, 40, 81, then 100.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (total > 0 && progress != reported) {
                                reported = progress;
                                report(() -> listener.onProgress(file, progress));
                            }
                        }
                    }
                    report(() -> {
                        listener.onComplete(file);
                        listener.onEnd(file);
                    });
                } catch (IOException e) {
                    // The partial file is deleted before onError is reported.
                    file.delete();
                    failed(e);
                }
            }
        });
    }

    private void failed(Exception e) {
        report(() -> {
            listener.onError(file, e);
            listener.onEnd(file);
        });
    }

    /** Listener calls run on the main thread while the owner lives. */
    private void report(Runnable call) {
        // Without a listener nothing is reported at all.
        if (listener == null) return;
        RequestTags.runOnUiThread(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) call.run();
        });
    }
}
