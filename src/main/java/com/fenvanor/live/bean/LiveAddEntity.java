/*
 * Field-less item type that LiveAddBinder is declared for. toString returns a fixed label.
 */
package com.fenvanor.live.bean;

public class LiveAddEntity {

    @Override
    public String toString() {
        return "LiveAddEntity{}";
    }
}
