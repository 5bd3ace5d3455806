/*
 * Message-only HttpException subtype, with an optional cause, that callers can catch apart from
 * other HTTP failures.
 */
package com.fenvanor.common.http.exception;

import com.fenvanor.http.exception.HttpException;

public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
