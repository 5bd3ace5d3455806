package com.fenvanor.common.bean;

/**
 * EventBus event carrying the TikTok authorization code back to the screen that asked for it.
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
