package com.fenvanor.common.bean.chat.bean;

/**
 * State of the current call. CallData parcels the ordinal: keep the order.
 */
public enum CallStatus {
    IDLE, CALLING, WAITING
}
