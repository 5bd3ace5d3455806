package app.http.core.config;

import com.fenvanor.http.model.HttpParams;

/** What a request sends: the path, its parameters and an optional JSON payload. */
public interface RequestParams {
    String getApi();

    HttpParams getHttpParams();

    String getPayload();
}
