/*
 * Wraps one BillingHandler in process-wide static state: product configurations, broadcast
 * listeners and pending purchase callbacks live in static lists shared by every PayManager
 * instance. init must run first; it creates the handler with a ListenerBroadcaster as the
 * handler's default listener and starts a connection. Until then, each request method logs an
 * error and returns. Each request calls connection and goes on only when it returns true, giving
 * the handler a per-request adapter that forwards one kind of callback to a ResultCallback.
 * Callbacks queued by purchase are answered by the broadcaster's onQueried, which then clears them
 * and notifies registered listeners.
 */
package com.fenvanor.pay.facade;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.pay.core.billing.entity.OrderEntity;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.ProductEntity;
import com.fenvanor.pay.core.billing.entity.ProductInfo;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;
import com.fenvanor.pay.callback.CallbackDispatcher;
import com.fenvanor.pay.callback.PayListener;
import com.fenvanor.pay.callback.ResultCallback;
import com.fenvanor.pay.googlepay.pay.handler.BillingHandler;
import com.fenvanor.pay.log.PayLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 所有支付逻辑
 */
public class PayManager {

    /**
     * Passed to BillingHandler.createBillingHandler in init. It forwards handler events to
     * broadcastListeners and, for queried purchases, to queryCallbacks.
     */
    private static final ListenerBroadcaster defaultListener = new ListenerBroadcaster();
    /**
     * Copy-on-write lists let the broadcaster iterate while listeners are added or removed,
     * including from inside a callback. Each loop works on a snapshot of the list taken when the
     * loop starts.
     */
    private static final CopyOnWriteArrayList<PayListener> broadcastListeners = new CopyOnWriteArrayList<>();
    /**
     * Callbacks queued by purchase. They all receive the next onQueried event the broadcaster
     * gets, and the whole list is cleared right after that.
     */
    private static final CopyOnWriteArrayList<ResultCallback<List<PurchaseEntity>>> queryCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Registered product configurations, kept unique by product code through the check in
     * addProductConfig. Lookups scan the list from start to end.
     */
    private static final CopyOnWriteArrayList<ProductInfo> productConfigs = new CopyOnWriteArrayList<>();
    // true 表示尚未初始化，init 只执行一次
    private static boolean initialized = true;
    /**
     * Stays null until init runs. Request methods check it first and only log an error while it is
     * still null.
     */
    @Nullable
    private static BillingHandler billingHandler;

    /**
     * Called by the broadcaster after it has delivered onQueried to the pending purchase
     * callbacks.
     */
    static void resetQueryCallbacks() {
        clearQueryCallbacks();
    }

    /**
     * A null callback is skipped, so purchase can pass its optional listener straight through.
     */
    private static void addQueryCallback(@Nullable ResultCallback<List<PurchaseEntity>> callback) {
        if (callback == null) {
            return;
        }
        queryCallbacks.add(callback);
    }

    private static void clearQueryCallbacks() {
        queryCallbacks.clear();
    }

    /**
     * Exact, case-sensitive match on product code. It returns the first match or null, and
     * purchase does nothing when it gets null.
     */
    @Nullable
    public static ProductInfo findProductConfig(@NonNull String id) {
        for (int i = 0; i < productConfigs.size(); i++) {
            ProductInfo c = productConfigs.get(i);
            if (c.getProductCode().equals(id)) return c;
        }
        return null;
    }

    /**
     * Collects the codes of configurations whose type string equals the given one, in registration
     * order. A type that no configuration uses gives an empty list.
     */
    private static List<String> getProductIdsByType(String type) {
        List<String> list = new ArrayList<>();
        for (ProductInfo productConfig : productConfigs) {
            if (productConfig.getProductType().equals(type)) {
                list.add(productConfig.getProductCode());
            }
        }
        return list;
    }

    /**
     * Needs billingHandler to be set; every caller checks this beforehand. It maps each configured
     * type name to the handler's own type string and drops repeats, keeping first-seen order. For
     * example, if both in-app names map to the same handler type, the three names give two
     * entries.
     */
    private static List<String> getProductTypes(String... product) {
        List<String> list = new ArrayList<>();
        for (String s : product) {
            String typeStr = billingHandler.getProductType(s);
            if (!list.contains(typeStr)) {
                list.add(typeStr);
            }
        }
        return list;
    }

