/*
 * Drives in-app recharge: it loads the product list, attaches store prices, picks a payment path,
 * creates a server order and starts the purchase. When the test-mode flag is set, prices come
 * straight from the server, the user picks a channel in a dialog, and the order goes to the Domc
 * pay service. Otherwise Google billing is used, with an H5 web recharge as an alternative.
 * startPay chooses between them using payWayConfig, the only mutable state, which holds default
 * values until fetchPayWayConfig or setPayWayConfig fills it. Results reach callers only through
 * the returned LiveData or through callbacks.
 */
package com.peltelix.business.services

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import app.json.gson.util.GsonProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.AppPayload
import com.fenvanor.common.bean.CreatePayOrderBean
import com.fenvanor.common.bean.PayConfigBean
import com.fenvanor.common.bean.PayWayConfigBean
import com.fenvanor.common.bean.ProductBean
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.bean.TriggerServiceScene
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.dialog.DomcPayWayDialog
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.common.manager.UserApi
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.prefs.AppPrefs
import com.fenvanor.common.prefs.ProcessUtils
import com.fenvanor.common.router.services.IBusinessService
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.overseas.payment.PayBridge
import com.fenvanor.pay.core.billing.PayManager
import com.ishumei.smantifraud.SmAntiFraud

@Route(path = "/app_service/business")
class BusinessService : IBusinessService {
    /**
     * Platform code sent with orders created outside test mode; in test mode the platform comes
     * from the pay way the user picks in the dialog.
     */
    private val platform = 1 // Google 支付下单平台
    /**
     * Starts as a default bean and is replaced only by a successful fetchPayWayConfig response or
     * by setPayWayConfig; startPay reads its h5Pay and googlePay flags, so until then the defaults
     * decide the path.
     */
    private var payWayConfig = PayWayConfigBean()
    override fun init(context: Context?) {
        LogUtils.verbose("this@BusinessService==$this")
    }

    /**
     * 由客户端场景枚举值改为服务端的场景枚举值
     */
    private fun mapTriggerScene(payload: String?): String {

        // Parses the JSON payload, rewrites only its scenes value and serializes it again. For
        // example, a scenes equal to HOME_CHAT_PAGE's type goes out as VIDEO_CALL_GUIDE's server
        // type, SEND_GIFT becomes GIFT_GUIDE, and any other scene is kept as it is.
        val payPayload = GsonProvider.getGson().fromJson(payload, AppPayload::class.java)

        if (payPayload.scenes == TriggerScene.VIDEO_CALL_GUIDE.type ||
            payPayload.scenes == TriggerScene.HOME_CHAT_PAGE.type ||
            payPayload.scenes == TriggerScene.USER_DETAIL_PAGE.type ||
            payPayload.scenes == TriggerScene.HOME_FOLLOW_PAGE.type ||
            payPayload.scenes == TriggerScene.CALL_END_PAGE.type
        ) {
            payPayload.scenes = (TriggerServiceScene.VIDEO_CALL_GUIDE.type)

        } else if (payPayload.scenes == TriggerScene.SEND_GIFT.type) {
            payPayload.scenes = (TriggerServiceScene.GIFT_GUIDE.type)
        }
        return GsonProvider.getGson().toJson(payPayload)
    }


