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

public class SVGAParser {
    /** ParseCompletion under its obfuscated names: b = onComplete, a = onError. */
    public interface b_2 {
        void b(SVGAVideoEntity videoItem);

        void a();
    }

    public interface ParseCompletion extends b_2 {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();

        @Override
        default void b(SVGAVideoEntity videoItem) {
            onComplete(videoItem);
        }

        @Override
        default void a() {
            onError();
        }
    }

    public static final class Companion {
        private static SVGAParser shared;

        /** setThreadPoolExecutor */
        public void b(ThreadPoolExecutor executor) {
            SVGAParser.executor = executor;
        }

        public synchronized SVGAParser shareParser() {
            if (shared == null) shared = new SVGAParser(null);
            return shared;
        }

        public SVGAParser d() {
            return shareParser();
        }
    }

    /** The companion under its obfuscated name. */
    public static final class a_4 {
        public static SVGAParser d() {
            return Companion.shareParser();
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

    /** init(context) */
    public void y(Context context) {
        this.context = context.getApplicationContext();
    }

    /** decodeFromAssets */
    public void l(String name, b_2 callback) {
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

    /** decodeFromURL */
    public void s(URL url, b_2 callback) {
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

    /** decodeFromInputStream(input, cacheKey, callback, closeInputStream, ...): the last two are taken as callers pass them. */
    public void p(InputStream input, String cacheKey, b_2 callback, boolean closeInputStream, String alias, boolean unused) {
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
    private static void report(byte[] data, b_2 callback) {
        if (callback == null) return;
        if (data == null || data.length == 0) {
            MAIN.post(callback::a);
        } else {
            SVGAVideoEntity entity = new SVGAVideoEntity(data);
            MAIN.post(() -> callback.b(entity));
        }
    }
}
