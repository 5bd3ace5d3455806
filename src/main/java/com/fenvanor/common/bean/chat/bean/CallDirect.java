package com.fenvanor.common.bean.chat.bean;

/**
 * Who started the call: this user (CALLER) or the other side (ANSWER). CallData parcels the ordinal.
 */
public enum CallDirect {
    CALLER, ANSWER
}
