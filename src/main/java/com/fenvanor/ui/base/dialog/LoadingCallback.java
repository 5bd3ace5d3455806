/*
 * Pair of hooks marking the start and end of a loading phase.
 */
package com.fenvanor.ui.base.dialog;

public interface LoadingCallback {
    void onLoadingStart();

    void onLoadingEnd();
}
