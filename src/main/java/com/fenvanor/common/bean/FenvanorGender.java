/*
 * Maps MALE to the int code 1 and FEMALE to 0, read through getValue.
 */
package com.fenvanor.common.bean;

public enum FenvanorGender {
    MALE(1), FEMALE(0);

    private final int value;

    FenvanorGender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
