/*
 * Shows gift banners one at a time from a FIFO queue: each slides in, holds, then slides out
 * before the next. addGift is the entry point. A gift matching the shown one by gift id and sender
 * id adds to its amount and extends the hold. One matching a queued entry adds to that entry, and
 * any other is queued. currentGift and the view's visibility together act as a busy flag that
 * keeps showNextGift from starting a second banner. The slide-out's end handler clears them and
 * pulls the next gift. setPaused drops the queue and makes addGift ignore new gifts.
 */
package com.fenvanor.live.ui.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.view.roundediv.RoundedImageView
import java.util.LinkedList

class LiveRoomGiftPlayView : FrameLayout {

    // 播放礼物队列
    private val giftQueue = LinkedList<GiftData>()

    /**
     * Gift shown now; non-null means the banner is busy and addGift may merge into it.
     */
    private var currentGift: GiftData? = null
    private  var avatarView: RoundedImageView? = null
    private  var nameView: TextView? = null
    private  var fromView: TextView? = null
    private  var numView: TextView? = null
    private  var iconView: ImageView? = null
    /**
     * Set when an extra amount is merged into the shown gift, so playEndAnimation holds the banner
     * one more 2-second round before sliding out.
     */
    private var mergePending = false
    /**
     * While true, addGift drops every gift.
     */
    private var paused = false

    constructor(context: Context) : super(context) {
        // Both constructors do the same setup: inflate the banner layout and start hidden. The
        // count and its prefix get the same font and a -0.25 skew that slants them like italics.
        val inflate = View.inflate(getContext(), R.layout.live_room_gift_paly_layout, null)
        this.addView(inflate)
        avatarView = inflate.findViewById(R.id.live_send_gift_avatar)
        nameView = inflate.findViewById(R.id.live_send_gift_name)
        fromView = inflate.findViewById(R.id.live_send_gift_from)
        numView = inflate.findViewById(R.id.live_send_gift_num)
        iconView = inflate.findViewById(R.id.live_send_gift_icon)
        giftQueue.clear()
        visibility = GONE
        var mNoteTv = inflate.findViewById<TextView>(R.id.live_send_gift_note)
        mNoteTv?.typeface = DensityUtils.getTypeface(getContext(), "fonts/din_medium.ttf")
        mNoteTv?.text = "x "
        numView?.typeface = DensityUtils.getTypeface(getContext(), "fonts/din_medium.ttf")
        mNoteTv?.paint?.textSkewX = -0.25f
        numView?.paint?.textSkewX = -0.25f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        var inflate = View.inflate(getContext(), R.layout.live_room_gift_paly_layout, null)
        this.addView(inflate)
        avatarView = inflate.findViewById(R.id.live_send_gift_avatar)
        nameView = inflate.findViewById(R.id.live_send_gift_name)
        fromView = inflate.findViewById(R.id.live_send_gift_from)
        numView = inflate.findViewById(R.id.live_send_gift_num)
        iconView = inflate.findViewById(R.id.live_send_gift_icon)
        giftQueue.clear()
        visibility = GONE
        val mNoteTv = inflate.findViewById<TextView>(R.id.live_send_gift_note)
        mNoteTv?.typeface = DensityUtils.getTypeface(getContext(), "fonts/din_medium.ttf")
        mNoteTv?.text = "x "
        numView?.typeface = DensityUtils.getTypeface(getContext(), "fonts/din_medium.ttf")
        mNoteTv?.paint?.textSkewX = -0.25f
        numView?.paint?.textSkewX = -0.25f
    }

