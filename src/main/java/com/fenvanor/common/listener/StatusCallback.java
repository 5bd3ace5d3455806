package com.fenvanor.common.listener;

/**
 * 状态回调接口
 */
public interface StatusCallback {

    /**
     * 状态变化回调方法
     * @param status 状态标识
     * @param isEnabled 是否启用
     */
    void onStatusChanged(String status, boolean isEnabled);
}
