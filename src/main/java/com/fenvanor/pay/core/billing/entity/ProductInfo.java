/*
 * Names one product by code and type and decides from the type string whether it is consumable.
 */
package com.fenvanor.pay.core.billing.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfo {
    private final List<String> skus = new ArrayList<>();
    private String productCode;
    private String productType;

    public String getProductCode() {
        return productCode;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Exact, case-sensitive match: "inapp-consumable" is consumable, "INAPP-CONSUMABLE" is not,
     * and a null type throws NullPointerException.
     */
    public boolean isConsumable() {
        return productType.equals("inapp-consumable");
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
