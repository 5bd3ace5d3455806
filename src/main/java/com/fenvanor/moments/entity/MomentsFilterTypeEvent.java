package com.fenvanor.moments.entity;

/**
 * Wraps one int filter type, set in the constructor, in a public mutable field.
 */
public class MomentsFilterTypeEvent {
    public MomentsFilterTypeEvent(int filterType) {
        this.filterType = filterType;
    }

    public int filterType;
}
