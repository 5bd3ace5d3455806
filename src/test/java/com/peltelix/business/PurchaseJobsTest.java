/*
 * Runs the recharge flows for a signed-in account against AppDriver's fake backend: the
 * half-screen product list, a direct startPay with a recorded store payment, and the pay-way
 * sheet. Results are checked on the backend side, in its storeOrders map and the account's wallet
 * coins, not only on screen. products() reads the list through the business service's LiveData, so
 * a test can pick a pack by its index in the server's order.
 */
package com.peltelix.business;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.LoginRoutes;

import com.android.billingclient.api.BillingClient;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.login.AppDriver;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Recharge: the server's products, the store purchase (unpaid, or paid and validated) and the pay-way choice. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    private AppDriver app;
    private LoginRoutes.Account ana;
    private MainActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        screen = app.startSignedIn("ana@example.com");
        ana = app.backend.login.account("ana@example.com");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text contains the string;
     * it returns null when none does, so the caller's await keeps polling.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The coin packs as BusinessService hands them to the recharge list. */
    private static List<ProductBean> products() {
        // The LiveData may deliver later on the main thread; the AtomicReference carries the value
        // out of the observer while await pumps the looper until it arrives.
        AtomicReference<List<ProductBean>> list = new AtomicReference<>();
        AppRouter.getBusinessService().getProductList(1, -1).observeForever(list::set);
        await(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void rechargeHalfScreenListsTheServersProductsAndAPickedOneEndsUnpaid() {
        AppRouter.openRechargeDialog(true, screen.getSupportFragmentManager());
        // Idling lets the fragment transaction commit, so the tag lookup finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment half = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RechargeHalfScreenDf");
        RecyclerView list = half.getDialog().findViewById(R.id.common_recharge_diamond_list_rv);
        // The adapter fills only after the product request returns, so this waits for three items
        // and for position 1 to be laid out before it is read.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        TextView coins = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recharge_diamond_item_amount_tv);
        assertEquals("300", coins.getText().toString());

        // Selects the pack at position 1, the 300-coin one, then presses recharge.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        tap(half.getDialog().findViewById(R.id.recharge_bt));
        // the store answers unpaid: the pay-fail dialog shows and no coins are added
        String failure = screen.getString(R.string.base_pay_fail_des);
        await(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failure) != null);
        // Even unpaid, the server holds exactly one order, with code coins_300 and paid false, and
        // the wallet stays at 0 coins.
        assertEquals(1, app.backend.common.storeOrders.size());
        Map<String, Object> order = app.backend.common.storeOrders.values().iterator().next();
        assertEquals("coins_300", order.get("code"));
        assertEquals(false, order.get("paid"));
        assertEquals(0, app.backend.wallet(ana.id).coins);
    }

    @Test
    public void storePaymentIsValidatedByTheServerAndCredited() {
        ProductBean pack = products().get(2);
        // Records a payment for this pack's code with the billing client before startPay, so the
        // store reports the purchase as paid and the server can validate it and credit the wallet.
        BillingClient.recordPayment(pack.getCode());
        AppRouter.getBusinessService().startPay(screen, null, null, true, pack);
        // Index 2 is the pack worth 1200 coins; the wait ends only once the server has credited
        // it.
        await(() -> app.backend.wallet(ana.id).coins == 1200);
        Map<String, Object> order = app.backend.common.storeOrders.values().iterator().next();
        assertEquals(true, order.get("paid"));
        // Google Play order ids start with "GPA.", so the stored id must be the store's own order
        // id.
        assertTrue(String.valueOf(order.get("storeOrderId")).startsWith("GPA."));
    }

    @Test
    public void payWayDialogOffersWebPayWhichOpensTheWebRecharge() {
        // Enables web pay in the backend before products() runs, so the pay ways fetched alongside
        // the list include it.
        app.backend.common.h5Pay = true;
        ProductBean pack = products().get(0);
        // the list's request also fetched the pay ways; their answer lands on the main thread
        await(() -> ((com.fenvanor.common.bean.PayWayConfigBean) ReflectionHelpers.getField(AppRouter.getBusinessService(), "payWayConfig")).h5Pay);
        AppRouter.getBusinessService().startPay(screen, null, "vip", false, pack);
        // With the fourth argument false, startPay shows the pay-way sheet at once rather than a
        // store purchase, which the latest-dialog check depends on.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        RadioGroup ways = sheet.findViewById(R.id.mRg);
        // Checking the second option, web pay, starts the web recharge screen at once; its URL is
        // the recharge URL plus "?source=" and startPay's third argument, vip.
        ways.check(ways.getChildAt(1).getId());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HttpsConfig.rechargeUrl + "?source=vip", web.getStringExtra("webview_url"));
        // Web pay creates no store order on the server.
        assertTrue(app.backend.common.storeOrders.isEmpty());
    }
}
