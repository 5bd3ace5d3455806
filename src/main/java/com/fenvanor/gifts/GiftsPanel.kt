/*
 * Slides a gift picker up from the bottom of a caller-supplied container, lets the user pick a
 * count from 1 to 999, and posts a send-gift request whose endpoint and parameters depend on the
 * bound scene. bindData must run first: it stores the GiftPanelData, parks the container
 * off-screen and, outside the wish-list scene, gets the view model and refreshes coins whenever
 * user info changes. show inflates the panel view, adds it to the container and installs an
 * outside-tap listener. animatePanel then drives translationY, and PanelAnimatorListener updates
 * visible and animating when each slide ends. The selected gift is read from one of three
 * LiveDataBus channels, chosen by scene.
 */
package com.fenvanor.gifts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.base.livedatabus.LiveDataBus
import com.fenvanor.base.livedatabus.LiveDataWrapper
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.bean.AppPayload
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.GiftGivingScene
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.bean.UserCoinBean
import com.fenvanor.common.config.AppConstants
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.dialog.UnlockVipDf
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.manager.UserApi
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.gifts.bean.GiftPanelData
import com.fenvanor.gifts.bean.GiftType
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.gifts.fragment.GiftsFragment
import com.fenvanor.ui.click.DebouncedClickListener

