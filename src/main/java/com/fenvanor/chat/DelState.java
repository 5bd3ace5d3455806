package com.fenvanor.chat;

/**
 * 删除状态
 */
public enum DelState {
    /**
     * 开始删除
     */
    START,

    /**
     * 删除完成
     */
    COMPLETE,

    /**
     * 删除完成通知
     */
    COMPLETE_NOTIFY
}
