/*
 * Carries one request's owner, request object, resolved URL and parameter map from HttpRequest to
 * the handler and interceptor; getRequestApi and getRequestInfo return the same object.
 */
package app.core.http.request;

import androidx.lifecycle.LifecycleOwner;

import app.http.core.config.RequestParams;

import java.util.Map;

/** One request on its way: its owner, what it sends and where. */
public class RequestTask<T> {
    private final LifecycleOwner owner;
    private final RequestParams params;
    private final String url;
    private final Map<String, Object> values;

    public RequestTask(LifecycleOwner owner, RequestParams params, String url, Map<String, Object> values) {
        this.owner = owner;
        this.params = params;
        this.url = url;
        this.values = values;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public RequestParams getRequestApi() {
        return params;
    }

    public RequestParams getRequestInfo() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        // Built from all three parts, so url U, values {a=1} and no payload give "U?{a=1}#null";
        // params must be non-null.
        return url + "?" + values + "#" + params.getPayload();
    }
}
