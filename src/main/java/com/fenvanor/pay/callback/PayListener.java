package com.fenvanor.pay.callback;

import androidx.annotation.NonNull;

import com.fenvanor.pay.core.billing.entity.OrderEntity;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.ProductEntity;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;

import java.util.List;

/**
 * 支付相关接口
 */
public interface PayListener {

    /**
     * 服务断开
     */
    void onDisconnected();

    /**
     * 购买结果
     * @param payControlResult 结果
     * @param list 结果
     */
    void onPurchased(@NonNull PayControlResult payControlResult , @NonNull List<PurchaseEntity> list);

    /**
     * 消耗结果
     * @param payControlResult 结果
     * @param message 订单号
     */
    void onConsumed(@NonNull PayControlResult payControlResult , @NonNull String message);

    /**
     * 查询结果
     * @param payControlResult 结果
     * @param list 结果
     */
    void onQueried(@NonNull PayControlResult payControlResult , @NonNull List<PurchaseEntity> list);

    /**
     * 查询商品结果
     * @param payControlResult 结果
     * @param list 结果
     */
    void onProductsQueried(@NonNull PayControlResult payControlResult , @NonNull List<ProductEntity> list);

    /**
     * 连接结果
     * @param payControlResult 结果
     */
    void onConnected(@NonNull PayControlResult payControlResult);

    /**
     * 查询历史
     * @param payControlResult 结果
     * @param list 查询历史
     */
    void onHistoryQueried(@NonNull PayControlResult payControlResult , @NonNull List<OrderEntity> list);

    /**
     * 确认订单
     * @param payControlResult 结果
     * @param message 订单号
     */
    void onAcknowledged(@NonNull PayControlResult payControlResult , @NonNull String message);
}
