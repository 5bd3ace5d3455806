package com.fenvanor.websocket.utils;

/**
 * 事件监听器接口
 */
public interface EventListener {
    /**
     * 事件发生时回调
     *
     * @param event      事件ID
     * @param jsonObject 事件发送方携带的数据
     */
    void onEvent(EventID event, String jsonObject);
}
