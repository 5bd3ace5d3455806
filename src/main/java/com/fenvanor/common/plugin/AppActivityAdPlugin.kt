/*
 * Shows a rotating activity banner inside adContainer. Construction sends a request for banners of
 * bannerType. On success the list matching that type is kept, and only a non-empty list inflates
 * the plugin layout into adContainer, where initView builds the carousel and the optional close
 * button. Pause and resume stop and restart the carousel. Release destroys the carousel, removes
 * the layout and drops the listener.
 */
package com.fenvanor.common.plugin

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.adapter.AppActivityBannerAdapter
import com.fenvanor.common.bean.BannerBean
import com.fenvanor.common.bean.BannerRespData
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.config.R
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * 活动广告插件：按 bannerType 请求对应的 banner 数据，有数据时显示到 adContainer 中；
 * showCloseButton 控制是否显示关闭按钮。
 */
class AppActivityAdPlugin(
    lifecycleOwner: LifecycleOwner,
    private val adContainer: ViewGroup,
    private val bannerType: BannerType,
    private val showCloseButton: Boolean,
    private var listener: PluginCloseListener?
) : PluginLayout(lifecycleOwner) {

    /**
     * Null until initView runs, and null again after release.
     */
    private var bannerView: Banner<BannerBean, AppActivityBannerAdapter>? = null
    /**
     * Filled by the request callback before attachTo is called, so initView has it when building
     * the adapter.
     */
    private var banners: MutableList<BannerBean>? = null

    init {
        loadBanners()
    }

    fun getAdContainer(): ViewGroup {
        return adContainer
    }

    fun getListener(): PluginCloseListener? {
        return listener
    }

    private fun loadBanners() {
        HttpDispatcher.requestByKeyFlag(getOwner(), RequestBuilder.ofApi(HttpsConfig.topicListPath).setParam("types", bannerType), false,
            object : HttpCallback<HttpData<BannerRespData>> {
                override fun onSucceed(result: HttpData<BannerRespData>?) {
                    LogUtils.verbose("onSucceed  result===$result")
                    // A response that arrives after release is dropped, so nothing is inflated
                    // into a container that has been torn down.
                    if (isStopped()) return
                    val type = this@AppActivityAdPlugin.bannerType
                    val data = result?.data ?: return
                    // Types other than these three leave banners unchanged, which is null on a
                    // first response, so the emptiness check below returns.
                    when (type) {
                        BannerType.BANNER_TOP_HAND -> {
                            banners = data.BANNER_TOP_HAND
                        }

                        BannerType.GROUP_HAND -> {
                            banners = data.GROUP_HAND
                        }

                        BannerType.CHAT_HAND -> {
                            banners = data.CHAT_HAND
                        }

                        else -> {}
                    }

                    // A missing or empty list for the requested type shows nothing. For example, a
                    // CHAT_HAND request whose answer only has GROUP_HAND data returns here.
                    if (banners.isNullOrEmpty()) return
                    LogUtils.verbose("setupPanel---->$banners")
                    // PluginLayout inflates at most once per instance through its inflated flag,
                    // so a repeated success does not add a second layout.
                    attachTo(adContainer.context, adContainer)
                }

                override fun onFail(errorCode: Int, errorMsg: String?) {
                    super.onFail(errorCode, errorMsg)
                    LogUtils.verbose("onFail-----" + errorMsg + "; code =" + errorCode)
                }
            })
    }

    override fun release() {
        super.release()
        // The carousel is destroyed before its layout is removed. The listener is nulled so the
        // close click can no longer report.
        bannerView?.destroy()
        LogUtils.verbose("onDestroy============>")
        removeFromContainer()
        bannerView = null
        listener = null
    }

    override fun markPaused() {
        super.markPaused()
        bannerView?.stop()
    }

    override fun markResumed() {
        super.markResumed()
        bannerView?.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.comm_app_activity_ad_plugin_layout
    }

    override fun initView() {
        bannerView = findView<Banner<BannerBean, AppActivityBannerAdapter>>(R.id.comm_app_activity_ad_plugin_banner)
        val closeView = findView<ImageView>(R.id.comm_app_activity_ad_plugin_close_iv)
        // The close button stops the carousel, removes the layout and notifies the listener. It
        // does not call release, so the lifecycle observer stays registered.
        if (showCloseButton) {
            closeView.visibility = View.VISIBLE
            closeView.setOnViewClick {
                bannerView?.stop()
                removeFromContainer()
                listener?.onClose()
            }
        } else {
            closeView.visibility = View.GONE
        }
        val mBannerAdapter = AppActivityBannerAdapter(banners)
        mBannerAdapter.setOnBannerListener { data, position ->
            this@AppActivityAdPlugin.openBannerLink(data, position)
        }
        // 6dp in pixels serves as the corner radius and as each indicator dot's width and height.
        val bannerRound = DensityUtils.dp2px(getContext(), 6f)
        // The carousel waits 3000 ms between pages and scrolls each page in 300 ms. Indicator
        // spacing comes from dp_5 and falls back to 0 when no context is stored.
        bannerView!!
            .setLoopTime(3000)
            .setScrollTime(300)
            .setAdapter(mBannerAdapter)
            .setBannerRound2(bannerRound.toFloat())
            .setIndicator(findView<CircleIndicator>(R.id.comm_app_activity_ad_plugin_banner_indicator), false)
            .setIndicatorSpace(
                getContext()?.resources?.getDimension(R.dimen.dp_5)?.toInt() ?: 0
            )
            .setIndicatorWidth(bannerRound.toInt(), bannerRound.toInt())
            .setIndicatorHeight(bannerRound.toInt())
            .setIndicatorNormalColorRes(R.color.color_32374F)
            .setIndicatorSelectedColorRes(R.color.color_6E3EFF)
            .start()
    }

    private fun openBannerLink(bannerBean: BannerBean, position: Int) {
        // A banner without siteUrl_ does nothing on click; position is not used.
        if (!TextUtils.isEmpty(bannerBean.siteUrl_)) {
            AppRouter.openWebView(bannerBean.siteUrl_)
        }
    }
}
