/*
 * Receives a translation outcome: the translated text, or an integer error code.
 */
package com.fenvanor.chat.business.translate;

public interface TranslateCallback {
    void onSuccess(String result);

    void onError(int code);
}