    /**
     * 根据礼物信息设置礼物布局数据
     */
    private fun setViewData(isQueueData: Boolean) {
        if (isQueueData) {
            // true pops the queue head into currentGift; false redraws the current gift, as after
            // a merge in addGift.
            currentGift = giftQueue.pollFirst()
        }

        // Without a sender name or gift icon nothing is drawn, leaving the previous texts and
        // images in the views.
        if (currentGift?.fromUser?.name == null || currentGift?.gift?.icon == null) return


        val userId = if (null == currentGift?.fromUser?.id) {
            ""
        } else {
            currentGift?.fromUser?.id
        }
        // Gifts from the logged-in user read "send", all others "give"; a missing sender id
        // compares as an empty string.
        if (userId == LoginInfoManager.getUserId()) {
            fromView?.text = "send"
        } else {
            fromView?.text = "give"
        }

        // Null avatar and icon URLs are passed to the loader as empty strings.
        val avatar = if (null == currentGift?.fromUser?.avatar) "" else currentGift?.fromUser?.avatar
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), avatar, avatarView, R.drawable.error)

        nameView?.text = (if (null == currentGift?.fromUser?.name) "" else currentGift?.fromUser?.name).toString()
        numView?.text = "${currentGift?.amount} "
        val icon = if (null == currentGift?.gift?.icon) "" else currentGift?.gift?.icon
        ImageLoader.loadImageWithPlaceholderAndError(getContext(), icon, iconView, R.drawable.error)
    }


    /**
     * 显示下一条礼物
     */
    private fun showNextGift() {
        // Either check blocks a second banner: a gift still set, or a view still visible, means
        // the current one has not finished sliding out.
        if (currentGift != null || visibility == VISIBLE) {
            // 当前有礼物在显示
            return
        }
        // An empty queue resets the banner to the hidden, idle state.
        if (giftQueue.isEmpty()) {
            // 礼物队列中没有了礼物，做一些重置
            currentGift = null
            visibility = GONE
            return
        }
        // 取出礼物队列中的，做一些动画动作
        setViewData(true)
        visibility = VISIBLE
        // 取消其他的动画先
        clearAnimation()
        val startAni = AnimationUtils.loadAnimation(getContext(), R.anim.gift_start_translate_animation)
        startAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            // After the slide-in the banner stays 2 seconds before playEndAnimation runs. It stays
            // 2 seconds more each time a merge has set mergePending since the last check.
            override fun onAnimationEnd(animation: Animation) {
                // 礼物平移进入器动画播放完成
                // 礼物停留时间点
                AppExecutors.getInstance().postMainDelayed({
                    playEndAnimation()
                }, 2000L)

            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        startAnimation(startAni)
    }

    /**
     * 播放结束动画
     */
    private fun playEndAnimation() {
        // 当前礼物有合并的数量时，再停留一段时间
        if (mergePending) {
            // The flag is cleared before rescheduling, so another merge within the next 2 seconds
            // is needed to extend the hold again.
            mergePending = false
            AppExecutors.getInstance().postMainDelayed({
                playEndAnimation()
            }, 2000L)
            return
        }
        val endAni = AnimationUtils.loadAnimation(getContext(), R.anim.gift_end_translate_animation)
        endAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Clearing currentGift and hiding the view must come before showNextGift, whose guard
            // would otherwise return at once.
            override fun onAnimationEnd(animation: Animation) {
                currentGift = null
                visibility = GONE
                // 播放下一条动画
                showNextGift()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        startAnimation(endAni)
    }

    fun addGift(giftBean: GiftData) {
        if (paused) return
        // hack: 合并连续相同礼物
        if (currentGift != null &&
            currentGift?.gift != null &&
            currentGift?.gift?.id == giftBean.gift.id &&
            giftBean.fromUser.id == currentGift?.fromUser?.id
        ) {
            // Same gift id and sender as the shown banner: the amounts are added and the banner
            // redrawn. Example: 3 shown and 2 more arrive, so the banner reads 5 and stays 2
            // seconds longer.
            currentGift?.amount = currentGift?.amount!!.plus(giftBean.amount)
            mergePending = true
            setViewData(false)
        } else {
            // Any gift that does not match the shown one cancels a pending extra hold.
            mergePending = false
            // 检查礼物队列中是否有相同的礼物，如果有，则合并数值
            var merged = false
            // Only the first queued entry with the same gift id and sender grows; no new entry is
            // added.
            for (queue in giftQueue) {
                if (queue.gift.id == giftBean.gift.id && giftBean.fromUser.id == queue.fromUser?.id) {
                    queue.amount = queue.amount.plus(giftBean.amount)
                    merged = true
                    break
                }
            }
            if (!merged) {
                // New entries go to the tail. showNextGift starts one only if nothing is showing;
                // otherwise the slide-out handler picks it up later.
                giftQueue.addLast(giftBean)
                showNextGift()
            }
        }
    }

    fun setPaused(isPaused: Boolean) {
        // Pausing drops queued gifts and stops the running animation; unpausing only lets addGift
        // accept gifts again.
        paused = isPaused
        if (isPaused) {
            giftQueue.clear()
            clearAnimation()
        }
    }

}