// 礼物底部面板（聊天页 + 直播间共用）。通过 [bindData] 绑定业务场景，
// 调用 [show]/[hidePanel] 控制进入/退出动画，调用 [release] 释放资源。
class GiftsPanel(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
) : LifecycleImpl(lifecycleOwner) {

    // ==================== 公开属性 ====================
    var visible = false
    /**
     * Set true when a slide starts and false when it ends, in both directions; show returns early
     * while it is true, so overlapping show calls are dropped.
     */
    var animating = false
    /**
     * Stays null until bindData; with a null scene, the scene checks fall through to their default
     * branches.
     */
    var panelData: GiftPanelData? = null
        private set
    private var listener: GiftActionListener? = null

    fun setListener(listener: GiftActionListener?) {
        this.listener = listener
    }

    /**
     * 赠送结果上报时 giftGivingScene 的默认值。
     */
    private var givingScene: GiftGivingScene? = null

    fun setGivingScene(scene: GiftGivingScene?) {
        givingScene = scene
    }

    /** 赠送请求中附带的目标参数。 */
    private var channelName: String? = ""

    fun setChannelName(name: String?) {
        channelName = name
    }

    // ==================== 内部状态 ====================
    private var panelView: View? = null
    private var bodyFrame: FrameLayout? = null
    private var balanceTv: TextView? = null
    private var giveTv: TextView? = null
    private var reduceTv: ImageView? = null
    private var addTv: ImageView? = null
    private var numsTv: TextView? = null
    private var giftFragment: Fragment? = null

    /**
     * Read from dp_342 on each rebuild in show and used as both the hidden offset and the slide
     * distance; it is 0 before the first show.
     */
    private var panelHeight = 0
    private val screenHeight = AppConstants.screenHeight
    /**
     * Kept between 1 and 999 by the add and reduce handlers, and used as the default count for
     * sendGift and for wish-list selections.
     */
    private var giftNum = 1
    /**
     * -1 means no balance has loaded yet, otherwise the last activeAmount. A send whose total
     * exceeds it is only logged, and the request still goes out.
     */
    private var maxCoinLimit = -1L // 用户最大可用钻石数量

    /** 礼物 fragment 的 tag。 */
    private var fragmentTag: String = "GiftsFragment"

    /**
     * 为 true 时下次 [show] 会重建面板视图，收起动画结束后移除面板视图和礼物 fragment。
     */
    private var reshowPending = false

    /** 容器内面板是否已绑定过 view。 */
    private var attached = false

    // ==================== live data ====================
    private var fragmentManager: FragmentManager? = null
    private var viewModel: GiftViewModel? = null

    private fun isLiveBroadcast() = panelData?.scenes == GiftsScenes.LIVE_BROADCAST
    private fun isLiveWishList() = panelData?.scenes == GiftsScenes.LIVE_WISH_LIST

    /**
     * 绑定容器内面板的视图；已 [attached] 时不做处理。
     */
    private fun attachContainer() {
        // Binds views against the container, which finds the panel's ids because show has already
        // added panelView to it. The guard keeps a second show or the onlyShowUI path from
        // committing another gift fragment.
        if (attached) return
        val container = panelData?.container ?: return
        bindViews(container)
        attached = true
    }

    /**
     * Does nothing when no view exists. Clearing attached here forces the next show to inflate and
     * bind again.
     */
    private fun removePanelView() {
        val view = panelView
        if (view != null) {
            val container = panelData?.container
            container?.removeView(view)
            panelView = null
            attached = false
        }
    }

    /**
     * A new instance is attached to each animator; showing selects the slide-in or slide-out
     * handling.
     */
    internal class PanelAnimatorListener(private val panel: GiftsPanel, private val showing: Boolean) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
            if (showing) {
                // When a show starts, the container returns to translationY 0 and becomes
                // clickable. The panel becomes visible only now because show left it INVISIBLE at
                // its offset.
                panel.panelData?.container?.apply {
                    isClickable = true
                    translationY = 0f
                }
                panel.panelView?.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animator: Animator) {
            // On show, attachContainer runs and visible turns true before the listener hears true.
            // On hide, the listener hears false while visible is still true, and visible is
            // cleared afterwards.
            panel.animating = false
            if (showing) {
                panel.attachContainer()
                panel.visible = true
                panel.listener?.onPanelVisibilityChanged(true)
            } else {
                val container = panel.panelData?.container
                if (container != null) {
                    // Returns the container to the parked state bindData sets: non-clickable and
                    // pushed down by the full screen height.
                    container.isClickable = false
                    container.translationY = panel.screenHeight.toFloat()
                    if (panel.reshowPending) {
                        panel.removePanelView()
                        // 移除旧的礼物 fragment
                        val fragment = panel.fragmentManager?.findFragmentByTag(panel.fragmentTag)
                        if (fragment != null) {
                            // The removal uses commitAllowingStateLoss, and any exception from the
                            // transaction is swallowed, so teardown never throws here.
                            try {
                                panel.fragmentManager?.beginTransaction()?.remove(fragment)
                                    ?.commitAllowingStateLoss()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                panel.listener?.onPanelVisibilityChanged(false)
                panel.visible = false
            }
        }
    }

    // ========================= 业务数据绑定 =========================

    fun bindData(panelData: GiftPanelData, fragmentManager: FragmentManager? = null, activity: ViewModelStoreOwner? = null) {
        // Replaces any earlier binding: the panel data, the fragment manager and the fragment tag
        // are all overwritten.
        this.panelData = panelData
        this.fragmentManager = fragmentManager
        this.fragmentTag = "GiftsFragment_${panelData.scenes}"
        // The container stays below the screen and ignores taps until a show animation starts.
        panelData.container?.apply {
            isClickable = false
            translationY = screenHeight.toFloat()
        }
        // The wish-list scene shows no balance, so it skips both the view model and the coin
        // refresh.
        if (!isLiveWishList()) {
            if (activity != null) {
                // The view model is scoped to the given owner. Without one, the previous value
                // stays, and backpack count updates after a send are skipped when it is null.
                viewModel = ViewModelProvider(activity).get(GiftViewModel::class.java)
            }
            // Every user-info emission triggers a coin fetch, observed for the lifetime of this
            // panel's owner.
            AppRouter.getLoginService()?.observeUserInfo()?.observe(getOwner()) {
                loadUserCoins()
            }
        }
    }

    /**
     * 释放资源并清除回调引用。
     */
    override fun release() {
        super.release()
        listener = null
    }

    /**
     * 赠送礼物，返回赠送结果。
     */
    fun sendGift(
        gift: GiftBean,
        num: Int = giftNum,
        scene: TriggerScene? = null,
        reportFlag: Boolean = false,
        givingScene: GiftGivingScene? = this.givingScene,
    ): LiveData<RespResult<Boolean>> {
        // The returned SingleLiveData is filled from the request callbacks: a success result from
        // onSucceed, or a fail result carrying the code from onResult.
        val liveData = SingleLiveData<RespResult<Boolean>>()
        val params = hashMapOf<String, Any?>()
        // The double-bang throws when no login service is available; a missing user id is sent as
        // 0.
        val userInfo = AppRouter.getLoginService()!!.getUserInfo()
        params["sendUserId"] = userInfo?.id ?: 0L
        params["giftId"] = gift.id
        params["giftNum"] = num

        // Picks the endpoint by scene: group gifts for CHAT_TEAM, live gifts for LIVE_BROADCAST,
        // and the general endpoint for everything else, including a null scene.
        val path = when (panelData?.scenes) {
            GiftsScenes.CHAT_TEAM -> {
                // Group sends take the recipient and group ids from panelData, not from
                // channelName.
                params["toUserId"] = (panelData?.toUserId ?: "")
                params["groupId"] = (panelData?.appTeamId ?: "")
                HttpsConfig.SEND_GROUP_GIFTS
            }
            GiftsScenes.VIDEO_CALL -> {
                // Only the video call scene adds type 1 to the general endpoint.
                params["type"] = 1
                params["toUserId"] = channelName ?: ""
                HttpsConfig.SEND_GIFTS
            }
            GiftsScenes.LIVE_BROADCAST -> {
                params["toUserId"] = channelName ?: ""
                params["channelName"] = panelData?.channelName ?: ""
                HttpsConfig.SEND_LIVE_GIFTS
            }
            else -> {
                params["toUserId"] = channelName ?: ""
                HttpsConfig.SEND_GIFTS
            }
        }
        if (gift.giftType == GiftType.BACKPACK) {
            // Backpack gifts also send their backpackId, identifying which owned item is used.
            params["backpackId"] = gift.backpackId
        }
        // The coin parameter is the total cost: for example, coin 20 with num 3 sends 60.
        val totalCoin = gift.coin * num
        params["coin"] = totalCoin

        // 礼物引导触发时标记来源
        if (scene == TriggerScene.GIFT_GUIDE) {
            // Marks requests triggered by the gift guide with source 1; other scenes send no
            // source.
            params["source"] = 1
        }
        if (maxCoinLimit != -1L && totalCoin > maxCoinLimit) {
            LogUtils.debug("gifts", "用户赠送礼物价值超出钻石数量========>")
        }
        // An explicit scene always wins. Otherwise live broadcasts use BROADCAST_SEND_GIFT and
        // every other scene uses SEND_GIFT. The result goes into the AppPayload type.
        val tScene = when {
            scene != null -> scene
            isLiveBroadcast() -> TriggerScene.BROADCAST_SEND_GIFT
            else -> TriggerScene.SEND_GIFT
        }
        val requestBuilder = RequestBuilder.ofApiPayload(
            path,
            AppRouter.toJson(AppPayload(tScene.type, gift.id)),
        ).setParams(params)

        LogUtils.verbose("sendGift ===========> ts=$tScene")
        HttpDispatcher.requestByKey(getOwner(), requestBuilder, object : HttpCallback<HttpData<String>> {
            override fun onSucceed(data: HttpData<String>?) {
                // Refreshes the balance after every successful send. Backpack sends also publish
                // the sent count to the view model.
                loadUserCoins()
                if (gift.giftType == GiftType.BACKPACK) {
                    viewModel?.count?.value = num
                }
                liveData.setValue(RespResult.success(true))
                TrackingHelper.trackEventWithParamsDirect("send_gift_success", hashMapOf("gift_id" to "${gift.id}"))
                // Only live broadcasts report the result and hide the panel automatically; other
                // scenes stay open after sending.
                if (isLiveBroadcast()) {
                    reportGiftResult(true, reportFlag, userInfo?.id, gift.id.toString(), givingScene)
                    hidePanel()
                }
            }

            // Builds a fail result from the code. When a body is present, its status and msg are
            // copied into the result.
            override fun onResult(code: Int, msg: String?, data: HttpData<String>?) {
                super.onResult(code, msg, data)
                LogUtils.debug("gifts", "send gifts fail code=$code ; msg =$msg")
                if (isLiveBroadcast()) {
                    reportGiftResult(false, reportFlag, userInfo?.id, gift.id.toString(), givingScene)
                }
                val result = RespResult.fail<Boolean>(code)
                data?.let {
                    result.status = it.status
                    result.msg = it.msg
                    // The gift_need_vip status opens the unlock dialog on the top fragment
                    // activity, if there is one; the fail result is still delivered afterwards.
                    if ("gift_need_vip" == it.status) {
                        LogUtils.debug("gifts", "")
                        ActivityStackManager.getInstance().getTopFragmentActivity()?.let { act ->
                            UnlockVipDf().apply {
                                setMessage(this@GiftsPanel.context.getString(R.string.home_unlock_vip_gift_flag))
                            }.show(act.supportFragmentManager, "UnlockVipDf")
                        }
                    }
                }
                liveData.setValue(result)
            }
        })
        return liveData
    }

    // ========================= 公开 API =========================

    /**
     * 显示礼物面板。
     *
     * @param fm 礼物 fragment 所用的 FragmentManager
     * @param onlyShowUI true=只绑定视图，不刷新余额也不播放滑入动画；
     *                   默认 false=刷新余额 + 滑入动画。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun show(fm: FragmentManager, onlyShowUI: Boolean = false) {
        // 弹窗模式下不在容器中装载视图，也不做动画。
        if (panelData?.showInDialog == true) return
        // Dialog mode returns before this, so it never touches the container. Here, a show while
        // visible or mid-slide is ignored.
        if (visible || animating) return
        fragmentManager = fm
        // Rebuilds when reshowPending is set or nothing is attached. removePanelView runs first so
        // the container never holds two panel views.
        if (reshowPending || !attached) {
            LogUtils.verbose("show=========>")
            removePanelView()
            val inflater = LayoutInflater.from(context)
            // The view is inflated without attaching, then added with a fixed dp_342 height and
            // bottom gravity.
            panelView = inflater.inflate(R.layout.chat_gift_panel, panelData?.container, false)
            panelHeight = context.resources.getDimensionPixelSize(R.dimen.dp_342)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                panelHeight,
            )
            lp.gravity = Gravity.BOTTOM
            panelView?.layoutParams = lp
            panelData?.container?.addView(panelView)
            // The view starts one panel height below its resting place and invisible, which
            // matches the start value of the show slide.
            panelView?.translationY = panelHeight.toFloat()
            panelView?.visibility = View.INVISIBLE
            // On UP or CANCEL while visible, the touch is tested against the panel's global
            // visible rect, extended upward by dp_15. A touch outside it hides the panel and
            // consumes the event; every other event passes through.
            panelData?.container?.setOnTouchListener { _, ev ->
                if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                    panelView?.takeIf { visible }?.let { view ->
                        val area = Rect()
                        view.getGlobalVisibleRect(area)
                        area.top -= context.resources.getDimensionPixelSize(R.dimen.dp_15)
                        val x = ev.x.toInt()
                        val y = ev.y.toInt()
                        if (!area.contains(x, y) && visible) {
                            hidePanel()
                            // 点击面板外：收起并消费事件
                            true
                        } else {
                            false
                        }
                    } ?: false
                } else {
                    false
                }
            }
        }
        // Binds views straight away with no slide and no coin refresh, so visible stays false.
        if (onlyShowUI) {
            // 仅绑定视图，不滑入也不刷新余额。
            attachContainer()
            return
        }
        // On the first show giftFragment is still null, because bindViews runs only when the show
        // slide ends, so only later shows reach loadGifts.
        loadUserCoins()
        (giftFragment as? GiftsFragment)?.loadGifts()
        // 动画期间 animating=true，重复的 show 会被顶部判断拦掉。
        animatePanel(true)
    }

    /**
     * 清空选中的礼物并重置赠送数量。
     */
    fun resetPanel() {
        // Clears the current scene's selection channel, asks the fragment to dispatch its
        // selection, and sets the count back to 1.
        clearGiftData()
        (giftFragment as? GiftsFragment)?.dispatchSelectedGift()
        resetGiftNum()
    }

    /**
     * 收起礼物面板（弹窗模式下不处理）。
     */
    fun hidePanel() {
        // Unlike show, there is no visible or animating guard. A hide issued during the show slide
        // cancels it through setAutoCancel, and the cancelled show still runs its end handling.
        if (panelData?.showInDialog == true) return
        animatePanel(false)
    }

    // ========================= 视图构建与事件绑定 =========================

    @SuppressLint("")
    fun bindViews(contentView: ViewGroup) {
        // All ids are looked up inside the given container, so the panel layout must already be
        // added to it.
        bodyFrame = contentView.findViewById(R.id.chat_gifts_body_fl)
        balanceTv = contentView.findViewById(R.id.chat_gifts_panel_balance_tv)
        giveTv = contentView.findViewById(R.id.chat_gifts_panel_give_tv)
        reduceTv = contentView.findViewById(R.id.chat_gifts_panel_reduce_tv)
        addTv = contentView.findViewById(R.id.chat_gifts_panel_add_tv)
        numsTv = contentView.findViewById(R.id.chat_gifts_panel_nums_tv)
        // The count text is disabled so it only changes through the add and reduce buttons.
        numsTv?.isEnabled = false
        numsTv?.text = giftNum.toString()

        // In the wish-list scene the action button reads OK, and the balance is INVISIBLE, so it
        // keeps its space in the layout.
        if (!isLiveWishList()) {
            if (isLiveBroadcast()) {
                giveTv?.text = context.getString(R.string.chat_live_gift_send)
            }

            balanceTv?.visibility = View.VISIBLE
            loadUserCoins()
        } else {
            giveTv?.text = context.getString(R.string.chat_ok)
            balanceTv?.visibility = View.INVISIBLE
        }

        if (panelData?.scenes == GiftsScenes.VIDEO_CALL) {
        }
        // The fragment is created through the router path with the scene's int value, falling back
        // to CHAT. The cast throws if the route does not return a Fragment.
        val fragment = ARouter.getInstance().build("/chat/gifts")
            .withInt("gift_scenes", panelData?.scenes?.value ?: GiftsScenes.CHAT.value)
            .navigation() as Fragment
        giftFragment = fragment
        // Nothing is committed while fragmentManager is null; show sets it before any bind.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.chat_gifts_body_fl, fragment, fragmentTag)
            ?.commitAllowingStateLoss()

        giveTv?.setOnClickListener { onSendClick() }
        reduceTv?.setOnClickListener { onReduceClick() }
        addTv?.setOnClickListener { onAddClick() }
        // Tapping the balance opens the user-initiated recharge trigger dialog, debounced by
        // RechargeClickListener.
        balanceTv?.setOnClickListener(RechargeClickListener())
    }

    private fun onReduceClick() {
        // Floors the count at 1: for example, 1 drops to 0 and is reset to 1.
        giftNum -= 1
        if (giftNum <= 0) {
            giftNum = 1
        }
        numsTv?.setText(giftNum.toString())
    }

    private fun onAddClick() {
        // Caps the count at 999: for example, 999 rises to 1000 and is reset to 999.
        giftNum += 1
        if (giftNum > 999) {
            giftNum = 999
        }
        numsTv?.setText(giftNum.toString())
    }

    // ========================= 用户/数据回调 =========================

    private fun onSendClick() {
        when {
            isLiveWishList() -> {
                // The wish-list scene sends nothing. It writes the count into the selected gift
                // bean itself, hands it to the listener, then hides. With no selection, nothing
                // happens.
                getWishListGifts().getValue()?.let {
                    it.giftNum = giftNum
                    listener?.onGiftSelected(it)
                    hidePanel()
                }
            }
            else -> {
                // Click tracking covers only the live, video_call and chat scenes; CHAT_TEAM and
                // other scenes send without a click event.
                if (isLiveBroadcast()) {
                    reportGiftClick("live")
                }
                if (panelData?.scenes == GiftsScenes.VIDEO_CALL) {
                    reportGiftClick("video_call")
                } else if (panelData?.scenes == GiftsScenes.CHAT) {
                    reportGiftClick("chat")
                }
                (if (isLiveBroadcast()) getBroadcastGifts() else getGifts()).getValue()?.let { sendGift(it) }
            }
        }
    }

    private fun reportGiftClick(source: String) {
        LogUtils.verbose("sendGiftClickReport source=$source")
        TrackingHelper.trackEventWithParamsDirect("click_send_gift", hashMapOf("gift_source" to source))
    }

    /**
     * 上报赠送礼物结果。
     */
    private fun reportGiftResult(
        isSuccess: Boolean,
        isExpressGift: Boolean,
        sendUserId: String?,
        giftId: String?,
        givingScene: GiftGivingScene?,
    ) {
        LogUtils.verbose("reportEvent giftGivingScene=$givingScene")
        // The reportFlag passed from sendGift decides whether the express-gift or the regular
        // result event is used.
        val event = if (isExpressGift) AnalyticsEvents.sentExpressGiftResultEvent else AnalyticsEvents.sentGiftResultEvent
        val params = hashMapOf(
            "sendGiftResult" to if (isSuccess) "success" else "fail",
        )
        sendUserId?.let {
            params["userId"] = it
        }
        giftId?.let {
            params["giftId"] = it
        }
        // The giving scene is reported by its key and left out when null.
        givingScene?.let { params["giftGivingScene"] = it.key }
        TrackingHelper.trackEventWithParamsDirect(event, params)
    }

    fun clearGiftData() {
        // Picks the channel with the same scene rules as onSendClick and resets it to null.
        when {
            isLiveWishList() -> getWishListGifts()
            isLiveBroadcast() -> getBroadcastGifts()
            else -> getGifts()
        }.setValue(null)
    }

    private fun resetGiftNum() {
        giftNum = 1
        numsTv?.setText(giftNum.toString())
    }

    private fun loadUserCoins() {
        // Only success is handled: it updates both the limit and the balance text, and on failure
        // the previous values stay.
        UserApi.getUserCoin(getOwner(), object : HttpCallback<HttpData<UserCoinBean>> {
            override fun onSucceed(data: HttpData<UserCoinBean>?) {
                super.onSucceed(data)
                data?.data?.let {
                    maxCoinLimit = it.activeAmount
                    balanceTv?.text = it.activeAmount.toString()
                }
            }
        })
    }

    // ========================= 动画 =========================

    private fun animatePanel(isShow: Boolean) {
        // Does nothing when no panel view exists, and then animating is not set. The slide runs
        // between panelHeight and 0 with deceleration, taking 300 ms in and 260 ms out.
        panelView?.let {
            animating = true
            ObjectAnimator.ofFloat(
                it,
                "translationY",
                *(if (isShow) floatArrayOf(panelHeight.toFloat(), 0f) else floatArrayOf(0f, panelHeight.toFloat())),
            ).apply {
                setAutoCancel(true)
                addListener(PanelAnimatorListener(this@GiftsPanel, isShow))
                duration = if (isShow) PANEL_ANIMATION_IN_DURATION else PANEL_ANIMATION_OUT_DURATION
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    /**
     * 充值点击监听。
     */
    private class RechargeClickListener : DebouncedClickListener() {
        override fun onClickEvent(view: View) {
            SessionUtils.showTriggerDialog(TriggerScene.USER_ACTIVE_RECHARGE)
        }
    }

    companion object {
        private const val PANEL_ANIMATION_IN_DURATION = 300L
        private const val PANEL_ANIMATION_OUT_DURATION = 260L

        /**
         * The channels are fetched or created by fixed names on the default bus, so every caller
         * of these accessors shares the same values.
         */
        fun getBroadcastGifts(): LiveDataWrapper<GiftBean?> = LiveDataBus.default.getOrCreateWrapper("broadcast_gifts_data")

        fun getGifts(): LiveDataWrapper<GiftBean?> = LiveDataBus.default.getOrCreateWrapper("gifts_data")

        fun getWishListGifts(): LiveDataWrapper<GiftBean?> = LiveDataBus.default.getOrCreateWrapper("wish_list_gifts_data")
    }
}
