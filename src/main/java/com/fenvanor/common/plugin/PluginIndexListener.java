/*
 * Declares one callback, onIndexChanged, that receives a single int named drawColor.
 */
package com.fenvanor.common.plugin;

public interface PluginIndexListener {
    void onIndexChanged(int drawColor);
}
