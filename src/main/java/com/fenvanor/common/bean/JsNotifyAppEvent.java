/*
 * Wraps a single string given to the constructor. The field is package-private and has no getter.
 */
package com.fenvanor.common.bean;

public class JsNotifyAppEvent {
    String jsonStr;

    public JsNotifyAppEvent(String s) {
        this.jsonStr = s;
    }
}
