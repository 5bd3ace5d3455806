/*
 * Wraps one public mutable boolean so a flag can be passed and changed by reference.
 */
package com.fenvanor.common.video.focus;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
