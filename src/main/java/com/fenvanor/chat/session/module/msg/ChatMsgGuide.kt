/*
 * Shows two overlays on a chat screen: a gift or video-call guide banner in a frame container, and
 * a row of quick-reply phrases inflated from a view stub. init has to run first, because it stores
 * the context, user id, session type and both host views that the other paths read.
 * handleGiftMessage parses incoming JSON, inflates one banner, binds it for a gift or a video
 * call, sets up a click handler and starts a delayed fade; when that fade ends or is cancelled,
 * the banner is cleared. loadSpeedReplies fetches phrases and either shows them at a fixed height
 * or animates the row open. release stops both animations.
 */
package com.fenvanor.chat.session.module.msg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.alibaba.fastjson.JSON
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.ChatPhrasesAdapter
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.databinding.ChatMsgGiftVideoTipsLayoutBinding
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.SpeedReplyBean
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 聊天消息引导类
 * 负责显示礼物/视频引导和快捷回复短语
 */
class ChatMsgGuide(lifecycleOwner: LifecycleOwner, val listener: SessionCallback?) :
    LifecycleImpl(lifecycleOwner) {

    companion object {
        private const val ANIMATION_DURATION = 300L
        /**
         * Used together with FADE_DELAY: a banner stays fully opaque for 10000 ms, then fades over
         * 5000 ms, so hideGiftTips runs about 15 s after it appears.
         */
        private const val FADE_DURATION = 5000L
        private const val FADE_DELAY = 10000L

        /**
         * These are the values of the JSON "type" field in handleGiftMessage; any other value is
         * ignored.
         */
        private const val MESSAGE_TYPE_GIFT = 1
        private const val MESSAGE_TYPE_VIDEO = 2
    }

    private var context: Context? = null
    private var container: ViewGroup? = null
    private var phrasesStub: ViewStub? = null

    // Gift/Video Guide State
    private var giftTipsBinding: ChatMsgGiftVideoTipsLayoutBinding? = null
    /**
     * Allows only one banner at a time. showGiftTips sets it and hideGiftTips clears it, and each
     * returns early if it is already in the target state.
     */
    private var isGiftTipsShowing = false

    // Chat Phrases State
    private var userId: String? = null
    private var sessionType: SessionTypeEnum? = null
    private var phrasesAdapter: ChatPhrasesAdapter? = null
    private var chatPhrasesView: RecyclerView? = null
    private var heightAnimator: ValueAnimator? = null
    /**
     * Pixel height of the phrases row. Zero means it has not been computed yet or was reset by
     * handleSessionMessage, and while it is zero setPhrasesHidden leaves visibility alone.
     */
    private var chatPhrasesHeight = 0

    /**
     * Set from outside and inserted into the gift guide text each time a gift banner is bound.
     */
    var giftName: String = ""

    /* =================================================================================== */
    /* Public & View Binding Methods */
    /* =================================================================================== */

    /**
     * 初始化
     */
    fun init(context: Context, userId: String?, sessionType: SessionTypeEnum?, binding: ChatFragmentMsgBinding?) {
        this.userId = userId
        this.sessionType = sessionType
        this.context = context

        // Gift Guide
        container = binding?.chatFragGuideContainerFl

        // Phrases
        phrasesStub = binding?.chatFragChatPhrasesVstb
    }

    /* =================================================================================== */
    /* Gift Guide Implementation */
    /* =================================================================================== */

    /**
     * 处理礼物/视频引导消息逻辑
     */
    fun handleGiftMessage(jsonData: String) {
        if (!DensityUtils.isJson(jsonData)) return

        val jsonObject = JSON.parseObject(jsonData)
        if (!jsonObject.containsKey("type")) return

        when (jsonObject.getIntValue("type")) {
            MESSAGE_TYPE_GIFT -> {
                if (!jsonObject.containsKey("gifts")) return
                // Only the first gift in the array is shown; an empty or missing array shows
                // nothing.
                val gifts = jsonObject.getJSONArray("gifts").toJavaList(GiftBean::class.java)
                if (gifts.isNullOrEmpty()) return
                showGiftTips(gifts[0])
            }

            MESSAGE_TYPE_VIDEO -> {
                // A null gift selects the video-call variant in both showGiftTips and
                // bindGiftClick.
                showGiftTips(null)
            }
        }
    }

    private fun showGiftTips(giftBean: GiftBean?) {
        val container = container ?: return
        // Guide messages that arrive while a banner is visible are dropped, not stacked.
        if (isGiftTipsShowing) return
        isGiftTipsShowing = true
        container.visibility = View.VISIBLE


        val view = LayoutInflater.from(context).inflate(
            R.layout.chat_msg_gift_video_tips_layout,
            container,
            false
        )
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.layoutParams = FrameLayout.LayoutParams(-1, -2) // Match Parent
        container.addView(view)
        giftTipsBinding = ChatMsgGiftVideoTipsLayoutBinding.bind(view)

        if (giftBean == null) {
            showVideoGuide()
        } else {
            bindGiftTips(giftBean)
        }
        // The click listener goes on the container, not the inflated view, so the whole frame is
        // clickable and the handler keeps this giftBean.
        bindGiftClick(container, giftBean)
        // The fade starts as soon as the banner is bound, whether or not it is clicked.
        fadeOutGroup(container)
    }

    private fun hideGiftTips() {
        if (!isGiftTipsShowing) return
        isGiftTipsShowing = false
        // The fade listener is detached before cancelling, so the cancel does not call
        // hideGiftTips again.
        cancelFadeAnimation()
        container?.visibility = View.GONE
        // A fade leaves alpha at 0 or partway down; without this reset the next banner would be
        // inflated into a transparent container.
        container?.alpha = 1f
        container?.removeAllViews()
    }

    private fun bindGiftTips(giftBean: GiftBean) {
        giftTipsBinding?.diamondText?.visibility = View.VISIBLE
        giftTipsBinding?.diamondText?.text = giftBean.coin.toString()

        // If the context is gone, the size falls back to 0.
        val iconSize = context?.resources?.getDimensionPixelSize(R.dimen.dp_32) ?: 0
        ImageLoader.loadImageResizedHighPriority(
            context,
            giftBean.icon,
            giftTipsBinding?.tipsImage,
            iconSize,
            iconSize
        )

        // The badge is shown only when iconTag is non-empty; otherwise it is hidden and its
        // drawable cleared.
        if (!TextUtils.isEmpty(giftBean.iconTag)) {
            val tagSize = context?.resources?.getDimensionPixelSize(R.dimen.dp_20) ?: 0
            giftTipsBinding?.badgeImage?.visibility = View.VISIBLE

            ImageLoader.loadImageResizedHighPriority(
                context,
                giftBean.iconTag,
                giftTipsBinding?.badgeImage,
                tagSize,
                tagSize
            )
        } else {
            giftTipsBinding?.badgeImage?.visibility = View.GONE
            giftTipsBinding?.badgeImage?.setImageDrawable(null)
        }

        giftTipsBinding?.contentText?.text = context?.getString(
            R.string.chat_gift_guide_tips,
            giftName
        ) ?: ""
    }

    /**
     * The video guide reuses the gift layout. It hides the diamond count and badge and uses a
     * larger 42dp resource icon.
     */
    private fun showVideoGuide() {
        // Reuse UI for video guide
        giftTipsBinding?.diamondText?.visibility = View.GONE
        giftTipsBinding?.badgeImage?.visibility = View.GONE

        val iconSize = context?.resources?.getDimensionPixelSize(R.dimen.dp_42) ?: 0
        ImageLoader.loadResourceResized(
            context,
            R.drawable.chat_icon_video_guide,
            giftTipsBinding?.tipsImage,
            iconSize,
            iconSize
        )

        giftTipsBinding?.contentText?.text =
            context?.getString(R.string.chat_video_guide_tips) ?: ""
    }

    private fun bindGiftClick(container: ViewGroup, giftBean: GiftBean?) {
        container.setOnViewClick { _ ->
            if (giftBean != null) {
                // If the send succeeds, the banner hides; if it fails, the result goes to
                // onGiftPurchaseFailed. The click event below is sent on every click, whatever the
                // outcome, and nothing is observed when listener is null or returns null.
                listener?.sendGift(giftBean, TriggerScene.GIFT_GUIDE)
                    ?.observe(getOwner()) { result ->
                        if (result.mIsSuccess) hideGiftTips()
                        else onGiftPurchaseFailed(result)
                    }
                sendGuideEvent(giftBean.id.toString(), "GUIDE_GIFT")
            } else {
                val toUserId = this.userId
                // A call request is made only when a user id was given to init.
                if (toUserId != null) {
                    AppRouter.getCallService()
                        .sendCallRequest(toUserId, 3, TriggerScene.VIDEO_CALL_GUIDE)
                        .observe(getOwner()) { result ->
                            if (result.mIsSuccess) hideGiftTips()
                            else onGiftPurchaseFailed(result)
                        }
                }
                // The video click is reported even when no call request was made.
                sendGuideEvent(null, "GUIDE_VIDEO")
            }
        }
    }

    private fun onGiftPurchaseFailed(result: RespResult<Boolean>) {
        // Only the two coin-shortage statuses restart the fade: alpha goes back to 1 and the full
        // 10 s plus 5 s cycle begins again. Any other failure lets the current fade continue.
        if (result.status == "less_coin" || result.status == "no_coin") {
            cancelFadeAnimation()
            container?.alpha = 1f
            fadeOutGroup(container)
        }
    }

    private fun fadeOutGroup(group: ViewGroup?) {
        if (group == null) return
        // Uses the container's ViewPropertyAnimator. Both the end and the cancel callbacks remove
        // the banner, so any stop that keeps this listener attached clears it.
        group.animate()
            .alpha(0f)
            .setDuration(FADE_DURATION)
            .setStartDelay(FADE_DELAY)
            .setListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    hideGiftTips()
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    hideGiftTips()
                }
            })
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun cancelFadeAnimation() {
        // The listener is cleared first so that cancel() does not trigger onAnimationCancel and,
        // through it, hideGiftTips.
        container?.animate()?.setListener(null)?.cancel()
    }

    /**
     * This is a fire-and-forget report. giftId is added only for gift clicks, and the response
     * goes to a UserCenterCallback.
     */
    private fun sendGuideEvent(id: String?, event: String) {
        val params = HashMap<String, Any?>()
        id?.let { params["giftId"] = it }
        params["event"] = event
        val request = RequestBuilder.ofApi(HttpsConfig.giftClickPath).setParams(params)
        HttpDispatcher.requestByKeyTwoFlags(
            getOwner(),
            request,
            false,
            false,
            UserCenterCallback()
        )
    }

    /* =================================================================================== */
    /* Chat Phrases Implementation */
    /* =================================================================================== */

    fun loadSpeedReplies() {
        val params = HashMap<String, Any?>()
        // Requests only the speedReply data for the user in this session.
        params["types"] = "speedReply"
        params["userId"] = userId
        val request = RequestBuilder.ofApi(HttpsConfig.imCenterPath).setParams(params)
        HttpDispatcher.requestByKeyTwoFlags(getOwner(), request, false, false, object : HttpCallback<HttpData<UserCenterBean>?> {
            override fun onSucceed(data: HttpData<UserCenterBean>?) {
                // A failed request or an empty list leaves the phrases already shown unchanged.
                if (data == null || !data.isRequestSucceed) return
                val bean = data.data
                if (bean?.speedReply != null && bean.speedReply!!.isNotEmpty()) {
                    showPhrases(bean.speedReply)
                }
            }
        })
    }

    private fun showPhrases(speedReplies: List<SpeedReplyBean>?) {
        val context = this.context ?: return
        // 如果 Adapter已经存在，直接更新数据
        if (phrasesAdapter != null) {
            phrasesAdapter!!.setList(speedReplies)
            return
        }

        // If the stub does not inflate to a RecyclerView, view is null and the calls on
        // chatPhrasesView below do nothing.
        val view = phrasesStub?.inflate() as? RecyclerView
        chatPhrasesView = view

        LogUtils.verbose("showChatPhrases=${view?.measuredHeight}")

        chatPhrasesView?.addItemDecoration(ChatPhrasesItemDecoration(context))
        phrasesAdapter = ChatPhrasesAdapter()
        chatPhrasesView?.setAdapter(phrasesAdapter)

        animatePhrases(speedReplies)
    }

    private fun animatePhrases(speedReplies: List<SpeedReplyBean>?) {
        // The height is computed from dp_40 only while it is still zero.
        if (chatPhrasesHeight == 0) {
            chatPhrasesHeight = context?.resources?.getDimensionPixelSize(R.dimen.dp_40) ?: 0
        }

        // A tapped phrase is turned into a text message and passed to canRecallMessage, and then
        // the phrases are reloaded. This assumes init received a non-null userId and sessionType,
        // because the !! operators throw otherwise.
        phrasesAdapter?.setOnItemClickListener { _, _, position ->
            val bean =
                phrasesAdapter?.getItem(position)
            if (bean == null) return@setOnItemClickListener

            val callback = this.listener
            if (callback != null) {
                val messageForSend = ChatMessageHelper.createTextMessage(
                    bean.content,
                    userId!!,
                    sessionType!!
                )
                callback.canRecallMessage(messageForSend)
            }

            loadSpeedReplies()
        }
        
        // heightFixed is set from outside through setPhrasesHidden(true). When it is set, the row
        // takes its full height at once but stays invisible instead of animating.
        if (heightFixed) {
            // Case 1: 高度已固定
            // View 需要占位但不显示，直接设置数据
            setPhrasesHidden(true)
            val params = chatPhrasesView?.layoutParams as? LinearLayout.LayoutParams
            params?.height = chatPhrasesHeight
            chatPhrasesView?.setLayoutParams(params)
            this.phrasesAdapter?.setList(speedReplies)
        } else {
            // Case 2: 高度未固定 -> 执行展开动画

            heightAnimator = ValueAnimator.ofInt(0, chatPhrasesHeight)
            heightAnimator!!.addUpdateListener { animation: ValueAnimator ->
                val value = animation.getAnimatedValue() as Int
                val params = chatPhrasesView?.layoutParams as? LinearLayout.LayoutParams
                params?.height = value
                chatPhrasesView?.setLayoutParams(params)
            }
            heightAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The data is skipped if the lifecycle has stopped or handleSessionMessage hid
                    // the row during the animation.
                    if (isStopped()) return
                    if (chatPhrasesView?.getVisibility() == View.GONE) return
                    // 更新 Adapter 数据
                    phrasesAdapter?.setList(speedReplies)

                    // 延迟回调 setTypingVisible(false)
                    chatPhrasesView?.postDelayed({
                        if (!isStopped()) {
                            listener?.setTypingVisible(false)
                        }
                    }, 300)
                }
            })
            // The typing indicator stays visible through the 900 ms delay and the expansion.
            listener?.setTypingVisible(true)
            heightAnimator!!.duration = ANIMATION_DURATION
            heightAnimator!!.setStartDelay(900)
            heightAnimator!!.interpolator = LinearInterpolator()
            heightAnimator!!.start()
        }
    }


    /**
     * Defaults to false, so the first showing animates unless setPhrasesHidden(true) was called
     * earlier.
     */
    private var heightFixed = false

    fun setPhrasesHidden(hide: Boolean) {
        heightFixed = hide
        // While the height is zero, only the flag is stored and visibility is not changed.
        if (this.chatPhrasesHeight <= 0) return
        chatPhrasesView?.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Returns 0 until the phrases are first shown, and again after a type "1" session message.
     */
    fun getPhrasesHeight() = this.chatPhrasesHeight

    fun handleSessionMessage(data: String) {
        if (!DensityUtils.isJson(data)) return

        val jsonObject = JSON.parseObject(data)
        if (jsonObject.containsKey("type")) {
            val messageType = jsonObject.getString("type")
            // A type "1" message clears and hides the phrases and resets the height to 0, so later
            // setPhrasesHidden calls no longer change visibility.
            if ("1" == messageType) {
                phrasesAdapter?.setList(null)
                chatPhrasesView?.setVisibility(View.GONE)
                this.chatPhrasesHeight = 0
            }
        }
    }

    /* =================================================================================== */
    /* Common Lifecycle & Release */
    /* =================================================================================== */

    override fun release() {
        super.release()
        LogUtils.verbose("onDestroy-------->")
        // Listeners are removed before cancel() because ValueAnimator.cancel also fires
        // onAnimationEnd, which would otherwise fill the adapter and post the typing callback.
        heightAnimator?.removeAllUpdateListeners()
        heightAnimator?.removeAllListeners()
        heightAnimator?.cancel()
        cancelFadeAnimation()
        // Only the binding reference is dropped; the container keeps any views it already holds.
        giftTipsBinding = null
    }
}
