/*
 * Callback that reports one selected integer index to its listener.
 */
package com.fenvanor.common.dialog;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
