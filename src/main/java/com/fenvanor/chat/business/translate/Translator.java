/*
 * Translation contract taking source and target languages, the text, and a result callback.
 */
package com.fenvanor.chat.business.translate;

public interface Translator {
    void translate(String source, String target, String text, TranslateCallback callback);
}
