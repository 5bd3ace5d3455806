// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing): no store here, so every purchase answers unpaid unless a test recorded a payment.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
