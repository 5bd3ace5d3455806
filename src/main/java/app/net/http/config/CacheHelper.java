/*
 * Keeps results in JSON files named by the MD5 hex digest of the task's cache key, under an
 * http-cache folder. readCache returns null instead of throwing, whether the file is missing,
 * stale, unreadable or unparsable. writeCache reports success as a boolean. Both go through the
 * shared Gson, so a result is read back with the same String handling it was written with.
 */
package app.net.http.config;

import app.core.http.request.RequestTask;
import app.json.gson.util.GsonProvider;

import com.fenvanor.base.application.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Response;
import okio.ByteString;

/** Results cached as JSON files under the app's cache dir, keyed by the request's path and parameters. */
public final class CacheHelper {
    private CacheHelper() {
    }

    private static File cacheFile(RequestTask<?> task) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "http-cache");
        // Hashing gives a fixed 32-character hex file name, whatever characters the path and
        // parameters contain.
        return new File(dir, ByteString.encodeUtf8(task.getCacheKey()).md5().hex());
    }

    /** The cached result, or null when there is none or it is older than cacheTime ms. */
    public static Object readCache(ResponseHandler handler, RequestTask<?> task, Type type, long cacheTime) {
        File file = cacheFile(task);
        // Age is now minus lastModified, so with cacheTime Long.MAX_VALUE an existing file never
        // counts as stale.
        if (!file.isFile() || System.currentTimeMillis() - file.lastModified() > cacheTime) return null;
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return GsonProvider.getGson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeCache(ResponseHandler handler, RequestTask<?> task, Response response, Object result) {
        if (result == null) return false;
        File file = cacheFile(task);
        try {
            // mkdirs creates http-cache on the first write; its result goes unchecked, so a
            // failure surfaces as the IOException from Files.write.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), GsonProvider.getGson().toJson(result).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
