package com.fenvanor.common.bean;

/**
 * A chip of user info: text with an icon resource, or with an icon URL.
 */
public class UserAttributesBean {
    private final String name;
    private final int res;
    private String url;

    public UserAttributesBean(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    public String getUrl() {
        return url;
    }
}
