package com.fenvanor.common.listener;

/**
 * 消息回调接口
 */
public interface MessageCallback {

    /**
     * 回调方法
     *
     * @param message 消息内容
     */
    void onMessage(String message);
}
