// Stand-in for SVGAPlayer's SVGAParser: loads an animation file from assets, a URL or a stream off the main thread and reports it to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Unlike SVGAPlayer's parser, which decodes the SVGA format and caches downloads, this one only
 * reads the raw bytes on a background executor and posts the result to the main thread.
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private static SVGAParser shared;

        public void setThreadPoolExecutor(ThreadPoolExecutor executor) {
            SVGAParser.executor = executor;
        }

        public synchronized SVGAParser shareParser() {
            if (shared == null) shared = new SVGAParser(null);
            return shared;
        }
    }

    public static final Companion Companion = new Companion();
    private static Executor executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SVGAParser");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return Companion.shareParser();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        executor.execute(() -> {
            if (context == null) {
                report(null, callback);
                return;
            }
            try (InputStream in = context.getAssets().open(name)) {
                report(readAll(in), callback);
            } catch (IOException e) {
                report(null, callback);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() / 100 != 2) {
                    report(null, callback);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    report(readAll(in), callback);
                }
            } catch (IOException | RuntimeException e) {
                report(null, callback);
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

    /** The last two arguments are taken as callers pass them. */
    public void decodeFromInputStream(InputStream input, String cacheKey, ParseCompletion callback, boolean closeInputStream, String alias, boolean unused) {
        executor.execute(() -> {
            try {
                report(readAll(input), callback);
            } catch (IOException e) {
                report(null, callback);
            } finally {
                if (closeInputStream) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** An empty or unreadable file is a parse error. */
    private static void report(byte[] data, ParseCompletion callback) {
        if (callback == null) return;
        if (data == null || data.length == 0) {
            MAIN.post(callback::onError);
        } else {
            // Any non-empty bytes count as a loaded animation, while the library calls onError
            // when the data is not a valid SVGA file.
            SVGAVideoEntity entity = new SVGAVideoEntity(data);
            MAIN.post(() -> callback.onComplete(entity));
        }
    }
}
