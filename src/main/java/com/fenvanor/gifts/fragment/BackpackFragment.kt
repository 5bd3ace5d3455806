/*
 * Fills the backpack gift tab, first from a list handed in through setCachedData and afterwards
 * from the user equity bag API. loadData proceeds only when forced or while the loading flag is
 * set; ensureLoading raises that flag and calls setupSingleGiftPage. The server is asked only
 * after a non-empty cached list has been shown, because useCache switches off on that path alone.
 * Each list is turned into GiftBeans and passed to showGifts, and giftGroup is cleared again
 * afterwards.
 */
package com.fenvanor.gifts.fragment

import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.gifts.bean.BackpackData
import com.fenvanor.gifts.bean.GiftGroupBean
import com.fenvanor.gifts.bean.GiftType

class BackpackFragment : GiftCategoryFragment() {

    init {
        giftType = GiftType.BACKPACK
    }

    companion object Factory {
        fun newInstance() = BackpackFragment()
    }


    private var cachedData: List<BackpackData>? = null
    private var loading = false

    private var useCache = true

    fun loadData(force: Boolean = false) {
        // A non-forced call right after a successful load or a cache miss returns here, because
        // both leave loading false.
        if (!force && !loading) {
            LogUtils.info("loadData return --------->")
            return
        }

        if (useCache) {
            val data = cachedData
            if (data != null) {
                // An empty or missing cache sets up the single page, clears loading again and
                // keeps useCache on, so the next call gets past the first check only when forced.
                if (data.isEmpty()) {
                    ensureLoading()
                    loading = false
                    return
                }
                loading = false
                val gifts = data.toGiftBeans()

                giftGroup = GiftGroupBean().apply {
                    this.gifts = gifts
                }

                showGifts(giftGroup!!)
                // The cache is shown once. The next load asks the server for the backpack.
                setCachedData(null)
                useCache = false
                giftGroup = null
                return
            }
            ensureLoading()
            loading = false
        } else {
            requestBackpack()
        }
    }

    private fun requestBackpack() {
        val params = HashMap<String, Any>()
        // 礼物固定传 type=3
        params["type"] = 3
        HttpDispatcher.requestByKeyTwoFlags(
            this,
            RequestBuilder.ofApi(HttpsConfig.userEquityBagListPath).setParams(params),
            false,
            false,
            object : HttpCallback<HttpData<List<BackpackData>>?> {
                override fun onSucceed(data: HttpData<List<BackpackData>>?) {
                    super.onSucceed(data)
                    LogUtils.info("onSucceed==" + data)
                    val list = data?.data
                    // A failed or empty response, or one whose items all lack a gift, leaves
                    // loading true, so a later loadData() without force still retries the request.
                    if (list.isNullOrEmpty()) {
                        ensureLoading()
                        return
                    }
                    val gifts = list.toGiftBeans()
                    if (gifts.isEmpty()) {
                        ensureLoading()
                        return
                    }
                    giftGroup = GiftGroupBean().apply {
                        this.gifts = gifts
                    }

                    giftGroup?.let {
                        loading = false
                        showGifts(it)
                        giftGroup = null
                        return
                    }
                    ensureLoading()
                }

                override fun onFail(code: Int, msg: String?) {
                    super.onFail(code, msg)
                    ensureLoading()
                }
            }
        )
    }

    /**
     * Changes each item's GiftBean in place and skips items without a gift. For example, [{gift=A,
     * remain=2, id=7}, {gift=null}] yields [A with giftNum 2 and backpackId 7].
     */
    private fun List<BackpackData>.toGiftBeans(): ArrayList<GiftBean> {
        val collected = ArrayList<GiftBean>(size)
        for (item in this) {
            val gift = item.gift ?: continue
            gift.giftNum = item.remain
            gift.giftType = GiftType.BACKPACK
            gift.backpackId = item.id
            collected.add(gift)
        }
        return collected
    }

    private fun ensureLoading() {
        // The flag keeps repeated failures from setting up the single page again until loading is
        // cleared.
        if (!loading) {
            loading = true
            setupSingleGiftPage()
        }
    }

    /**
     * Sets the backpack data shown by the next loadData() call.
     */
    fun setCachedData(data: List<BackpackData>?) {
        cachedData = data
    }

    override fun initData() {
        // Forced, so the first load gets past the early return in loadData.
        loadData(true)
    }
}
