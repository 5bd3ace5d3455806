/*
 * Same constructors as HttpException; catching this type separates it from sibling failures.
 */
package com.fenvanor.http.exception;

public class NetworkException extends HttpException {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
