package app.http.core.listener;

import okhttp3.Call;

/**
 * The one callback of the HTTP stack, called on the main thread. A parsed response goes to onSucceed;
 * an envelope the server marks as failed goes to onResult with its code, message and data; a request
 * that fails in transport goes to onFail.
 */
public interface HttpCallback<T> {

    default void onStart(Call call) {
    }

    default void onSucceed(T result) {
    }

    default void onFail(int code, String msg) {
    }

    /** A failure that carries the parsed response (null when there is none). */
    default void onResult(int code, String msg, T data) {
        onFail(code, msg);
    }

    default void onEnd(Call call) {
    }
}
