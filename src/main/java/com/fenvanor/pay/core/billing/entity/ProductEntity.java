/*
 * Describes a purchasable product: its code, price text, type, raw JSON and an optional raw base
 * object, plus a nested SkuDetails record of detailed store fields. Only code, price and type have
 * getters; the JSON, base object and SkuDetails are write-only outside the package and surface
 * only through toString.
 */
package com.fenvanor.pay.core.billing.entity;

import androidx.annotation.Nullable;

public class ProductEntity {
    /**
     * May stay null; toString then prints "baseObj=null".
     */
    @Nullable
    Object baseObj;
    String code;
    String json;
    String price;
    SkuDetails skuDetails;
    String type;

    public ProductEntity() {
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the price string exactly as set; nothing here derives it from the SkuDetails
     * amounts.
     */
    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public void setBaseObj(@Nullable Object baseObj) {
        this.baseObj = baseObj;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stored by reference, so later changes to that SkuDetails show through this entity.
     */
    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // SkuDetails is printed under the label googleSkuDetails and has no toString of its own,
        // so it shows as a class name and hash rather than its fields.
        return "ProductEntity{" +
                "code='" + code + '\'' +
                ", price='" + price + '\'' +
                ", type='" + type + '\'' +
                ", json='" + json + '\'' +
                ", googleSkuDetails=" + skuDetails +
                ", baseObj=" + baseObj +
                '}';
    }

    /**
     * Each of its seventeen fields has a setter and none a getter, so values set here are readable
     * only by code in this package. Every setter stores its argument as given, with no validation
     * or cross-checking.
     */
    public static class SkuDetails {
        /**
         * Amount fields are raw longs, separate from text fields such as priceText and
         * originalPrice; nothing keeps the two forms consistent.
         */
        long introductoryPriceAmountMicros;
        String description;
        String freeTrialPeriod;
        String iconUrl;
        String introductoryPrice;
        String introductoryPriceCycles;
        String introductoryPricePeriod;
        String originalPrice;
        long originalPriceAmountMicros;
        String priceCurrencyCode;
        String productId;
        String skuType;
        String priceText;
        long priceAmountMicros;
        /**
         * An int period sits beside subscriptionPeriodDuration, a string, and
         * introductoryPriceCycles is also a string; each is set independently.
         */
        int subscriptionPeriod;
        String subscriptionPeriodDuration;
        String title;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public void setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public void setSubscriptionPeriod(int subscriptionPeriod) {
            this.subscriptionPeriod = subscriptionPeriod;
        }

        public void setPriceCurrencyCode(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public void setIntroductoryPrice(String introductoryPrice) {
            this.introductoryPrice = introductoryPrice;
        }

        public void setFreeTrialPeriod(String freeTrialPeriod) {
            this.freeTrialPeriod = freeTrialPeriod;
        }

        public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
            this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
        }

        public void setIntroductoryPricePeriod(String introductoryPricePeriod) {
            this.introductoryPricePeriod = introductoryPricePeriod;
        }

        public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
            this.originalPriceAmountMicros = originalPriceAmountMicros;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSubscriptionPeriodDuration(String subscriptionPeriodDuration) {
            this.subscriptionPeriodDuration = subscriptionPeriodDuration;
        }

        public void setIntroductoryPriceCycles(String introductoryPriceCycles) {
            this.introductoryPriceCycles = introductoryPriceCycles;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }
    }
}