    /**
     * 创建订单
     */
    fun createPayOrder(context: Activity, payPlatform: Int, payload: String?, source: String?, bean: ProductBean?) {
        // Without a product no request is sent and no callback fires.
        if (bean == null) return
        val params = HashMap<String?, Any?>()
        params["productId"] = bean.id
        // Optional fields such as price, scenes and source are added only when non-empty, so the
        // server gets no blank keys.
        if (!TextUtils.isEmpty(bean.price)) params["price"] = bean.price
        params["platform"] = payPlatform
        if (!TextUtils.isEmpty(payload)) {
            // Only the order request gets the remapped scene; the analytics report and the H5 path
            // use the raw payload.
            params["scenes"] = mapTriggerScene(payload)
        }
        if (!TextUtils.isEmpty(source)) params["source"] = source
        // Device identifiers are attached only in test mode.
        if (FeatureFlags.testModeEnabled) {
            if (!TextUtils.isEmpty(ProcessUtils.getAndroidId())) params["androidId"] = ProcessUtils.getAndroidId()
            val oaid = AppPrefs.getOaid()
            if (oaid != null && oaid.isNotEmpty()) params["oaid"] = oaid
        }
        val requestBuilder = RequestBuilder.ofApi(HttpsConfig.payOrderCreatePath).setParams(params)
        HttpDispatcher.requestByKeyFlagGroup(
            ApplicationLifecycle(),
            requestBuilder,
            true,
            object : HttpCallback<HttpData<CreatePayOrderBean>> {
                override fun onSucceed(response: HttpData<CreatePayOrderBean>?) {
                    // A null response or missing order data ends the flow silently, with nothing
                    // shown or tracked.
                    if (response == null || response.data == null) return
                    if (FeatureFlags.testModeEnabled) {
                        // In test mode the order data is handed to the Domc pay service together
                        // with the platform of the chosen pay way.
                        AppRouter.getDomcService().startDomcPay(context, payPlatform, response.data!!)
                    } else {
                        // Outside test mode the analytics event is sent first, and then Google
                        // billing starts with the product code and the server's order number.
                        if (!TextUtils.isEmpty(payload)) reportGooglePayEvent(payload, bean.price)
                        launchPurchase(context, bean.code, response.data!!.orderNo)
                    }
                }
            }
        )
    }

    override fun onMainFirstResume() {
        // Opens the billing connection and loads the pay way config once the main screen resumes,
        // so startPay normally sees a fetched config.
        if (!FeatureFlags.testModeEnabled) {
            PayManager.startConnection()
            fetchPayWayConfig()
        }
    }

    override fun refreshProducts() {
        if (!FeatureFlags.testModeEnabled) PayBridge.instance.logoutPayment()
    }


    override fun getProductList(type: Int, subType: Int): LiveData<List<ProductBean>> {
        // The connection and the pay way config are refreshed on every list request as well, not
        // only on the first resume.
        if (!FeatureFlags.testModeEnabled) {
            PayManager.startConnection()
            fetchPayWayConfig()
        }
        val params = HashMap<String?, Any?>()
        // Returned at once and filled later by the callback; if the request or the store query
        // fails, it is never set.
        val data = SingleLiveData<List<ProductBean>>()
        params["type"] = type
        // subType is sent only when positive, so 0 or a negative value leaves it out.
        if (subType > 0) params["subType"] = subType
        // Test mode asks for RMB prices with scope 2, and normal mode asks for USD with scope 1.
        params["currency"] = if (FeatureFlags.testModeEnabled) "RMB" else "USD"
        params["scope"] = if (FeatureFlags.testModeEnabled) 2 else 1
        val requestBuilder = RequestBuilder.ofApi(HttpsConfig.productListPath).setParams(params)
        // The product list path also serves as the key, and the boolean argument is true only for
        // type 1 requests.
        HttpDispatcher.requestByKeyValueFlag(
            ApplicationLifecycle(),
            requestBuilder, HttpsConfig.productListPath, type == 1,
            object : HttpCallback<HttpData<List<ProductBean>>> {
                override fun onSucceed(response: HttpData<List<ProductBean>>?) {

                    if (response != null && response.isRequestSucceed && response.data != null) {
                        // Test mode publishes the server list as it is; otherwise store prices are
                        // looked up first.
                        if (FeatureFlags.testModeEnabled) {
                            data.setValue(response.data)
                        } else {
                            queryProducts(data, response.data!!)
                        }
                    }
                }
            }
        )
        return data
    }

    override fun loadProducts(
        liveData: SingleLiveData<List<ProductBean>>,
        data: List<ProductBean>
    ): LiveData<List<ProductBean>> {
        // Lets callers reuse their own LiveData: the list is priced by queryProducts and posted to
        // liveData later, and that same object is returned at once.
        queryProducts(liveData, data)
        return liveData
    }


