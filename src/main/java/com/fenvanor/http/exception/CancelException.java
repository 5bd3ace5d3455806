/*
 * HttpException subclass with no extra state; callers distinguish it only by type.
 */
package com.fenvanor.http.exception;

public class CancelException extends HttpException {
    public CancelException(String message) {
        super(message);
    }

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
