/*
 * HttpException by type only; message and cause go straight to the parent.
 */
package com.fenvanor.http.exception;

public class ServerException extends HttpException {
    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
