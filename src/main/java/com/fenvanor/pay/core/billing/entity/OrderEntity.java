/*
 * Mutable holder for an order: an id, a time, an opaque base object, a nested OrderDetails and a
 * list of ProductInfo items. Only the id and item list have accessors; the other values are set
 * here and can be read only by code in the same package.
 */
package com.fenvanor.pay.core.billing.entity;

import java.util.ArrayList;
import java.util.List;

public class OrderEntity {
    Object baseObj;
    OrderDetails details;
    String orderId;
    long time;

    /**
     * Created once and never replaced; addItem appends without checking for duplicates, and
     * getItems returns the live list, so callers can change it.
     */
    final List<ProductInfo> items = new ArrayList<>();

    public void addItem(ProductInfo item) {
        items.add(item);
    }

    public List<ProductInfo> getItems() {
        return items;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBaseObj(Object baseObj) {
        this.baseObj = baseObj;
    }

    public void setDetails(OrderDetails details) {
        this.details = details;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Write-only outside this package: every field has a setter and none a getter, and setSkus
     * stores the caller's list itself.
     */
    public static class OrderDetails {
        String orderId;
        int state;
        String token;
        String packageName;
        String signature;
        List<String> skus;
        long purchaseTime;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSkus(List<String> skus) {
            this.skus = skus;
        }
    }

}
