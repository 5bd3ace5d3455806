/*
 * Pairs each sign-in way with a number and a lowercase label. The numbers are given explicitly, so
 * reordering the constants does not change them.
 */
package com.fenvanor.common.config;

/**
 * Sign-in ways (FenvanorUserInfo.loginWay) with the label analytics report.
 */
public enum SignInType {
    FACEBOOK(0, "facebook"), GOOGLE(1, "google"), TIKTOK(2, "tiktok"), PHONE(3, "phone"), EMAIL(4, "email");

    private final int value;
    private final String label;

    SignInType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
