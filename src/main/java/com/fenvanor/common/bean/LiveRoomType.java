package com.fenvanor.common.bean;

/**
 * Has no constants, so values() is always empty.
 */
public enum LiveRoomType {
    ;
}
