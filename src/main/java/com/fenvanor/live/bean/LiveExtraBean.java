/*
 * Holds a single int, micStatus, with no other state or behavior.
 */
package com.fenvanor.live.bean;

public class LiveExtraBean {

    /**
     * mic在线状态
     */
    public int micStatus;
}
