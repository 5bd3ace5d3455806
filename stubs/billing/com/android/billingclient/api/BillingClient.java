// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing): no store here, so every purchase answers unpaid unless a test recorded a payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** Payments a test made in the store, by sku, waiting for the app's purchase flow. */
    private static final List<String> paidSkus = new CopyOnWriteArrayList<>();
    /** Purchases delivered and not consumed, by token: what the account owns. */
    private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    private static final AtomicInteger orders = new AtomicInteger();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Only a test calls this: the user pays for sku in the store, so the next flow for it succeeds. */
    public static void recordPayment(String sku) {
        paidSkus.add(sku);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports OK at once with no service to bind, and never calls onBillingServiceDisconnected;
     * the library connects to Play services asynchronously and can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    /** Details made from the request; the store holds no prices here, so the price text is empty. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            list.add(new SkuDetails(sku, params.getSkuType()));
        }
        l.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), list);
    }

    /**
     * No purchase screen appears: each recorded payment serves one flow, and the listener hears
     * the result before this returns, whereas the library delivers it after the user acts.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.getSkuDetails();
        if (!paidSkus.remove(details.getSku())) {
            listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "no payment was made"), null);
            return BillingResult.of(BillingResponseCode.OK, "");
        }
        int n = orders.incrementAndGet();
        Purchase purchase = new Purchase("GPA.0000-" + n, "token-" + details.getSku() + "-" + n, details.getSku(),
                context.getPackageName(), params.getObfuscatedAccountId());
        owned.put(purchase.getPurchaseToken(), purchase);
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), list);
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    /**
     * skuType is ignored, so in-app items and subscriptions come back together; the library
     * returns only purchases of the requested type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), new ArrayList<>(owned.values()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase purchase = owned.get(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        l.onAcknowledgePurchaseResponse(result(purchase != null));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase purchase = owned.remove(params.getPurchaseToken());
        l.onConsumeResponse(result(purchase != null), params.getPurchaseToken());
    }

    private static BillingResult result(boolean owns) {
        return owns ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "item not owned");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the library's builder needs this call and a listener, and its build()
         * throws without them.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
