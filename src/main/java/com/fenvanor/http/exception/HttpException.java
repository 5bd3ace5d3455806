/*
 * Checked base for request exceptions, taking a message and an optional cause.
 */
package com.fenvanor.http.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
