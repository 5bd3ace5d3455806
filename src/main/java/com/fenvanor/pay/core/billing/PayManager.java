/*
 * Static front for one private billing facade instance, adding retry logic for consuming and
 * acknowledging purchases. Loading the class registers PayListenerImpl on the facade, so purchase
 * and query results flow back through it: handlePurchases consumes consumable products and
 * acknowledges unacknowledged ones when the matching enable flag is on, and onConsumed and
 * onAcknowledged re-issue a failed call up to three times per counter. Connection, product and
 * history events go to CallbackDispatcher unchanged. Most other public static methods delegate
 * directly to the facade.
 */
package com.fenvanor.pay.core.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.pay.callback.CallbackDispatcher;
import com.fenvanor.pay.callback.PayListener;
import com.fenvanor.pay.callback.ResultCallback;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.ProductEntity;
import com.fenvanor.pay.core.billing.entity.ProductInfo;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;
import com.fenvanor.pay.log.PayLog;

import java.util.List;

public class PayManager {
    /**
     * Both flags start off; while both are off handlePurchases does nothing, and failed consumes
     * or acknowledgements are not retried.
     */
    public static boolean consumeEnabled = false;
    public static boolean acknowledgeEnabled = false;//确认购买
    private final static com.fenvanor.pay.facade.PayManager billing = new com.fenvanor.pay.facade.PayManager();
    /**
     * Shared by all purchase tokens rather than kept per token; handlePurchases zeroes both before
     * each batch.
     */
    private static int consumeRetryCount = 0;
    private static int acknowledgeRetryCount = 0;

    static {
        // Runs once when the class loads, so the internal listener is attached before any static
        // method below reaches the facade.
        billing.addListener(new PayListenerImpl());
    }


    public static void acknowledgePurchase(@NonNull final String purchaseToken) {
        billing.acknowledgePurchase(purchaseToken, null);
    }

    public static void addListener(PayListener listener) {
        billing.addListener(listener);
    }


    /**
     * Each code becomes its own ProductInfo carrying the shared productType and is added to the
     * facade one at a time; an empty varargs list makes no facade call.
     */
    public static void queryProducts(@NonNull String productType, @NonNull final String... productCodes) {
        for (String productCode : productCodes) {
            try {
                if (productCode.isEmpty()) {
                    throw new Exception("productCode不能为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
                PayLog.error(e.getMessage());
            }

            ProductInfo productInfo = new ProductInfo();
            productInfo.setProductCode(productCode);
            productInfo.setProductType(productType);
            billing.addProductConfig(productInfo);
        }

    }

    public static void startConnection() {
        billing.clearProductConfigs();
    }

    public static void consumePurchase(@NonNull final String purchaseToken) {
        billing.consumePurchase(purchaseToken, null);
    }

    public static void destroy() {
        billing.syncProductConfigs();
    }

    /**
     * 初始化支付模块
     */
    public static void initialize(Context ctx) {
        billing.init(ctx);
    }

    /**
     * 商品的购买方法
     */
    public static void purchase(Activity activity, @NonNull final String productCode, @NonNull final String accountId, @Nullable final ResultCallback<List<PurchaseEntity>> callback) {
        billing.purchase(activity, productCode, accountId, callback);
    }


    public static void logoutPayment() {
        billing.queryPurchases(null);
    }

    public static void queryProductDetails(ResultCallback<List<ProductEntity>> callback) {
        billing.queryProducts(callback);
    }

    public static void removeListener(PayListener listener) {
        billing.removeListener(listener);
    }

    /**
     * 重置重试计数器
     */
    private static void resetRetryCounts() {
        consumeRetryCount = 0;
        acknowledgeRetryCount = 0;
    }

    static void resetCounters() {
        resetRetryCounts();
    }

    public static void setAcknowledgeEnabled(boolean enabled) {
        PayManager.acknowledgeEnabled = enabled;
    }

    public static void setConsumeEnabled(boolean enabled) {
        PayManager.consumeEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        PayLog.setEnabled(enabled);
    }

    //回调监听
    private static class PayListenerImpl implements PayListener {
        /**
         * Non-purchase events pass to CallbackDispatcher with this listener as the source.
         */
        @Override
        public void onDisconnected() {
            CallbackDispatcher.dispatchDisconnected(this);

        }

        @Override
        public void onAcknowledged(@NonNull PayControlResult result, @NonNull String purchaseToken) {
            // Retry trace with acknowledgeEnabled on: after handlePurchases resets the count to 0,
            // failures push it to 1, 2 and 3 with a new acknowledgePurchase each time; a fourth
            // failure sees 3 and stops, so one token gets at most four attempts if no other token
            // fails in between.
            if (!result.isSuccess) {
                if (acknowledgeEnabled && acknowledgeRetryCount < 3) {
                    acknowledgeRetryCount++;
                    acknowledgePurchase(purchaseToken);
                }
            }
        }

        @Override
        public void onConsumed(@NonNull PayControlResult result, @NonNull String purchaseToken) {
            if (!result.isSuccess) {
                if (consumeEnabled && consumeRetryCount < 3) {
                    consumeRetryCount++;
                    consumePurchase(purchaseToken);
                }
            }
        }

        @Override
        public void onConnected(PayControlResult result) {
            CallbackDispatcher.dispatchConnected(this, result);

        }

        /**
         * 处理订阅订单和商品订单
         */
        private void handlePurchases(PayControlResult result, List<PurchaseEntity> purchases) {
            if (!consumeEnabled && !acknowledgeEnabled) {
                return;
            }
            // A failed result still proceeds while isErrorOwned is true, its default, so only
            // results explicitly marked as not owned are dropped.
            if (!result.isSuccess && !result.isErrorOwned) {
                return;
            }
            resetCounters();
            // A purchase whose isValid is false is skipped whole. For each product inside,
            // consumables are consumed and others acknowledged unless the purchase's acknowledged
            // flag is already set; a purchase with two products sends two calls for the same
            // token.
            for (PurchaseEntity entity : purchases) {
                if (!entity.isValid()) {
                    continue;
                }
                for (ProductInfo pInfo : entity.getProducts()) {
                    if (pInfo.isConsumable()) {
                        if (consumeEnabled) {
                            consumePurchase(entity.getPurchaseToken());
                        }
                    } else if (!entity.isAcknowledgedFlag() && acknowledgeEnabled) {
                        acknowledgePurchase(entity.getPurchaseToken());
                    }
                }
            }
        }

        @Override
        public void onPurchased(@NonNull PayControlResult result, @NonNull List<PurchaseEntity> purchases) {
            // Purchase results and query results share the same handling, so purchases returned by
            // a query are consumed or acknowledged too.
            handlePurchases(result, purchases);
        }


        @Override
        public void onQueried(@NonNull PayControlResult result, @NonNull List<PurchaseEntity> purchases) {
            handlePurchases(result, purchases);
        }

        @Override
        public void onProductsQueried(PayControlResult result, List products) {
            CallbackDispatcher.dispatchProductsQueried(this, result, products);

        }

        @Override
        public void onHistoryQueried(PayControlResult result, List purchases) {
            CallbackDispatcher.dispatchHistoryQueried(this, result, purchases);

        }


    }
}
