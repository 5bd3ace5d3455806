/*
 * Callback contract delivering one string, or two strings at once.
 */
package com.fenvanor.chat.dialog;

public interface TextListener {

    void onTextChanged(String text);

    void onTwoTextsChanged(String text1, String text2);

}
