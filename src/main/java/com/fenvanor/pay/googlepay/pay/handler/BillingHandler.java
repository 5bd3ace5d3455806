/*
 * Wraps the Play Billing client for the pay facade. onInit must run before any call that uses
 * billingClient; connection then opens the service. queryProduct and queryOrderAsync read products
 * and owned purchases, purchase launches the store flow, and acknowledge and consume finish
 * purchases. Results are converted by toResult and purchases by toEntities, and most answers go to
 * both the per-call listener and the main payListener.
 */
package com.fenvanor.pay.googlepay.pay.handler;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenvanor.pay.callback.PayListener;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.ProductEntity;
import com.fenvanor.pay.core.billing.entity.ProductInfo;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Google Play billing behind the pay facade. Purchase results of the store flow go to the main
 * listener as onQueried (the facade hands them to the queued purchase callbacks); owned-purchase
 * queries answer onPurchased.
 */
public class BillingHandler {
    /**
     * The main listener, fixed at creation; it gets the store flow's results and copies of most
     * per-call answers.
     */
    private final PayListener payListener;
    /**
     * A copy-on-write list, because billing callbacks read it through findConfig while the public
     * setters may replace it.
     */
    private final List<ProductInfo> productConfigs = new CopyOnWriteArrayList<>();
    /**
     * Null until onInit runs, and every billing method dereferences it.
     */
    private BillingClient billingClient;

    private BillingHandler(PayListener payListener) {
        this.payListener = payListener;
    }

    public static BillingHandler createBillingHandler(@NonNull PayListener payListener) {
        return new BillingHandler(payListener);
    }

    public String getBillingName() {
        return "GoogleBilling";
    }

    /** "inapp-consumable" and "inapp-non-consumable" are Play's inapp, "subs" its subs. */
    public String getProductType(String type) {
        // Any other value, null included, maps to INAPP.
        return "subs".equals(type) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
    }

    public void onInit(Context context) {
        // The application context keeps the client from holding a short-lived context. The
        // purchases listener gets every store-flow result, and a null purchase list becomes an
        // empty one.
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener((result, purchases) -> payListener.onQueried(toResult(result), toEntities(purchases)))
                .enablePendingPurchases()
                .build();
    }

