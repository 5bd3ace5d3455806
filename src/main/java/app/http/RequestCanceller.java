/*
 * Cancels OkHttp calls whose request tag equals a given string, and creates lifecycle-bound
 * request helpers for a LifecycleOwner.
 */
package app.http;

import androidx.lifecycle.LifecycleOwner;

import app.core.http.request.HttpRequest;
import app.core.http.request.OwnerBinder;
import app.core.http.request.OwnerScope;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class RequestCanceller {

    public static void cancelForTarget(Object target) {
        cancelByTag(RequestTags.getTag(target));
    }

    /**
     * A null argument does nothing. Queued and running calls are both scanned, because a matching
     * call may still be waiting or may already be executing. A tag matches only if it equals the
     * string, so a null or non-String tag is never cancelled.
     */
    public static void cancelByTag(String tagOrUrl) {
        if (tagOrUrl == null) return;
        OkHttpClient client = NetworkManager.getInstance().getClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tagOrUrl.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tagOrUrl.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Each call to one of these bind methods returns a new object for the owner.
     */
    public static OwnerBinder bindDefault(LifecycleOwner owner) {
        return new OwnerBinder(owner);
    }

    public static OwnerScope bindOwnerScope(LifecycleOwner owner) {
        return new OwnerScope(owner);
    }

    public static HttpRequest bindOwnerHandle(LifecycleOwner owner) {
        return new HttpRequest(owner);
    }
}
