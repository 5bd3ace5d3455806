/*
 * Carries one boolean, isAutoOpen, which the no-argument constructor leaves false.
 */
package com.fenvanor.common.bean;

public class BtnGoMatchEvent {
    public boolean isAutoOpen;

    public BtnGoMatchEvent() {
    }

    public BtnGoMatchEvent(boolean isAutoOpen) {
        this.isAutoOpen = isAutoOpen;
    }
}
