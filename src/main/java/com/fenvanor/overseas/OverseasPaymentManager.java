/*
 * Connects the PayManager billing layer to the app. init sets up PayManager, registers one
 * BillingListener and starts observing an advertising id. The billing callbacks run
 * processPurchases, which consumes consumable purchases and acknowledges the others. Consumable
 * purchases are also validated with the server through verifyOrder and postRechargeOrder, and a
 * successful check triggers a user info refresh. Failed purchases raise a payment-failure dialog
 * at most once per calendar day. advertisingId is shared state: the LiveData observer writes it
 * and verifyOrder reads it.
 */
package com.fenvanor.overseas;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.bean.OnlineServiceEvent;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppPrefs;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.pay.core.billing.PayManager;
import com.fenvanor.pay.callback.CallbackDispatcher;
import com.fenvanor.pay.callback.PayListener;
import com.fenvanor.pay.core.billing.entity.OrderEntity;
import com.fenvanor.pay.core.billing.entity.PayControlResult;
import com.fenvanor.pay.core.billing.entity.ProductEntity;
import com.fenvanor.pay.core.billing.entity.ProductInfo;
import com.fenvanor.pay.core.billing.entity.PurchaseEntity;
import com.fenvanor.ui.click.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OverseasPaymentManager {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static OverseasPaymentManager instance;
    /**
     * One listener object serves all billing callbacks. init removes and re-adds this same
     * instance each time it runs.
     */
    private final BillingListener purchaseListener = new BillingListener();
    /**
     * Last value emitted by the advertising id LiveData, or null before any emission or when the
     * service returns no LiveData. verifyOrder sends it as advertId, which is left out of the
     * request when empty.
     */
    private String advertisingId;

    private OverseasPaymentManager() {

    }

    private class BillingListener implements PayListener {
        @Override
        public void onDisconnected() {
            LogUtils.info("In-app purchase service has been disconnected");
        }

        @Override
        public void onPurchased(@NonNull PayControlResult controlResult, @NonNull List<PurchaseEntity> purchaseList) {
            processPurchases(controlResult, purchaseList);
            LogUtils.info("Check for valid orders:" + controlResult.isSuccess + "***" + purchaseList.toString());
            if (controlResult.isSuccess && purchaseList.size() > 0) {
                TrackingHelper.trackGooglePayResult(AnalyticsEvents.googlePayResultEvent, controlResult.toString() + "***" + purchaseList.toString() + "***QueryOrder");
            }
            // Builds one "code:orderId" line for every product of every purchase. An empty list
            // gives an empty string, which the check below skips.
            StringBuilder result = new StringBuilder();
            for (PurchaseEntity purchase : purchaseList) {
                for (ProductInfo subInfo : purchase.getProducts()) {
                    result.append(String.format(Locale.getDefault(), "%s:%s\n", subInfo.getProductCode(), purchase.getOrderId()));
                }
            }
            if (!result.toString().isEmpty()) {
                LogUtils.info(result.toString());
            }
        }

        @Override
        public void onQueried(@NonNull PayControlResult controlResult, @NonNull List<PurchaseEntity> purchaseList) {
            processPurchases(controlResult, purchaseList);
            LogUtils.info("buy goods:" + controlResult.isSuccess);
            if (!controlResult.isSuccess) {
                showPaymentFailedDialog();
                if (!controlResult.isCancel) {
                    TrackingHelper.trackEventNoParams(AnalyticsEvents.chargeFailEvent);
                }
            } else {
                TrackingHelper.trackEventNoParams(AnalyticsEvents.chargeSuccessEvent);
            }

            // A cancelled result records cancelOrderEvent with no parameters. Every other outcome,
            // success or not, records createPurchaseOrderEvent with the channel set to google.
            if (controlResult.isCancel) {
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.cancelOrderEvent, null);
            } else {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("rechargeChannel", "google");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.createPurchaseOrderEvent, hashMap);
            }
            TrackingHelper.trackGooglePayResult(AnalyticsEvents.googlePayResultEvent, controlResult.toString() + "***" + purchaseList.toString());

            StringBuilder result = new StringBuilder();
            for (PurchaseEntity purchase : purchaseList) {
                for (ProductInfo subInfo : purchase.getProducts()) {
                    result.append(String.format(Locale.getDefault(), "%s:%s\n", subInfo.getProductCode(), purchase.getOrderId()));
                }
            }
            if (!result.toString().isEmpty()) {
                LogUtils.info(result.toString());
            }
        }

        @Override
        public void onHistoryQueried(@NonNull PayControlResult controlResult, @NonNull List<OrderEntity> purchaseList) {
            LogUtils.info("Query historical orders:" + controlResult.isSuccess);
            StringBuilder result = new StringBuilder();
            for (OrderEntity order : purchaseList) {
                for (ProductInfo subInfo : order.getItems()) {
                    result.append(String.format(Locale.getDefault(), "%s:%s\n", subInfo.getProductCode(), order.getOrderId()));
                }
            }
            if (!result.toString().isEmpty()) {
                LogUtils.info(result.toString());
            }
        }

        @Override
        public void onConnected(@NonNull PayControlResult controlResult) {
            LogUtils.info("In-app purchase service is connected:" + controlResult.isSuccess + ":responseCode=" + controlResult.responseCode + ",responseMsg=" + controlResult.responseMsg);
            if (controlResult.isSuccess) {
                PayManager.logoutPayment();
            }
        }

        @Override
        public void onProductsQueried(@NonNull PayControlResult controlResult, @NonNull List<ProductEntity> products) {
            LogUtils.info("Query product information:" + controlResult.isSuccess);
            StringBuilder result = new StringBuilder();
            for (ProductEntity product : products) {
                result.append(String.format(Locale.getDefault(), "%s , %s\n", product.getCode(), product.getPrice()));
            }
            if (!result.toString().isEmpty()) {
                LogUtils.info(result.toString());
            }
        }

        /**
         * Acknowledge and consume results are handed to CallbackDispatcher together with this
         * listener.
         */
        @Override
        public void onAcknowledged(PayControlResult controlResult, String data) {
            CallbackDispatcher.dispatchAcknowledged(this, controlResult, data);
        }

        @Override
        public void onConsumed(PayControlResult controlResult, String data) {
            CallbackDispatcher.dispatchConsumed(this, controlResult, data);
        }

        /**
         * Does nothing unless the result succeeded. Invalid purchases and products with a null
         * type are skipped. A consumable product is consumed, then verified with the Google order
         * id, the purchase token and the first SKU, so at least one SKU is expected. Subscription
         * and non-consumable products are acknowledged only if not yet acknowledged. Any other
         * product type is left untouched.
         */
        private void processPurchases(PayControlResult controlResult, List<PurchaseEntity> purchaseList) {
            if (controlResult.isSuccess) {
                for (PurchaseEntity purchase : purchaseList) {
                    if (!purchase.isValid()) {
                        continue;
                    }
                    for (ProductInfo subInfo : purchase.getProducts()) {
                        String productType = subInfo.getProductType();
                        if (productType == null) {
                            continue;
                        }
                        switch (productType) {
                            case "inapp-consumable":
                                PayManager.consumePurchase(purchase.getPurchaseToken());
                                verifyOrder(purchase.getGoogleBillingPurchase().getOrderId(), purchase.getPurchaseToken(), purchase.getGoogleBillingPurchase().getSkus().get(0));
                                break;
                            case "subs":
                            case "inapp-non-consumable":
                                if (!purchase.isAcknowledgedFlag()) {
                                    PayManager.acknowledgePurchase(purchase.getPurchaseToken());
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers a permanent observer, with no lifecycle owner, that copies each emitted id into
     * advertisingId. If the report service returns null, nothing is observed and advertisingId
     * keeps its current value.
     */
    private void observeAdvertisingId(){
        LiveData<String> advertisingIdLiveData = AppRouter.getAppReportEventService().observeAdid(BaseApplication.getInstance());
        if (null!= advertisingIdLiveData){
            advertisingIdLiveData.observeForever(new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String s) {
                    LogUtils.info(s);
                    advertisingId = s;

                }
            });
        }
    }
    public static OverseasPaymentManager getInstance() {
        if (null == instance) {
            instance = new OverseasPaymentManager();
        }
        return instance;
    }

    /**
     * Builds the validation request. advertId and adid are added only when non-empty, adType and
     * platform are fixed, and orderNo, data and productCode carry the Google order id, purchase
     * token and SKU passed in by verifyOrder. Example: in Test with an empty adid, the map holds
     * advertId if set, adType, platform, orderNo, data, productCode and skip.
     */
    private void postRechargeOrder(LifecycleOwner lifecycleOwner, String payOrderNumber, String data, String productCode, String adid, String advertId, HttpCallback<HttpData<Object>> callBack) {
        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(advertId)) {
            params.put("advertId", advertId);
        }
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        params.put("adType", "AF");
        params.put("platform", 1);
        params.put("orderNo", payOrderNumber);
        params.put("data", data);
        params.put("productCode", productCode);
        // skip=1 is sent only when the environment name is exactly Dev or Test.
        if ("Dev".equals(HttpsConfig.envName) || "Test".equals(HttpsConfig.envName)) {
            params.put("skip", 1);
        }

        HttpDispatcher.requestByKeyValueGroup(lifecycleOwner, RequestBuilder.ofApi(HttpsConfig.payOrderValidatePath).setParams(params), lifecycleOwner, callBack);
    }

    /**
     * Sends the purchase for server validation with the report service's adid and the observed
     * advertisingId. On success it posts UserInfoRefresh(1, true) so the user info reloads, then
     * records a success check result. On failure it records only a failed check result.
     */
    private void verifyOrder(String googlePayOrderId, String orderToken, String productCode) {
        LogUtils.info(googlePayOrderId + "***" + orderToken + "***" + productCode);
        String adid = AppRouter.getAppReportEventService().getAdid();
        postRechargeOrder(new ApplicationLifecycle(), googlePayOrderId, orderToken, productCode,adid,advertisingId, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> data) {
                LogUtils.info("GooglePay订单验证通过，刷新用户信息--UserInfoRefresh");
                EventBus.getDefault().post(new UserInfoRefresh(1, true));
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("rechargeCheckResult", "成功");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.checkPaymentOrderResultEvent, hashMap);
            }

            @Override
            public void onFail(int code, String msg) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("rechargeCheckResult", "失败");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.checkPaymentOrderResultEvent, hashMap);
            }
        });
    }

    /**
     * PayManager flags are set and the listener registered before initialize, so the listener is
     * in place for the connection callbacks. Observing the advertising id comes last.
     */
    public void init(Context applicationContext) {
        PayManager.setLogEnabled(false);
        PayManager.setConsumeEnabled(true);
        PayManager.setAcknowledgeEnabled(true);
        PayManager.removeListener(purchaseListener);
        PayManager.addListener(purchaseListener);
        PayManager.initialize(applicationContext.getApplicationContext());
        observeAdvertisingId();
    }

    /**
     * Runs on the main executor because it shows UI, while billing callbacks may arrive on other
     * threads. The stored time is written before the dialog opens. Example: a failure at 10:00
     * shows the dialog and stores 10:00, a failure at 15:00 the same day is skipped, and a failure
     * the next day shows it again. Tapping the dialog posts OnlineServiceEvent.
     */
    private void showPaymentFailedDialog() {
        AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //同一天内只展示一次支付失败弹窗
                long currentTimeStamp = System.currentTimeMillis();
                long payFailUpdateTime = AppPrefs.getPayFailUpdateTime();
                boolean isShow = !DateUtils.isSameDay(currentTimeStamp, payFailUpdateTime);
                LogUtils.info("支付失败弹框---是否展示" + isShow);
                if (isShow) {
                    AppPrefs.setPayFailUpdateTime(System.currentTimeMillis());
                    DialogHelper.showPayFailDialog(new DebouncedClickListener() {
                        @Override
                        protected void onClickEvent(View view) {
                            EventBus.getDefault().post(new OnlineServiceEvent());
                        }
                    });

                }
            }
        });

    }
}
