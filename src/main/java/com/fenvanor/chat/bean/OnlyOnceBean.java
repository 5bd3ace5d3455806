/*
 * Holds a picture URL and a local URL, with a getter and a setter for each.
 */
package com.fenvanor.chat.bean;

public final class OnlyOnceBean {

    private String picUrl;
    private String localUrl;

    public final String getLocalUrl() {
        return this.localUrl;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return "OnlyOnceBean(picUrl=" + this.picUrl + ", localUrl=" + this.localUrl + ")";
    }

    public OnlyOnceBean() {
    }

    /**
     * Sets only picUrl. localUrl stays null until setLocalUrl is called, just as with the no-arg
     * constructor.
     */
    public OnlyOnceBean(String picUrl) {
        this.picUrl = picUrl;
    }
}
