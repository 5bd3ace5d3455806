/*
 * Has the same reply shape as HttpData, with a typed extra of M, but it extends BaseResponse
 * directly rather than HttpData. RequestHandler therefore treats it as a plain BaseResponse: it
 * never stamps the HttpUrl, never sets up the socket and never calls HttpResponseHandler. At most
 * it shows msg as a toast when the request fails.
 */
package com.fenvanor.common.http.model;

import android.text.TextUtils;

import app.net.http.model.BaseResponse;

import okhttp3.HttpUrl;

public class HttpExtraData<T, M> extends BaseResponse {
    private T data;
    private String url;
    private String callback;
    private HttpUrl httpUrl;
    private M extra;


    public String getCallback() {
        return callback;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public M getExtra() {
        return extra;
    }

    public HttpUrl getHttpUrl() {
        return httpUrl;
    }

    public String getMessage() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isRequestSucceed() {
        // Success when status is "OK" or code is 0, either alone. For example, a null status with
        // code 0 passes.
        return TextUtils.equals(status, "OK") || code == 0;
    }

    public boolean isTokenFailure() {
        return code == 1001;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtra(M extra) {
        this.extra = extra;
    }

    public void setHttpUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public String toString() {
        // The text starts with HttpData and leaves out extra.
        return "HttpData{" +
                "data=" + data +
                ", url='" + url + '\'' +
                ", callback='" + callback + '\'' +
                ", httpUrl=" + httpUrl +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
