package com.fenvanor.pay.callback;

import androidx.annotation.NonNull;

import com.fenvanor.pay.core.billing.entity.PayControlResult;

/**
 * 结果回调
 * @param <T> 结果数据类型
 */
public interface ResultCallback<T> {

    /**
     * 回调结果
     * @param payControlResult 结果
     * @param obj 数据
     */
    void onResult(@NonNull PayControlResult payControlResult , @NonNull T obj);
}