    /**
     * 在线上查找Google 商品sku
     */
    private fun queryProducts(
        data: SingleLiveData<List<ProductBean>>,
        response: List<ProductBean>
    ) {
        // Each product's code becomes one SKU, and a null code is passed along unchanged.
        val skuList = ArrayList<String?>()
        for (i in response.indices) {
            skuList.add(response[i].code)
        }
        PayManager.queryProducts("inapp-consumable", *skuList.toTypedArray())
        PayManager.destroy()
        // Results arrive only in this callback, which runs after queryProducts has returned.
        PayManager.queryProductDetails { result, productInfoList ->
                LogUtils.info(("" + productInfoList.size) + "查询商品结果：======" + result.isSuccess + "***" + result.responseCode + "***" + result.responseMsg)
                if (result.isSuccess) {
                    // An empty store result is tracked as a failure, yet the server list is still
                    // posted, just without store prices.
                    if (productInfoList.isEmpty()) {
                        trackPayFailure()
                    }
                    // Compares every server product with every store product, so the work grows
                    // with both list sizes. Only consumable and non-consumable in-app entries
                    // count. For example, a server product with code c1 takes the price of the
                    // store entry whose code is c1, and a product with no match keeps its previous
                    // googlePrice.
                    for (i in response.indices) {
                        for (j in productInfoList.indices) {
                            if (TextUtils.equals(
                                    productInfoList[j].type,
                                    "inapp-consumable"
                                ) ||
                                TextUtils.equals(
                                    productInfoList[j].type,
                                    "inapp-non-consumable"
                                )
                            ) {
                                if (TextUtils.equals(
                                        response[i].code,
                                        productInfoList[j].code
                                    )
                                ) {
                                    LogUtils.info(productInfoList[j].price)
                                    response[i].googlePrice = productInfoList[j].price
                                }
                            }
                        }
                    }
                    // The server beans themselves are mutated and posted, so observers read
                    // googlePrice from the same objects.
                    data.setValue(response)
                } else {
                    // A failed query tracks the failure and leaves the LiveData unset.
                    trackPayFailure()
                }
        }
    }

    private fun launchPurchase(
        activity: Activity?,
        productCode: String?,
        orderNo: String?
    ) {
        // A null product code or order number is sent as an empty string, and this callback only
        // logs the outcome.
        PayManager.purchase(
            activity, productCode.orEmpty(), orderNo.orEmpty()
        ) { result, purchaseEntities ->
            LogUtils.info(("" + result.isSuccess).toString() + "***" + result.responseCode + "***" + result.responseMsg + "***" + purchaseEntities)

        }
    }

    /**
     * 打开h5支付充值
     */
    private fun openH5Pay(source: String?, payload: String?) {
        // Nothing opens when no user info is available.
        if (AppRouter.getLoginService().getUserInfo() != null) {
            var rechargeUrl = HttpsConfig.rechargeUrl
            if (!TextUtils.isEmpty(source)) {
                // For example, source vip gives rechargeUrl?source=vip; the raw payload is then
                // added as the scenes query parameter through appendQueryParam.
                rechargeUrl = HttpsConfig.rechargeUrl + "?source=" + source
            }
            if (!TextUtils.isEmpty(payload)) {
                rechargeUrl = AppRouter.appendQueryParam(rechargeUrl, "scenes", payload)
            }
            AppRouter.openWebView(rechargeUrl)
        }
    }

    private fun fetchPayWayConfig() {
        HttpDispatcher.requestByNameValue(
            ApplicationLifecycle(),
            HttpsConfig.userRechargeChannelPath, "", false,
            object : HttpCallback<HttpData<PayWayConfigBean>> {
                override fun onSucceed(response: HttpData<PayWayConfigBean>?) {
                    // A failed or empty response keeps the previous config instead of resetting
                    // it.
                    if (response != null && response.isRequestSucceed && response.data != null) {
                        payWayConfig = response.data!!
                    }
                }
            }
        )
    }

    override fun setPayWayConfig(payWayConfigBean: PayWayConfigBean) {
        this.payWayConfig = payWayConfigBean
    }

