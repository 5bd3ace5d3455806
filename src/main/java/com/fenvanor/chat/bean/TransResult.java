package com.fenvanor.chat.bean;

/** The translated text (dst) of its source (src). */
public class TransResult {
    private String src;
    private String dst;

    public String getDst() {
        return dst;
    }
}
