/*
 * Holds one parsed server reply with a payload of type T, adding the payload, URL, callback and
 * HttpUrl to the code, msg and status inherited from BaseResponse. RequestHandler fills it with
 * Gson, stamps the HttpUrl, and then uses isRequestSucceed to decide between showing the message
 * and passing the reply to HttpResponseHandler.
 */
package com.fenvanor.common.http.model;

import android.text.TextUtils;

import app.net.http.model.BaseResponse;

import okhttp3.HttpUrl;

/**
 * 回复类
 */
public class HttpData<T> extends BaseResponse {
    /**
     * data and url have no setters here, so they take their values from Gson parsing.
     */
    private T data;
    private String url;
    private String callback;
    private HttpUrl httpUrl;

    private Object extra;

    public String getCallback() {
        return callback;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Object getExtra() {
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
        // Either test alone is enough, so a reply with status "FAIL" but code 0 still succeeds. A
        // null status simply fails the first test.
        return TextUtils.equals(status, "OK") || code == 0;
    }

    /**
     * RequestHandler uses this same 1001 on the HttpData it builds for a TokenException.
     */
    public boolean isTokenFailure() {
        return code == 1001;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHttpUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public String toString() {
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
