/*
 * A single shared instance reports, through isEnabled, a private static flag initialised to true.
 */
package com.fenvanor.common.viewbindingdelegate;

public final class BindingConfig {

    public static final BindingConfig instance = new BindingConfig();

    private BindingConfig() {}

    private static boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
