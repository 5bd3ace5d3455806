/*
 * Holds one public boolean flag, set by the constructor and writable afterwards.
 */
package com.fenvanor.mine.event;

public class MainScroll {
    public boolean isVpCanScroll;

    public MainScroll(boolean isVpCanScroll) {
        this.isVpCanScroll = isVpCanScroll;
    }
}