    override fun getPayWayText(): String {
        // Returns the anti-fraud SDK device id, or an empty string when the id is empty; the pay
        // way config is not read here.
        val deviceId = SmAntiFraud.getDeviceId()
        return if (deviceId.isEmpty()) "" else deviceId

    }

    override fun startPay(
        context: Activity,
        payload: String?,
        source: String?,
        ignorePayWayDialog: Boolean,
        productBean: ProductBean
    ) {
        // In test mode the channel list is fetched from the server on each call, and the user
        // picks a channel from a dialog.
        if (FeatureFlags.testModeEnabled) {
            UserApi.getPayConfig(ApplicationLifecycle(), object : HttpCallback<HttpData<List<PayConfigBean>>> {
                override fun onSucceed(response: HttpData<List<PayConfigBean>>?) {
                    if (response != null && response.isRequestSucceed && response.data != null) {
                        try {
                            // The dialog is skipped if the activity is finishing when the config
                            // arrives. Any exception while building or showing it is caught and
                            // only printed.
                            if (!context.isFinishing) {
                                val dialog: DomcPayWayDialog = DomcPayWayDialog(context).create()
                                // Here ignorePayWayDialog only hides a group inside the dialog;
                                // the dialog is still shown.
                                dialog.setGroupHidden(ignorePayWayDialog)
                                dialog.bindProduct(productBean, response.data)
                                dialog.setOnPayWaySelectedListener {
                                    createPayOrder(context, it.platform, payload, source, productBean)
                                }
                                dialog.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            })
        } else {
            // The click event is tracked before any path is chosen, even when no order follows.
            TrackingHelper.trackEvent(AnalyticsEvents.rechargeClickEvent)
            if (ignorePayWayDialog) {
                createPayOrder(context, platform, payload, source, productBean)
            } else {
                // With both channels enabled the user chooses: choice 1 opens H5 and any other
                // value goes to Google billing. Only H5 enabled opens H5 directly, and every other
                // combination, including both disabled, creates a Google order.
                if (payWayConfig.h5Pay && payWayConfig.googlePay) {
                    DialogHelper.showPayWayRechargeDialog {
                        if (it == 1) { //H5
                            openH5Pay(source, payload)
                        } else { //google pay
                            createPayOrder(context, platform, payload, source, productBean)
                        }
                    }
                } else if (payWayConfig.h5Pay) {
                    openH5Pay(source, payload)
                } else {
                    createPayOrder(context, platform, payload, source, productBean)
                }

            }
        }
    }

    private fun reportGooglePayEvent(payload: String?, price: String?) {
        // No event is sent without a price.
        if (price != null) {
            LogUtils.verbose("payload====$payload------price==$price")
            val params = HashMap<String?, String?>()
            val payPayload = GsonProvider.getGson().fromJson(payload, AppPayload::class.java)
            // Three scenes get a source label; any other scene sends the event with only price and
            // channel.
            if (payPayload.scenes == TriggerScene.SEND_MSG.type) {
                params[AnalyticsEvents.EVENT_SOURCE] = "发消息触发"
            } else if (payPayload.scenes == TriggerScene.SEND_GIFT.type) {
                params[AnalyticsEvents.EVENT_SOURCE] = "对话框送礼物触发"
            } else if (payPayload.scenes == TriggerScene.BROADCAST_SEND_GIFT.type) {
                params[AnalyticsEvents.EVENT_SOURCE] = "直播间页面触发"
            }
            params[AnalyticsEvents.EVENT_PRICE] = price
            params[AnalyticsEvents.EVENT_CHANNEL] = "Google pay"
            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.enterChargePageEvent, params)
        }
    }

    private fun trackPayFailure() {
        val params = HashMap<String?, String?>()
        // A missing user id or country is sent as an empty string.
        params[AnalyticsEvents.ADJUST_fenvanorUserId] =
            LoginInfoManager.getUserId() ?: ""
        params[AnalyticsEvents.ADJUST_fenvanorUserCountry] =
            LoginInfoManager.getNational() ?: ""
        TrackingHelper.trackEventWithParams(AnalyticsEvents.skuDetailsFailureEvent, params)
    }

}
