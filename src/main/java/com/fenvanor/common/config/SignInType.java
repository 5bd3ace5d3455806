package com.fenvanor.common.config;

/**
 * Sign-in ways (FenvanorUserInfo.loginWay) with the label analytics report.
 */
public enum SignInType {
    PHONE(1, "phone"), EMAIL(2, "email"), GOOGLE(3, "google"), FACEBOOK(4, "facebook"), TIKTOK(5, "tiktok");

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
