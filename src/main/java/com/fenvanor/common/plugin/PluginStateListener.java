/*
 * Declares two callbacks: one receives an int named drawColor, the other a boolean visibility
 * flag.
 */
package com.fenvanor.common.plugin;

public interface PluginStateListener {
    void onIndexChanged(int drawColor);

    void onVisibilityChanged(boolean visible);
}
