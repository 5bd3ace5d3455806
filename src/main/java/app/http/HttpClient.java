/*
 * Factories for HttpRequest: post and get preset the method, create keeps its default of POST, and
 * bindOwnerHandle hands off to RequestCanceller.
 */
package app.http;

import androidx.lifecycle.LifecycleOwner;

import app.core.http.request.HttpRequest;

/** Requests with an explicit HTTP method. */
public final class HttpClient {
    private HttpClient() {
    }

    public static HttpRequest post(LifecycleOwner owner) {
        return new HttpRequest(owner).method("POST");
    }

    public static HttpRequest get(LifecycleOwner owner) {
        return new HttpRequest(owner).method("GET");
    }

    public static HttpRequest create(LifecycleOwner owner) {
        return new HttpRequest(owner);
    }

    public static HttpRequest bindOwnerHandle(LifecycleOwner owner) {
        return RequestCanceller.bindOwnerHandle(owner);
    }
}
