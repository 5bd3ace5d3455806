/*
 * Gives the listener adapters in the payment facade a place to send callbacks they do not handle
 * themselves. Every method here has an empty body, so a callback passed in stops here and reaches
 * no listener or caller. Each method takes the adapter that received the callback, followed by the
 * same arguments as the matching PayListener method.
 */
package com.fenvanor.pay.callback;

import com.fenvanor.pay.core.billing.entity.OrderEntity;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.ProductEntity;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;

import java.util.List;

/**
 * 未处理回调的默认空实现
 */
public final class CallbackDispatcher {

    /**
     * The listener argument is never read, so calling any of these methods has no effect on it.
     */
    public static void dispatchDisconnected(PayListener listener) {
    }

    public static void dispatchPurchased(PayListener listener, PayControlResult result, List<PurchaseEntity> entities) {
    }

    public static void dispatchConsumed(PayListener listener, PayControlResult result, String message) {
    }

    public static void dispatchQueried(PayListener listener, PayControlResult result, List<PurchaseEntity> entities) {
    }

    public static void dispatchProductsQueried(PayListener listener, PayControlResult result, List<ProductEntity> products) {
    }

    public static void dispatchConnected(PayListener listener, PayControlResult result) {
    }

    public static void dispatchHistoryQueried(PayListener listener, PayControlResult result, List<OrderEntity> entities) {
    }

    public static void dispatchAcknowledged(PayListener listener, PayControlResult result, String message) {
    }
}
