/*
 * Holds a process-wide mutable on/off flag and two token strings in one singleton, readable from
 * Java as statics.
 */
package com.fenvanor.common.config.settings

object ConfigStore {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    var primaryToken: String = "f21032908"

    @JvmStatic
    var secondaryToken: String = "f21033009"
}
