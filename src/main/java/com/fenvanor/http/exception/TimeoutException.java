/*
 * Distinct HttpException type; it shares its simple name with
 * java.util.concurrent.TimeoutException.
 */
package com.fenvanor.http.exception;

public class TimeoutException extends HttpException {
    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
