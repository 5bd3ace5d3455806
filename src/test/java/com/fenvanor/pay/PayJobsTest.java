package com.fenvanor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.fenvanor.pay.core.billing.PayManager;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Test
    public void purchaseEndsUnpaidUnlessTheStoreRecordedAPayment() {
        // as OverseasPaymentManager.init and BusinessService.getProductList/launchPurchase drive it
        PayManager.setConsumeEnabled(true);
        PayManager.setAcknowledgeEnabled(true);
        PayManager.initialize(RuntimeEnvironment.getApplication());
        PayManager.startConnection();
        PayManager.queryProducts("inapp-consumable", "coins_100");
        PayManager.destroy();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PayControlResult> results = new ArrayList<>();
        List<List<PurchaseEntity>> delivered = new ArrayList<>();

        PayManager.purchase(activity, "coins_100", "order-1", (result, purchases) -> {
            results.add(result);
            delivered.add(purchases);
        });
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess);
        assertTrue(delivered.get(0).isEmpty());

        BillingClient.recordPayment("coins_100");
        PayManager.purchase(activity, "coins_100", "order-2", (result, purchases) -> {
            results.add(result);
            delivered.add(purchases);
        });
        assertTrue(results.get(1).isSuccess);
        PurchaseEntity purchase = delivered.get(1).get(0);
        assertEquals("coins_100", purchase.getProducts().get(0).getProductCode());
        assertEquals("order-2", purchase.getGoogleBillingPurchase().getObfuscatedAccountId());
        assertTrue(purchase.isValid());
    }
}
