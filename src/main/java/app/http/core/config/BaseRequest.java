package app.http.core.config;

import com.fenvanor.http.model.HttpParams;

/** A request made of a path and parameters; subclasses may add RequestHost, RequestBodyType or CacheStrategy. */
public class BaseRequest implements RequestParams {
    private final String api;
    private final HttpParams params;

    public BaseRequest(String api) {
        this(api, null);
    }

    public BaseRequest(String api, HttpParams params) {
        this.api = api;
        this.params = params;
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public HttpParams getHttpParams() {
        return params;
    }

    @Override
    public String getPayload() {
        return null;
    }
}
