package com.fenvanor.common.config;

/**
 * Discount kinds of a recharge product (ProductBean.rechargeDiscount).
 */
public enum RechargeConfig {
    COMMON(1), FIRST(2), VIP(3);

    private final int value;

    RechargeConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
