/*
 * Mutable record of one purchase: order id, purchase token, raw JSON, the products it covers, a
 * map of product entities by code, status flags and a nested GoogleBillingPurchase holding the
 * store's purchase fields. PayManager reads getProducts, getPurchaseToken, isValid and
 * isAcknowledgedFlag to choose between consuming and acknowledging. isValid and isAcknowledgedFlag
 * read different fields, so setting one does not change the other.
 */
package com.fenvanor.pay.core.billing.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseEntity {
    GoogleBillingPurchase googleBillingPurchase;
    Object baseObj;
    /**
     * Backs isValid and setValid, not the acknowledgement state; toString prints it as isValid.
     */
    boolean acknowledged = false;
    String orderId;
    String purchaseToken;
    /**
     * Live list: getProducts hands it out unwrapped, and addProduct appends without checking for
     * duplicates, so a product added twice is handled twice.
     */
    final List<ProductInfo> products = new ArrayList<>();
    String originalJson;

    /**
     * The flag read by isAcknowledgedFlag and written by setAcknowledged; it defaults to false, so
     * PayManager acknowledges a non-consumable unless this was set.
     */
    private boolean isAcknowledged = false;
    private boolean isAutoRenewing = false;
    /**
     * Keyed by product code; only toString reads it back.
     */
    private final Map<String, ProductEntity> productEntityMap = new HashMap<>();

    public void addProduct(ProductInfo productInfo) {
        products.add(productInfo);
    }

    public GoogleBillingPurchase getGoogleBillingPurchase() {
        return googleBillingPurchase;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledgedFlag() {
        return isAcknowledged;
    }

    public boolean isValid() {
        return acknowledged;
    }

    /**
     * Putting a code already present replaces the earlier entity rather than keeping both.
     */
    public void putProductEntity(String code, ProductEntity entity) {
        this.productEntityMap.put(code, entity);
    }

    public void setAcknowledged(boolean acknowledged) {
        isAcknowledged = acknowledged;
    }

    /**
     * isAutoRenewing is only written here and read by toString.
     */
    public void setAutoRenewing(boolean autoRenewing) {
        isAutoRenewing = autoRenewing;
    }

    public void setBaseObj(Object baseObj) {
        this.baseObj = baseObj;
    }

    public void setGoogleBillingPurchase(GoogleBillingPurchase googleBillingPurchase) {
        this.googleBillingPurchase = googleBillingPurchase;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Writes the field behind isValid; PayManager skips a purchase entirely while it is false.
     */
    public void setValid(boolean valid) {
        this.acknowledged = valid;
    }

    @Override
    public String toString() {
        return "PurchaseEntity{" +
                "isValid=" + acknowledged +
                ", productList=" + products +
                ", orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", googleBillingPurchase=" + googleBillingPurchase +
                ", productEntityMap=" + productEntityMap +
                ", isAcknowledged=" + isAcknowledged +
                ", isAutoRenewing=" + isAutoRenewing +
                ", baseObj=" + baseObj +
                '}';
    }

    public static class GoogleBillingPurchase {
        String developerPayload;
        String orderId;
        String originalJson;
        String packageName;
        int purchaseState;
        long purchaseTime;
        String purchaseToken;
        int quantity;
        String signature;
        List<String> skus;

        /**
         * No setters exist for these two flags, so they leave their false default only through
         * code in this package.
         */
        boolean isAcknowledged;
        boolean isAutoRenewing;
        String obfuscatedAccountId;

        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<String> getSkus() {
            return skus;
        }

        public void setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
        }

        public void setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOriginalJson(String originalJson) {
            this.originalJson = originalJson;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPurchaseState(int purchaseState) {
            this.purchaseState = purchaseState;
        }

        public void setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through getSkus.
         */
        public void setSkus(List<String> skus) {
            this.skus = skus;
        }

        @Override
        public String toString() {
            return "GoogleBillingPurchase{" +
                    "developerPayload='" + developerPayload + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", originalJson='" + originalJson + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", purchaseState=" + purchaseState +
                    ", purchaseTime=" + purchaseTime +
                    ", purchaseToken='" + purchaseToken + '\'' +
                    ", quantity=" + quantity +
                    ", signature='" + signature + '\'' +
                    ", skus=" + skus +
                    ", isAcknowledged=" + isAcknowledged +
                    ", isAutoRenewing=" + isAutoRenewing +
                    ", obfuscatedAccountId='" + obfuscatedAccountId + '\'' +
                    '}';
        }
    }
}
