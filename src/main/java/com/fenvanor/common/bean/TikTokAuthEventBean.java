package com.fenvanor.common.bean;

/**
 * Posted on the EventBus by the TikTok entry activity with the authorization code of a sign-in or
 * a binding.
 */
public class TikTokAuthEventBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
