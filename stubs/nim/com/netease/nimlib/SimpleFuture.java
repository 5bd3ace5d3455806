// Stand-in for the NetEase IM SDK: a future whose result is known when the call returns.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * The callback runs inside setCallback and abort never cancels, while the SDK's futures report
 * only once the server answers.
 */
public class SimpleFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;

    private SimpleFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> SimpleFuture<T> success(T result) {
        return new SimpleFuture<>(200, result);
    }

    public static <T> SimpleFuture<T> failed(int code) {
        return new SimpleFuture<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }

    @Override
    public boolean abort() {
        return false;
    }
}
