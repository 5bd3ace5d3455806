/*
 * Exception that carries the HttpData response alongside its message, so handlers can read the
 * server's result through getHttpData; the data is stored exactly as passed, including null.
 */
package com.fenvanor.common.http.exception;

import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.http.exception.HttpException;

public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    public HttpData<?> getHttpData() {
        return mData;
    }
}
