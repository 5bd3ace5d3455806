/*
 * Key and value string pair. The empty constructor leaves both fields null.
 */
package com.fenvanor.live.bean;

public class LiveEndViewBean {
    public String key, value;

    public LiveEndViewBean() {
    }

    public LiveEndViewBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
