package app.http.interceptor;

import app.core.http.request.RequestTask;

import com.fenvanor.http.model.HttpParams;
import com.fenvanor.http.model.RequestHeaders;

import okhttp3.Request;
import okhttp3.Response;

/** Hooks the engine calls for every request: add headers, rewrite the request, look at the response. */
public interface HttpInterceptor {
    void addHeaders(RequestTask<?> task, HttpParams httpParams, RequestHeaders headers);

    Request interceptRequest(RequestTask<?> task, Request request);

    Response interceptResponse(RequestTask<?> task, Response response);
}
