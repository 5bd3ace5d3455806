/*
 * Item type with no fields whose toString always returns the same fixed label.
 */
package com.fenvanor.live.bean;

public class LiveEmptyEntity {
    @Override
    public String toString() {
        return "LiveEmptyEntity{}";
    }
}