    /**
     * The result goes to queryOrderAsync, so a single order query covers all three configured type
     * names.
     */
    private static List<String> getAllProductTypes() {
        return getProductTypes("inapp-consumable", "inapp-non-consumable", "subs");
    }


    /**
     * Checks the connection itself, so it does not depend on the caller having done so.
     * PurchaseQueryListener forwards both onQueried and onPurchased results to the given callback.
     */
    private static void queryOrders(@Nullable ResultCallback<List<PurchaseEntity>> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }
        if (billingHandler.connection(new ConnectionListener())) {
            billingHandler.queryOrderAsync(getAllProductTypes(), new PurchaseQueryListener(listener));
        }
    }

    /**
     * Queries details for every configured product, grouped by type. Each queryProduct call
     * produces its own onProductsQueried event on the same ProductQueryListener, so the callback
     * can fire more than once for one request.
     */
    private static void queryProductDetails(@Nullable ResultCallback<List<ProductEntity>> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }

        List<String> inId = getProductIdsByType("inapp-consumable");
        List<String> in = getProductIdsByType("inapp-non-consumable");
        List<String> sub = getProductIdsByType("subs");
        ProductQueryListener productQueryListener = new ProductQueryListener(listener);
        // When the handler's name is GoogleBilling, consumable and non-consumable codes are merged
        // into one query under the consumable type, for two queryProduct calls in total; other
        // handlers get three calls, one per type. Example: configs A consumable, B non-consumable,
        // C subs give queries [A,B] and [C] here, or [A], [B] and [C] otherwise.
        if (billingHandler.getBillingName().equals("GoogleBilling")) {
            // inId is a new list built by getProductIdsByType, so adding to it leaves
            // productConfigs unchanged.
            inId.addAll(in);
            billingHandler.queryProduct(inId, billingHandler.getProductType("inapp-consumable"), productQueryListener);
        } else {
            billingHandler.queryProduct(inId, billingHandler.getProductType("inapp-consumable"), productQueryListener);
            billingHandler.queryProduct(in, billingHandler.getProductType("inapp-non-consumable"), productQueryListener);
        }
        // The subs query is sent even when no subscription is configured and the list is empty.
        billingHandler.queryProduct(sub, billingHandler.getProductType("subs"), productQueryListener);
    }

    /**
     * 确认订单
     * @param purchaseToken 订单号
     * @param listener 结果
     */
    public void acknowledgePurchase(@NonNull String purchaseToken, @Nullable ResultCallback<String> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }
        // connection receives a new ConnectionListener with no callback. When it returns false,
        // the request ends here and the listener gets no result.
        if (billingHandler.connection(new ConnectionListener())) {
            // StringResultListener passes both onAcknowledged and onConsumed to the callback, so
            // consumePurchase uses the same adapter.
            billingHandler.acknowledge(purchaseToken, new StringResultListener(listener));
        }
    }

    /**
     * 添加监听器
     * @param listener 监听器
     */
    public void addListener(@NonNull PayListener listener) {
        // Nothing checks for duplicates here; a listener added twice receives every broadcast
        // twice.
        broadcastListeners.add(listener);
    }

    /**
     * 添加商品
     * @param productInfo 商品配置
     */
    public void addProductConfig(@NonNull ProductInfo productInfo) {
        // A second configuration with an existing product code is rejected with an error log, and
        // the first configuration stays in place.
        for (int i = productConfigs.size() - 1; i >= 0; i--) {
            ProductInfo c = productConfigs.get(i);
            if (c.getProductCode().equals(productInfo.getProductCode())) {
                PayLog.error("请勿重复添加商品配置:" + c.getProductCode());
                return;
            }
        }
        productConfigs.add(productInfo);
        // Before init, only the local list changes. syncProductConfigs can pass the full list to
        // the handler later.
        if (billingHandler != null) {
            billingHandler.addProductConfigList(productInfo);
        }
    }

    /**
     * 清空商品
     */
    public void clearProductConfigs() {
        // Also clears the handler's copy when a handler exists, so the two lists stay in step.
        productConfigs.clear();
        if (billingHandler != null) {
            billingHandler.cleanProductConfigList();
        }
    }

    /**
     * 消耗订单
     * @param purchaseToken 订单号
     * @param listener 结果
     */
    public void consumePurchase(@NonNull String purchaseToken, @Nullable ResultCallback<String> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }
        // Same connect-then-call order as acknowledgePurchase. The result comes back through
        // StringResultListener.onConsumed.
        if (billingHandler.connection(new ConnectionListener())) {
            billingHandler.consume(purchaseToken, new StringResultListener(listener));
        }
    }

    /**
     * Same as init with a callback, except that no connection result is reported.
     */
    public void init(@NonNull Context context) {
        init(context, null);
    }

    /**
     * 初始化SDK
     * @param context 上下文
     * @param listener 连接结果
     */
    public void init(@NonNull Context context, @Nullable ResultCallback<Boolean> listener) {
        // initialized starts as true and is set to false here, so only the first call creates the
        // handler. Later calls do nothing, and any listener passed to them never fires.
        if (initialized) {
            initialized=false;
            // With the broadcaster as the handler's default listener, events sent to that listener
            // reach broadcastListeners and queryCallbacks.
            billingHandler = BillingHandler.createBillingHandler(defaultListener);
            // Sets the log tag to PayControlLog-4.0.0.
            PayLog.setTag("4.0.0");
            // onInit receives the context before the first connection attempt. ConnectionListener
            // passes result.isSuccess to the caller's callback.
            billingHandler.onInit(context);
            billingHandler.connection(new ConnectionListener(listener));
        }
    }

    /**
     * 发起支付
     * @param activity 页面
     * @param productId 支付id
     * @param accountId 账号id
     * @param listener 支付结果
     */
    public void purchase(@NonNull Activity activity, @NonNull String productId, @NonNull String accountId, @Nullable ResultCallback<List<PurchaseEntity>> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }
        // The product must already be registered with addProductConfig. If it is not, nothing
        // happens and the listener is never queued.
        if (billingHandler.connection(new ConnectionListener())) {
            ProductInfo productConfig = findProductConfig(productId);
            if (productConfig != null) {
                // The callback is queued before the purchase starts. It is answered by the
                // broadcaster's next onQueried event, not by onPurchased.
                addQueryCallback(listener);
                // The configured type name is mapped to the handler's own type string before it is
                // passed to purchase.
                billingHandler.purchase(activity, productId, billingHandler.getProductType(productConfig.getProductType()), accountId);
            }
        }
    }

    /**
     * 查询购买记录
     * @param listener 结果
     */
    public void queryPurchases(@Nullable ResultCallback<List<PurchaseEntity>> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }
        // queryOrders checks the connection again, so connection runs twice for each
        // queryPurchases call.
        if (billingHandler.connection(new ConnectionListener())) {
            queryOrders(listener);
        }
    }

    /**
     * 查询商品
     * @param listener 结果
     */
    public void queryProducts(@Nullable ResultCallback<List<ProductEntity>> listener) {
        if (billingHandler == null) {
            PayLog.error("请先初始化SDK");
            return;
        }
        // Product details arrive through ProductQueryListener, possibly spread over several
        // callbacks.
        if (billingHandler.connection(new ConnectionListener())) {
            queryProductDetails(listener);
        }
    }

    /**
     * 删除监听
     * @param billingListener 监听器
     */
    public void removeListener(@NonNull PayListener billingListener) {
        // Removes only the first occurrence, so a listener added twice keeps receiving each
        // broadcast once.
        broadcastListeners.remove(billingListener);
    }

    /**
     * 同步商品配置
     */
    public void syncProductConfigs() {
        // Passes the current local list to the handler. Before init this does nothing.
        if (billingHandler != null) {
            billingHandler.setProductConfigList(productConfigs);
        }
    }

    /**
     * Adapter given to every connection call. Only onConnected is handled, by forwarding
     * result.isSuccess to the optional init callback. Every other event goes to
     * CallbackDispatcher, which ignores it.
     */
    private static class ConnectionListener implements PayListener {

        @Nullable
        private ResultCallback<Boolean> listener;

        public ConnectionListener() {
        }

        public ConnectionListener(@Nullable ResultCallback<Boolean> listener) {
            this.listener = listener;
        }

        @Override
        public void onDisconnected() {
            CallbackDispatcher.dispatchDisconnected(this);
        }

        @Override
        public void onPurchased(PayControlResult result, List<PurchaseEntity> purchases) {
            CallbackDispatcher.dispatchPurchased(this, result, purchases);
        }

        @Override
        public void onConsumed(PayControlResult result, String purchaseToken) {
            CallbackDispatcher.dispatchConsumed(this, result, purchaseToken);
        }

        @Override
        public void onQueried(PayControlResult result, List<PurchaseEntity> purchases) {
            CallbackDispatcher.dispatchQueried(this, result, purchases);
        }

        @Override
        public void onProductsQueried(PayControlResult result, List<ProductEntity> productDetails) {
            CallbackDispatcher.dispatchProductsQueried(this, result, productDetails);
        }

        @Override
        public void onConnected(@NonNull PayControlResult result) {
            Log.e("onConnection=====", "已链接上");
            if (listener == null) return;
            // The Boolean passed to the callback is the same success flag that result carries.
            listener.onResult(result, result.isSuccess);
        }

        @Override
        public void onHistoryQueried(PayControlResult result, List<OrderEntity> orderEntities) {
            CallbackDispatcher.dispatchHistoryQueried(this, result, orderEntities);
        }

        @Override
        public void onAcknowledged(PayControlResult result, String s) {
            CallbackDispatcher.dispatchAcknowledged(this, result, s);
        }
    }

    /**
     * The handler's default listener. It forwards each event to every registered PayListener, and
     * onQueried also serves and clears queryCallbacks.
     */
    private static class ListenerBroadcaster implements PayListener {

        @Override
        public void onDisconnected() {
            for (PayListener listener : broadcastListeners) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onPurchased(@NonNull PayControlResult result, @NonNull List<PurchaseEntity> purchases) {
            for (PayListener listener : broadcastListeners) {
                listener.onPurchased(result, purchases);
            }
        }

        @Override
        public void onConsumed(@NonNull PayControlResult result, @NonNull String purchaseToken) {
            for (PayListener listener : broadcastListeners) {
                listener.onConsumed(result, purchaseToken);
            }
        }

        @Override
        public void onQueried(@NonNull PayControlResult result, @NonNull List<PurchaseEntity> purchases) {
            // Pending purchase callbacks run before broadcast listeners. They are cleared before
            // the broadcast, so a listener that starts a new purchase from inside onQueried keeps
            // its newly queued callback.
            for (ResultCallback<List<PurchaseEntity>> callback : queryCallbacks) {
                callback.onResult(result, purchases);
            }
            resetQueryCallbacks();
            for (PayListener listener : broadcastListeners) {
                listener.onQueried(result, purchases);
            }
        }

        @Override
        public void onProductsQueried(@NonNull PayControlResult result, @NonNull List<ProductEntity> productDetails) {
            for (PayListener listener : broadcastListeners) {
                listener.onProductsQueried(result, productDetails);
            }
        }

        @Override
        public void onConnected(@NonNull PayControlResult result) {
            for (PayListener listener : broadcastListeners) {
                listener.onConnected(result);
            }
            // Only after a successful connection are product details queried, with a null
            // callback. The ProductQueryListener made for that query passes the results to no
            // callback.
            if (result.isSuccess) {
                queryProductDetails(null);
            }
        }

        @Override
        public void onHistoryQueried(@NonNull PayControlResult result, @NonNull List<OrderEntity> historyRecords) {
            for (PayListener listener : broadcastListeners) {
                listener.onHistoryQueried(result, historyRecords);
            }
        }

        @Override
        public void onAcknowledged(@NonNull PayControlResult result, @NonNull String purchaseToken) {
            for (PayListener listener : broadcastListeners) {
                listener.onAcknowledged(result, purchaseToken);
            }
        }
    }

    /**
     * Per-request adapter for queryProductDetails. Only onProductsQueried reaches the callback,
     * once per queryProduct call; with a null callback it does nothing.
     */
    private static class ProductQueryListener implements PayListener {

        @Nullable
        private final ResultCallback<List<ProductEntity>> callback;

        public ProductQueryListener(@Nullable ResultCallback<List<ProductEntity>> callback) {
            this.callback = callback;
        }

        @Override
        public void onDisconnected() {
            CallbackDispatcher.dispatchDisconnected(this);
        }

        @Override
        public void onPurchased(PayControlResult result, List<PurchaseEntity> purchases) {
            CallbackDispatcher.dispatchPurchased(this, result, purchases);
        }

        @Override
        public void onConsumed(PayControlResult result, String purchaseToken) {
            CallbackDispatcher.dispatchConsumed(this, result, purchaseToken);
        }

        @Override
        public void onQueried(PayControlResult result, List<PurchaseEntity> purchases) {
            CallbackDispatcher.dispatchQueried(this, result, purchases);
        }

        @Override
        public void onProductsQueried(@NonNull PayControlResult result, @NonNull List<ProductEntity> productDetails) {
            if (callback == null) return;
            callback.onResult(result, productDetails);
        }

        @Override
        public void onConnected(PayControlResult result) {
            CallbackDispatcher.dispatchConnected(this, result);
        }

        @Override
        public void onHistoryQueried(PayControlResult result, List<OrderEntity> historyRecords) {
            CallbackDispatcher.dispatchHistoryQueried(this, result, historyRecords);
        }

        @Override
        public void onAcknowledged(PayControlResult result, String purchaseToken) {
            CallbackDispatcher.dispatchAcknowledged(this, result, purchaseToken);
        }
    }

    /**
     * Per-request adapter for queryOrders. Results from both onQueried and onPurchased go to the
     * same purchase-list callback.
     */
    private static class PurchaseQueryListener implements PayListener {

        @Nullable
        private final ResultCallback<List<PurchaseEntity>> callback;

        public PurchaseQueryListener(@Nullable ResultCallback<List<PurchaseEntity>> callback) {
            this.callback = callback;
        }

        @Override
        public void onDisconnected() {
            CallbackDispatcher.dispatchDisconnected(this);
        }

        @Override
        public void onPurchased(@NonNull PayControlResult result, @NonNull List<PurchaseEntity> purchases) {
            if (callback == null) return;
            callback.onResult(result, purchases);
        }

        @Override
        public void onConsumed(PayControlResult result, String purchaseToken) {
            CallbackDispatcher.dispatchConsumed(this, result, purchaseToken);
        }

        @Override
        public void onQueried(@NonNull PayControlResult result, @NonNull List<PurchaseEntity> purchases) {
            if (callback == null) return;
            callback.onResult(result, purchases);
        }

        @Override
        public void onProductsQueried(PayControlResult result, List<ProductEntity> productDetails) {
            CallbackDispatcher.dispatchProductsQueried(this, result, productDetails);
        }

        @Override
        public void onConnected(PayControlResult result) {
            CallbackDispatcher.dispatchConnected(this, result);
        }

        @Override
        public void onHistoryQueried(PayControlResult result, List<OrderEntity> historyRecords) {
            CallbackDispatcher.dispatchHistoryQueried(this, result, historyRecords);
        }

        @Override
        public void onAcknowledged(PayControlResult result, String purchaseToken) {
            CallbackDispatcher.dispatchAcknowledged(this, result, purchaseToken);
        }
    }

    /**
     * Per-request adapter for consume and acknowledge. onConsumed and onAcknowledged both pass the
     * purchase token string to the one callback, so the callback alone does not show which
     * operation finished.
     */
    private static class StringResultListener implements PayListener {

        @Nullable
        private final ResultCallback<String> callback;

        public StringResultListener(@Nullable ResultCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onDisconnected() {
            CallbackDispatcher.dispatchDisconnected(this);
        }

        @Override
        public void onPurchased(PayControlResult result, List<PurchaseEntity> purchases) {
            CallbackDispatcher.dispatchPurchased(this, result, purchases);
        }

        @Override
        public void onConsumed(@NonNull PayControlResult result, @NonNull String purchaseToken) {
            if (callback == null) return;
            callback.onResult(result, purchaseToken);
        }

        @Override
        public void onQueried(PayControlResult result, List<PurchaseEntity> purchases) {
            CallbackDispatcher.dispatchQueried(this, result, purchases);
        }

        @Override
        public void onProductsQueried(PayControlResult result, List<ProductEntity> productDetails) {
            CallbackDispatcher.dispatchProductsQueried(this, result, productDetails);
        }

        @Override
        public void onConnected(PayControlResult result) {
            CallbackDispatcher.dispatchConnected(this, result);
        }

        @Override
        public void onHistoryQueried(PayControlResult result, List<OrderEntity> historyRecords) {
            CallbackDispatcher.dispatchHistoryQueried(this, result, historyRecords);
        }

        @Override
        public void onAcknowledged(@NonNull PayControlResult result, @NonNull String purchaseToken) {
            if (callback == null) return;
            callback.onResult(result, purchaseToken);
        }
    }
}
