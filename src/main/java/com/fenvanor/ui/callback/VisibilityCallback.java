/*
 * Callback with one method that reports a visibility change as a boolean.
 */
package com.fenvanor.ui.callback;

public interface VisibilityCallback {
    /**
     * 可见状态监听
     */
    void onVisibilityChanged(boolean visibility);

}
