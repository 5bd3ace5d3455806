/*
 * Listener for plugin visibility and selection; only onShow must be implemented.
 */
package com.fenvanor.common.plugin

interface PluginListener {
    fun onShow()
    fun onHide() {}
    fun onSelect(value: String) {}
}
