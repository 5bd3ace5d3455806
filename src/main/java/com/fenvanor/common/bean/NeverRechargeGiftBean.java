package com.fenvanor.common.bean;

/**
 * First-recharge gift popup: gift images (comma list), description and button text.
 */
public class NeverRechargeGiftBean {
    private String img;
    private String desc;
    private String msg;

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }
}
