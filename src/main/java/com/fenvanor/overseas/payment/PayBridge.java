/*
 * Singleton entry point whose logoutPayment simply forwards to the static PayManager.logoutPayment
 * in the billing package.
 */
package com.fenvanor.overseas.payment;

import com.fenvanor.pay.core.billing.PayManager;

public final class PayBridge {
    public static final PayBridge instance = new PayBridge();

    private PayBridge() {

    }

    public final void logoutPayment() {
        PayManager.logoutPayment();
    }

}
