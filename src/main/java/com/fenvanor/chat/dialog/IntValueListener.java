/*
 * Callback contract that delivers a single int value to its receiver.
 */
package com.fenvanor.chat.dialog;

public interface IntValueListener {
    void onValueChanged(int value);
}
