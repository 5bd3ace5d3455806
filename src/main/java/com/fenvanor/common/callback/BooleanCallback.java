package com.fenvanor.common.callback;

/**
 * 布尔值回调接口
 */
public interface BooleanCallback {

    /**
     * 回调方法
     *
     * @param aBoolean 布尔值
     */
    void onResult(boolean aBoolean);
}
