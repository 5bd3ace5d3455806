/*
 * Declares a single no-argument callback, onClose, for receiving a close notification.
 */
package com.fenvanor.common.plugin;

public interface PluginCloseListener {
    void onClose();
}