    /** True when connected; otherwise starts connecting and tells the listener how it went. */
    public boolean connection(PayListener listener) {
        // A client that is already ready answers at once, without reconnecting.
        if (billingClient.isReady()) {
            return true;
        }
        // Setup finishes asynchronously, so the return below is usually false on this path. The
        // caller learns the outcome from onConnected or onDisconnected, which both listeners
        // receive.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                PayControlResult result = toResult(billingResult);
                listener.onConnected(result);
                payListener.onConnected(result);
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onDisconnected();
                payListener.onDisconnected();
            }
        });
        return billingClient.isReady();
    }

    public void addProductConfigList(ProductInfo productInfo) {
        productConfigs.add(productInfo);
    }

    public void cleanProductConfigList() {
        productConfigs.clear();
    }

    public void setProductConfigList(List<ProductInfo> configs) {
        productConfigs.clear();
        productConfigs.addAll(configs);
    }

    /** An empty id list has nothing to ask the store for and gets no answer. */
    public void queryProduct(List<String> productIds, String platformType, PayListener listener) {
        // productIds must not be null. An empty list returns before any store call, so the
        // listener is never called.
        if (productIds.isEmpty()) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(platformType).build();
        // Runs once the store answers. A null details list gives an empty product list, and the
        // result is passed on even when it reports an error.
        billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            List<ProductEntity> products = new ArrayList<>();
            for (SkuDetails details : detailsList == null ? Collections.<SkuDetails>emptyList() : detailsList) {
                ProductEntity entity = new ProductEntity();
                entity.setCode(details.getSku());
                entity.setPrice(details.getPrice());
                // The type comes from the matching product config; a product without one gets
                // "subs" for a subscription SKU type and "inapp-consumable" otherwise.
                entity.setType(findConfig(details.getSku(), details.getType()).getProductType());
                entity.setJson(details.getOriginalJson());
                entity.setBaseObj(details);
                products.add(entity);
            }
            listener.onProductsQueried(toResult(result), products);
        });
    }

    /**
     * One asynchronous query per type, each answered separately to both listeners: two types mean
     * two onPurchased calls per listener, and an empty list means none.
     */
    public void queryOrderAsync(List<String> platformTypes, PayListener listener) {
        for (String type : platformTypes) {
            billingClient.queryPurchasesAsync(type, (result, purchases) -> {
                PayControlResult controlResult = toResult(result);
                List<PurchaseEntity> entities = toEntities(purchases);
                listener.onPurchased(controlResult, entities);
                payListener.onPurchased(controlResult, entities);
            });
        }
    }

    /** accountId (the server's order number) travels with the purchase as its obfuscated account id. */
    public void purchase(Activity activity, String productId, String platformType, String accountId) {
        // Details are fetched again for this single id, because the flow parameters need a
        // SkuDetails object and not just the id.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId)).setType(platformType).build();
        billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            // A failed query, or one that found no product, is reported on the main listener as
            // onQueried with no purchases, the same channel the flow's own result uses.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null || detailsList.isEmpty()) {
                payListener.onQueried(toResult(result), new ArrayList<>());
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(detailsList.get(0)).setObfuscatedAccountId(accountId).build();
            // Only a launch failure is reported here; when the flow starts, its outcome arrives
            // later through the listener set in onInit.
            BillingResult launched = billingClient.launchBillingFlow(activity, flowParams);
            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                payListener.onQueried(toResult(launched), new ArrayList<>());
            }
        });
    }

    /**
     * Both listeners get the result along with the token passed in, so they can match it to the
     * purchase.
     */
    public void acknowledge(String purchaseToken, PayListener listener) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(params, result -> {
            listener.onAcknowledged(toResult(result), purchaseToken);
            payListener.onAcknowledged(toResult(result), purchaseToken);
        });
    }

    /**
     * Reports the token the library returns, to the per-call listener first and then to the main
     * one.
     */
    public void consume(String purchaseToken, PayListener listener) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, (result, token) -> {
            listener.onConsumed(toResult(result), token);
            payListener.onConsumed(toResult(result), token);
        });
    }

    /**
     * Matches by product code, and the first match wins; with no match it builds a config on the
     * spot, which is not added to productConfigs.
     */
    private ProductInfo findConfig(String sku, String platformType) {
        for (ProductInfo config : productConfigs) {
            if (config.getProductCode().equals(sku)) {
                return config;
            }
        }
        ProductInfo info = new ProductInfo();
        info.setProductCode(sku);
        info.setProductType(BillingClient.SkuType.SUBS.equals(platformType) ? "subs" : "inapp-consumable");
        return info;
    }

    /**
     * Example: OK gives isSuccess; USER_CANCELED gives isCancel with isError false; any other code
     * gives isError. So exactly one of the three flags is true.
     */
    private static PayControlResult toResult(BillingResult result) {
        PayControlResult controlResult = PayControlResult.create(result.getResponseCode() == BillingClient.BillingResponseCode.OK,
                result.getResponseCode(), result.getDebugMessage(), result);
        controlResult.isCancel = result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED;
        controlResult.isError = !controlResult.isSuccess && !controlResult.isCancel;
        return controlResult;
    }

    /**
     * Null gives an empty list. Each purchase is copied into a generic entity and a
     * Google-specific record, valid is true only in the PURCHASED state, and one product config is
     * added per SKU.
     */
    private List<PurchaseEntity> toEntities(List<Purchase> purchases) {
        List<PurchaseEntity> entities = new ArrayList<>();
        if (purchases == null) {
            return entities;
        }
        for (Purchase purchase : purchases) {
            PurchaseEntity entity = new PurchaseEntity();
            entity.setOrderId(purchase.getOrderId());
            entity.setPurchaseToken(purchase.getPurchaseToken());
            entity.setOriginalJson(purchase.getOriginalJson());
            entity.setAcknowledged(purchase.isAcknowledged());
            entity.setValid(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED);
            entity.setBaseObj(purchase);
            PurchaseEntity.GoogleBillingPurchase google = new PurchaseEntity.GoogleBillingPurchase();
            google.setOrderId(purchase.getOrderId());
            google.setPurchaseToken(purchase.getPurchaseToken());
            google.setSkus(purchase.getSkus());
            google.setPackageName(purchase.getPackageName());
            google.setPurchaseState(purchase.getPurchaseState());
            google.setPurchaseTime(purchase.getPurchaseTime());
            google.setQuantity(purchase.getQuantity());
            google.setOriginalJson(purchase.getOriginalJson());
            if (purchase.getAccountIdentifiers() != null) {
                google.setObfuscatedAccountId(purchase.getAccountIdentifiers().getObfuscatedAccountId());
            }
            entity.setGoogleBillingPurchase(google);
            for (String sku : purchase.getSkus()) {
                entity.addProduct(findConfig(sku, BillingClient.SkuType.INAPP));
            }
            entities.add(entity);
        }
        return entities;
    }
}
