/*
 * Adds nothing to HttpException; its type alone lets handlers single it out.
 */
package com.fenvanor.http.exception;

public class DataException extends HttpException {
    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
