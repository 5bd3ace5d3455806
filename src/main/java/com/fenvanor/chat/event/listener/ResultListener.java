/*
 * Callback receiving either a string result or an integer error code.
 */
package com.fenvanor.chat.event.listener;

public interface ResultListener {
    void onResult(String result);

    void onError(int errorCode);
}
