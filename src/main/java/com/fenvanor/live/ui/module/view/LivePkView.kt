/*
 * Drives the PK battle panel of a live room: it inflates the panel into the given root view, shows
 * both sides' coin totals, a two-part score bar, a four-slot contributor seat list per side, a
 * countdown and an end-of-battle result animation. State enters through updatePkState, showPkInfo
 * and onPkMessageUpdate. Coin totals become a left-side ratio that waits in pgRateQueue and is
 * played one at a time by a 300 ms animator, which re-weights the two score views. The countdown
 * moves only when an outside caller invokes tickCountdown, which turns pendingCloseTime into
 * seconds and reports zero to the PkStatusListener. Rematch and retry taps call PkApi, and seat
 * taps either post a user event or open the contribution list.
 */
package com.fenvanor.live.ui.module.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.core.listener.HttpCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.ThreadPools
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.PKState
import com.fenvanor.common.bean.PkDetailBean
import com.fenvanor.common.bean.PkDetailTotalBean
import com.fenvanor.common.bean.PkResultState
import com.fenvanor.common.config.AppConstants
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpExtraData
import com.fenvanor.gifts.SvgaGiftCallback
import com.fenvanor.live.R
import com.fenvanor.live.adapter.pk.LivePkSeatAdapter
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.bean.LivePkSeatBean
import com.fenvanor.live.bean.LiveUserInfoEvent
import com.fenvanor.live.bean.PkExtraBean
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.config.PkStartConfig
import com.fenvanor.live.dialog.pk.PkContributionListDf
import com.fenvanor.live.ui.module.listener.PkStatusListener
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.view.CircleImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus

/**
 * The constructor inflates the layout and wires every view at once. isOwner decides whether the
 * rematch and retry buttons appear after a result. listener receives state changes, countdown ends
 * and taps. The annotation covers the whole-list notifyDataSetChanged calls made after each seat
 * update.
 */
@SuppressLint("NotifyDataSetChanged")
class LivePkView(
        rootView: ViewGroup,
        private val isOwner: Boolean,
        private val roomId: String?,
        private val fragmentManager: FragmentManager,
        private var lifecycleOwner: LifecycleOwner,
        private var listener: PkStatusListener?
) : LiveBaseView(rootView) {
    /**
     * Kept so onDestroy can empty the root view.
     */
    private val rootContainer: ViewGroup = rootView

    private var isFollowed = false
    /**
     * Opponent user id from the last showPkInfo that carried a `to` side; the follow tap and the
     * name-area tap hand it to the listener.
     */
    private var toUserId: String? = null
    private var pkId: String? = null
    private var leftSeatAdapter: LivePkSeatAdapter? = null
    private var rightSeatAdapter: LivePkSeatAdapter? = null
    /**
     * Last accepted state, null before the first one. updatePkState ignores a repeat, so each
     * per-state reset runs once per transition.
     */
    private var pkState: PKState? = null
    /**
     * Result code saved by showPkResult (1 left win, 0 draw, -1 right win, as mapped to animation
     * files) and read when the result animation finishes.
     */
    private var pkResultType = 0
    private var pkMvpAvatar: String? = null
    /**
     * At most one score-bar animator exists. pgAnimating is true between its start and its end or
     * cancel, and makes drainPgRateQueue return early meanwhile.
     */
    private var pgAnimator: ValueAnimator? = null
    private var pgAnimating = false
    private var leftWinnerFrame: FrameLayout? = null
    private var rightWinnerFrame: FrameLayout? = null
    private var leftOverlayImage: ImageView? = null
    private var rightOverlayImage: ImageView? = null
    private var rightInfoView: View? = null
    private var rightAvatarView: CircleImageView? = null
    private var rightNameText: TextView? = null
    private var followImage: ImageView? = null
    private var rematchText: TextView? = null
    private var retryText: TextView? = null
    private var rightNameArea: View? = null
    private var leftScoreView: View? = null
    private var rightScoreView: View? = null
    private var rightTipsText: TextView? = null
    private var leftGiftText: TextView? = null
    private var rightGiftText: TextView? = null
    private var pgGroup: Group? = null
    private var timeText: TextView? = null
    private var pkIconImage: ImageView? = null
    private var timeLayout: ConstraintLayout? = null
    private var leftRewardList: RecyclerView? = null
    private var rightRewardList: RecyclerView? = null
    private var resultSvgaView: SVGAImageView? = null
    private var leftResultText: TextView? = null
    private var rightResultText: TextView? = null
    private var drawResultText: TextView? = null
    /**
     * One controller per side, built over that side's winner frame and overlay image; isPgEnabled,
     * getPgLabel, bindRightPg and the overlay setters go through them.
     */
    private var leftPgHelper: OverlayViewController? = null
    private var rightPgHelper: OverlayViewController? = null
    private var pgSvgaView: SVGAImageView? = null
    /**
     * Current left share of the score bar, 0.5 being even. It is rewritten on every animation
     * frame, so the next animation starts from where the bar actually stands.
     */
    private var leftPgRate = 0.5f
    /**
     * Target left shares waiting to be animated, consumed first in, first out.
     */
    private val pgRateQueue = ArrayList<Float>()
    /**
     * Both formats turn a millisecond count into text as if it were a time of day; with the UTC
     * zone set in init, 75 s gives "01:15" and 9 s gives "9".
     */
    private val minuteSecondFormat = SimpleDateFormat("mm:ss", Locale.US)
    private val secondFormat = SimpleDateFormat("s", Locale.US)

    /**
     * -1 means no countdown; 0 triggers handleCountdownEnd; positive values are counted down by
     * tickCountdown. Volatile so a write from one thread is seen by the next reader on another.
     */
    @Volatile private var countdownSeconds = -1
    /**
     * Close time of the result on screen, read by the result animation's finish callback.
     */
    @Volatile private var closeTimestamp: Long = -1
    /**
     * Close time still to be turned into seconds by the next tickCountdown; only positive values
     * are consumed, so -1 and 0 both mean none.
     */
    @Volatile private var pendingCloseTime: Long = -1

    init {
        // UTC keeps a local offset out of the formatted count; in a +05:30 zone the minutes would
        // otherwise be shifted by 30.
        minuteSecondFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        secondFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")

        // Attaching to rootView makes the panel part of the tree before initViews looks its views
        // up.
        LayoutInflater.from(context).inflate(R.layout.live_pk_view_layout, rootView, true)

        initViews()
        // Positions the score-bar marker once the left score view has a measured width.
        postMarginAdjust()
    }

    /**
     * Clears avatar, user id, contribution number and MVP flag on every seat of both sides while
     * keeping each seat's isLeft and isTotalGivesNum role. It does not notify the adapters;
     * callers do that after refilling.
     */
    private fun resetSeatData() {
        val leftSeats = leftSeatAdapter?.data as ArrayList<LivePkSeatBean>
        leftSeats.forEach {
            it.isMvp = false
            it.number = 0
            it.userId = ""
            it.avatar = ""
        }
        val rightSeats = rightSeatAdapter?.data as ArrayList<LivePkSeatBean>
        rightSeats.forEach {
            it.isMvp = false
            it.number = 0
            it.userId = ""
            it.avatar = ""
        }
    }

    /**
     * Always four seats. On the left, index 0 is the total slot; on the right, index 3 is.
     * applyPkDetail writes the totals there and fills contributors from the opposite end, so the
     * top contributor lands at left index 3 and right index 0.
     */
    private fun buildSeatList(isLeft: Boolean = true): ArrayList<LivePkSeatBean> {
        val seats = ArrayList<LivePkSeatBean>()
        seats.add(LivePkSeatBean().apply {
            this.isLeft = isLeft
            if (isLeft) this.isTotalGivesNum = true
        })
        seats.add(LivePkSeatBean().apply {
            this.isMvp = false
            this.isLeft = isLeft
        })
        seats.add(LivePkSeatBean().apply { this.isLeft = isLeft })
        seats.add(LivePkSeatBean().apply {
            this.isLeft = isLeft
            if (!isLeft) this.isTotalGivesNum = true
        })
        return seats
    }

    /**
     * The two weights always add up to 1: 0.7 gives the left view 0.7 and the right 0.3. Runs on
     * every animation frame and re-posts the marker adjustment so the marker follows the boundary.
     */
    private fun setScoreWeights(weight: Float) {
        val leftParams = leftScoreView?.layoutParams as LinearLayout.LayoutParams
        val rightParams = rightScoreView?.layoutParams as LinearLayout.LayoutParams
        leftParams.weight = weight
        rightParams.weight = 1 - weight
        leftScoreView?.layoutParams = leftParams
        rightScoreView?.layoutParams = rightParams
        postMarginAdjust()
    }

    /**
     * Coin texts are always updated, but a new ratio is queued only while the state is INIT or
     * RUNNING, so a late update cannot move the bar after the end. Seats are then reset and
     * refilled from each side's detail list.
     */
    private fun applyPkDetail(pkDetailBean: PkDetailBean) {
        LogUtils.verbose("generateNetSeatData---------->$pkDetailBean")
        val leftCoins = pkDetailBean.me?.coins ?: 0
        val rightCoins = pkDetailBean.to?.coins ?: 0

        leftGiftText?.text = leftCoins.toString()
        rightGiftText?.text = rightCoins.toString()

        // Example: left 300 and right 100 coins queue a left share of 0.75.
        if (pkDetailBean.getPKState() == PKState.PK_INIT || pkDetailBean.getPKState() == PKState.PK_RUNNING) {
            val leftRate = calcLeftRate(leftCoins, rightCoins)
            pgRateQueue.add(leftRate)
            drainPgRateQueue()
        }

        val leftSeatData: PkDetailTotalBean? = pkDetailBean.me
        val rightSeatData: PkDetailTotalBean? = pkDetailBean.to
        try {
            // Any exception while filling seats is printed and swallowed, which can leave seats
            // reset or partly filled.
            resetSeatData()
            // With result 1 the left side's first detail entry is flagged MVP; with -1 the right
            // side's first entry.
            val result = pkDetailBean.pkResultVO?.result

            leftSeatData?.let { seatData ->
                seatData.detail?.let { detail ->
                    val leftSeats = leftSeatAdapter?.data as ArrayList<LivePkSeatBean>
                    // The total goes to index 0, the slot buildSeatList marked isTotalGivesNum for
                    // the left side.
                    leftSeats[0].number = seatData.total
                    for (i in detail.indices) {
                        // Example: two detail entries put detail[0] at index 3 and detail[1] at
                        // index 2.
                        leftSeats[leftSeats.size - i - 1].avatar = detail[i].avatar
                        leftSeats[leftSeats.size - i - 1].userId = detail[i].userId
                        leftSeats[leftSeats.size - i - 1].isMvp = i == 0 && result == 1

                    }
                    leftSeatAdapter?.notifyDataSetChanged()
                }
            }

            rightSeatData?.let { seatData ->
                seatData.detail?.let { detail ->
                    val rightSeats = rightSeatAdapter?.data as ArrayList<LivePkSeatBean>
                    // The right total goes to index 3, and detail[i] fills index i counting up
                    // from 0.
                    rightSeats[3].number = seatData.total
                    for (i in detail.indices) {
                        rightSeats[i].avatar = detail[i].avatar
                        rightSeats[i].userId = detail[i].userId
                        rightSeats[i].isMvp = i == 0 && result == -1

                    }
                    rightSeatAdapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null URL stays null, which makes setAvatars skip that side; otherwise the app's image
     * suffix is appended to the DensityUtils URL.
     */
    private fun buildAvatarUrl(url: String?): String? {
        if (url == null) return null
        return DensityUtils.getImageUrl(url) + AppConstants.IMAGE_SUFFIX
    }

    /**
     * The result always lies between 0.2 and 0.8. Worked values: 0 and 0 give 0.5; 300 and 100
     * give 0.75; 900 and 100 give a right share of 0.1, below 0.2, so 0.8; 100 and 900 give 0.2;
     * 50 and 0 give 0.8; 0 and 50 give 0.2.
     */
    private fun calcLeftRate(me: Int, to: Int): Float {
        if (me == 0 && to == 0) return 0.5f
        if (me != 0 && to != 0) {
            if (me * 1f / (me + to) < 0.2 || to * 1f / (me + to) < 0.2) {
                return if (me > to) 0.8f else 0.2f
            }
            return me / (me + to).toFloat()
        }
        return if (me > to) 0.8f else 0.2f
    }

    /**
     * Also records the flag, which the follow icon's tap reads to ignore taps once followed.
     */
    fun setFollowIcon(isFollowed: Boolean) {
        this.isFollowed = isFollowed
        followImage?.setImageResource(
                if (isFollowed) R.drawable.live_icon_follow else R.drawable.live_icon_unfollow
        )
    }

    /**
     * The listener hears each accepted change before the view reacts. The three countdown fields
     * are cleared on every change, so a close time from the previous state never ticks on.
     * closeTime is read only for RUNNING and data only for END and ERROR_END.
     */
    fun updatePkState(pkState: PKState, closeTime: Long = 0, data: LivePkMessageData? = null) {
        if (this.pkState == pkState) {
            return
        }
        listener?.onStateChanged(pkState)
        val prevState = this.pkState

        this.pkState = pkState
        countdownSeconds = -1
        closeTimestamp = -1
        pendingCloseTime = -1

        when (pkState) {
            PKState.PK_INIT -> LogUtils.verbose("pk 初始化================>")
            PKState.PK_RUNNING -> {
                LogUtils.verbose("pk 进行中================>")
                // handlePkEnd shows the right overlay on an error end, so returning to running
                // hides it again.
                if (prevState == PKState.PK_ERROR_END) {
                    LogUtils.verbose("pk ERROR_END ==> PK_RUNNING ================>")
                    setRightPgState(false)
                }
                resetSvga()
                hideResultTexts()
                resetForNewPk()
                timeLayout?.visibility = View.GONE
                rematchText?.visibility = View.GONE
                retryText?.visibility = View.GONE
                // The countdown is not computed here; the next tickCountdown turns this close time
                // into seconds, and the default 0 starts none.
                pendingCloseTime = closeTime
            }

            PKState.PK_CLOSE -> LogUtils.verbose("pk 已关闭=============>")

            PKState.PK_END -> {
                LogUtils.verbose("pk 已结束================>")
                handlePkEnd(data)
            }

            PKState.PK_ERROR_END -> {
                LogUtils.verbose("pk 异常中断================>")
                handlePkEnd(data)
            }

            else -> {}
        }
    }

    /**
     * remainingSeconds compares this sum with server close times, so both must count milliseconds
     * on the same clock.
     */
    private fun getServerTime(): Long {
        return SystemClock.elapsedRealtime() + HttpDispatcher.lastRequestTime
    }

    /**
     * Truncates to whole seconds and floors at 0: a close time 12,900 ms ahead gives 12, one
     * already past gives 0.
     */
    private fun remainingSeconds(closeTime: Long): Int {
        val seconds = ((closeTime - getServerTime()) / 1000).toInt()
        return if (seconds < 0) 0 else seconds
    }

    /**
     * Starts at most one animation per call; the animator's end and cancel handlers call back
     * here, so queued ratios play in order. An entry equal to the current leftPgRate is dropped
     * without animating: with the bar at 0.5, a queue of [0.5, 0.75] skips the first and animates
     * to 0.75.
     */
    private fun drainPgRateQueue() {
        if (pgAnimating) return
        if (pgRateQueue.isEmpty()) return

        val leftRate = pgRateQueue[0]
        LogUtils.verbose("=====Anim===oldLeftPg=$leftPgRate--------getLeftPgRate==$leftRate")
        pgRateQueue.removeAt(0)
        if (leftPgRate != leftRate) {
            startPgAnim(leftRate)
        } else {
            drainPgRateQueue()
        }
    }

    /**
     * False when the controller for that side is missing.
     */
    fun isPgEnabled(isLeft: Boolean): Boolean {
        val helper = if (isLeft) leftPgHelper else rightPgHelper
        return helper?.isViewAdded() ?: false
    }

    fun getPgLabel(isLeft: Boolean): String? {
        return (if (isLeft) leftPgHelper else rightPgHelper)?.getTag()
    }

    // ==================== PK 操作方法 ====================
    private fun requestStartPk() {
        // Runs only when LiveManager reports seats for the room, with the random start config and
        // an empty target id. On success the returned duration is forwarded to LiveManager as a
        // PkStatusBean, and both buttons are disabled until showResultState enables them again.
        if (LiveManager.getInstance().hasRoomSeats(roomId)) {
            PkApi.requests.startPk(
                    lifecycleOwner,
                    roomId,
                    PkStartConfig.RANDOM.value,
                    "",
                    object : HttpCallback<HttpExtraData<Void, PkExtraBean>> {
                        override fun onSucceed(data: HttpExtraData<Void, PkExtraBean>?) {
                            data?.extra?.let { extra ->
                                val bean = PkStatusBean().apply { this.duration = extra.duration }
                                LiveManager.getInstance().onPkStatusChanged(bean)
                            }
                            rematchText?.isEnabled = false
                            retryText?.isEnabled = false
                            listener?.onShow()
                        }
                    }
            )
        }
    }

    /**
     * Sends the again config to the user of the first entry of roomPkList; the loop breaks after
     * one request, and an empty map sends nothing. Success disables both buttons and calls
     * listener.onHide.
     */
    private fun requestRematch() {
        val liveManager = LiveManager.getInstance()
        if (!liveManager.hasRoomSeats(roomId)) return
        val roomData: LiveRoomData =
                liveManager.getRoomData(roomId) ?:
                        return
        for (seat in roomData.roomPkList.values) {
            PkApi.requests.startPk(
                    lifecycleOwner,
                    getRoomId(),
                    PkStartConfig.AGAIN.value,
                    seat.userId,
                    object : HttpCallback<HttpExtraData<Void, PkExtraBean>> {
                        override fun onSucceed(data: HttpExtraData<Void, PkExtraBean>?) {
                            retryText?.isEnabled = false
                            rematchText?.isEnabled = false
                            listener?.onHide()
                        }
                    }
            )
            break
        }
    }

    /**
     * Drops the previous result animation and hides its view.
     */
    private fun resetSvga() {
        resultSvgaView?.clear()
        resultSvgaView?.visibility = View.GONE
    }

    /**
     * Must run after inflation. rightInfoView and rightNameArea read the same id, so the name-area
     * tap and the visibility set in showPkInfo act on one view.
     */
    private fun initViews() {
        rightInfoView = findView(R.id.live_pk_right_w_info_cl)
        leftWinnerFrame = findView(R.id.live_pk_left_w_fl) as FrameLayout?
        rightWinnerFrame = findView(R.id.live_pk_right_w_fl) as FrameLayout?
        leftOverlayImage = findView(R.id.live_pk_left_w_overlay) as ImageView?
        rightOverlayImage = findView(R.id.live_pk_right_w_overlay) as ImageView?
        rightTipsText = findView(R.id.live_pk_right_w_tips_tv) as TextView?
        leftRewardList = findView(R.id.live_pk_left_reward_seat_rv) as RecyclerView?
        rightRewardList = findView(R.id.live_pk_right_reward_seat_rv) as RecyclerView?
        leftResultText = findView(R.id.live_pk_left_result_iv) as TextView?
        drawResultText = findView(R.id.live_pk_result_draw_iv) as TextView?
        rightResultText = findView(R.id.live_pk_right_result_iv) as TextView?
        timeText = findView(R.id.live_pk_time_tv) as TextView?
        timeText?.typeface = DensityUtils.getTypeface(context, "fonts/din_medium.ttf")
        resultSvgaView = findView(R.id.pk_result_svga) as SVGAImageView?
        pkIconImage = findView(R.id.live_pk_iv) as ImageView?
        timeLayout = findView(R.id.live_pk_time_cl) as ConstraintLayout?
        rematchText = findView(R.id.live_pk_rematch_tv) as TextView?
        retryText = findView(R.id.live_pk_retry_tv) as TextView?
        rightAvatarView = findView(R.id.live_pk_right_w_avatar_civ) as CircleImageView?
        rightNameArea = findView(R.id.live_pk_right_w_info_cl)
        rightNameText = findView(R.id.live_pk_right_w_name_tv) as TextView?
        followImage = findView(R.id.live_pk_right_w_follow_iv) as ImageView?
        leftPgHelper = OverlayViewController(leftWinnerFrame, leftOverlayImage)
        rightPgHelper = OverlayViewController(rightWinnerFrame, rightOverlayImage)
        // Group that showPkEndResult hides and resetForNewPk shows again.
        pgGroup = findView(R.id.live_group_pg) as Group?
        leftScoreView = findView(R.id.view_score_left)
        rightScoreView = findView(R.id.view_score_right)
        leftGiftText = findView(R.id.tv_left_gift_numb) as TextView?
        rightGiftText = findView(R.id.tv_right_gift_numb) as TextView?
        pgSvgaView = findView(R.id.mSvgPg) as SVGAImageView?
        setupSeatLists()
        // A tap reaches listener.onMessage only while not followed; the id may be null before
        // showPkInfo has seen an opponent.
        followImage?.setOnViewClick {
            if (!isFollowed) {
                listener?.onMessage(toUserId)
            }
        }
        // Reaches listener.onError only once an opponent id is known.
        rightNameArea?.setOnViewClick {
            toUserId?.let { userId -> listener?.onError(userId) }
        }
    }

    /**
     * Clears queued ratios first so stale ones cannot play after the reset, then queues 0.5 so the
     * bar animates back to even from where the last PK left it.
     */
    private fun resetForNewPk() {
        pgRateQueue.clear()
        pgGroup?.setVisibility(View.VISIBLE)
        leftGiftText?.text = "0"
        rightGiftText?.text = "0"

        resetSeatData()
        leftSeatAdapter?.notifyDataSetChanged()
        rightSeatAdapter?.notifyDataSetChanged()

        val initRate = calcLeftRate(0, 0)
        pgRateQueue.add(initRate)
        drainPgRateQueue()
    }

    private fun hideResultTexts() {
        rightResultText?.visibility = View.GONE
        leftResultText?.visibility = View.GONE
        drawResultText?.visibility = View.GONE
    }

    /**
     * The divider is added to both lists only when its drawable resolves. The right list stacks
     * from its end only if its layout manager is a LinearLayoutManager; the as? cast skips any
     * other kind. Rematch and retry taps are wired here too.
     */
    private fun setupSeatLists() {
        val divider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        val drawable =
                ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.live_pk_seat_divide,
                        null
                )
        if (drawable != null) {
            divider.setDrawable(drawable)
            leftRewardList?.addItemDecoration(divider)
            rightRewardList?.addItemDecoration(divider)
        }

        leftSeatAdapter = LivePkSeatAdapter()
        leftRewardList?.adapter = leftSeatAdapter
        leftSeatAdapter?.setList(buildSeatList())

        rightSeatAdapter = LivePkSeatAdapter()
        val layoutManager = rightRewardList?.layoutManager as? LinearLayoutManager
        layoutManager?.setStackFromEnd(true)

        rightRewardList?.adapter = rightSeatAdapter
        rightSeatAdapter?.setList(buildSeatList(false))

        // Both lists route taps to handlers that differ only in the side flag given to the
        // contribution list.
        rightSeatAdapter?.setOnItemClickListener { adapter, _, position ->
            onRightSeatClick(adapter, null, position)
        }
        leftSeatAdapter?.setOnItemClickListener { adapter, _, position ->
            onLeftSeatClick(adapter, null, position)
        }
        rematchText?.setOnViewClick { requestStartPk() }
        retryText?.setOnViewClick { requestRematch() }
    }

    /**
     * A seat holding a user id posts a LiveUserInfoEvent for that user and room. A seat without
     * one, such as the total slot whose id is emptied by each reset, opens the left-side
     * contribution list for the PK id LiveManager holds for this room.
     */
    private fun onLeftSeatClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val uid = (adapter as LivePkSeatAdapter).data[position].userId
        if (!TextUtils.isEmpty(uid)) {
            EventBus.getDefault().post(LiveUserInfoEvent(uid, getRoomId()))
        } else {
            PkContributionListDf.newInstance(
                                getRoomId(),
                                LiveManager.getInstance()
                                        .getPkId(getRoomId()),
                                true
                        )
                        .show(fragmentManager, "PkContributionListDf")
        }
    }

    /**
     * Same as onLeftSeatClick, but opens the contribution list for the right side.
     */
    private fun onRightSeatClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val uid = (adapter as LivePkSeatAdapter).data[position].userId
        if (!TextUtils.isEmpty(uid)) {
            EventBus.getDefault().post(LiveUserInfoEvent(uid, getRoomId()))
        } else {
            PkContributionListDf.newInstance(
                                getRoomId(),
                                LiveManager.getInstance()
                                        .getPkId(getRoomId()),
                                false
                        )
                        .show(fragmentManager, "PkContributionListDf")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText(seconds: Int) {
        val timeStr = if (seconds >= 60) {
            minuteSecondFormat.format(seconds * 1000)
        } else {
            secondFormat.format(seconds * 1000) + "s"
        }
        if (isPkRunning()) {
            timeText?.text = timeStr
            pkIconImage?.visibility = View.VISIBLE
        } else {
            pkIconImage?.visibility = View.GONE
            timeText?.text = context.getString(R.string.live_finished) + " " + timeStr
        }
    }

    // ==================== PG 进度条动画 ====================
    private fun startPgAnim(leftRate: Float) {
        LogUtils.verbose("=====showPgAnim===oldLeftPg=$leftPgRate--------getLeftPgRate==$leftRate")
        cancelPgAnim()
        pgAnimator = ValueAnimator.ofFloat(leftPgRate, leftRate)
        pgAnimator?.duration = 300
        pgAnimator?.interpolator = LinearInterpolator()
        pgAnimator?.addUpdateListener { onPgAnimUpdate(it) }
        pgAnimator?.addListener(
                object : Animator.AnimatorListener {
                    // Setting the flag here makes drainPgRateQueue return early for the whole run.
                    override fun onAnimationStart(anim: Animator) {
                        LogUtils.verbose("=====onAnimationStart")
                        pgAnimating = true
                    }

                    override fun onAnimationCancel(anim: Animator) {
                        LogUtils.verbose("=====onAnimationCancel")
                        pgAnimating = false
                        drainPgRateQueue()
                    }

                    // Clearing the flag before draining lets the next queued ratio start right
                    // away.
                    override fun onAnimationEnd(anim: Animator) {
                        LogUtils.verbose("=====onAnimationEnd")
                        pgAnimating = false
                        drainPgRateQueue()
                    }

                    override fun onAnimationRepeat(anim: Animator) {}
                }
        )
        pgAnimator?.start()
    }

    /**
     * Writes each frame into the score weights and leftPgRate, so a later animation or
     * cancellation continues from the shown position.
     */
    private fun onPgAnimUpdate(animator: ValueAnimator) {
        val value = pgAnimator?.animatedValue as Float
        setScoreWeights(value)
        leftPgRate = value
    }

    // ==================== PK 结算展示 ====================
    private fun handlePkEnd(data: LivePkMessageData?) {
        if (data == null || (remainingSeconds(data.closeTime) <= 0 && pkState != PKState.PK_ERROR_END)) {
            countdownSeconds = 0
            handleCountdownEnd()
            return
        }

        showPkEndResult(data)
        if (pkState == PKState.PK_ERROR_END) {
            setRightPgState(true)
        }
    }

    /**
     * The bar group is hidden and the queue emptied before the animator is cancelled, so the drain
     * triggered by the cancel finds nothing to start. A missing or empty MVP avatar becomes "",
     * which selects the no-MVP animation files.
     */
    private fun showPkEndResult(data: LivePkMessageData) {
        pgGroup?.visibility = View.GONE
        pgRateQueue.clear()
        cancelPgAnim()
        val mvp = data.mvp
        val avatar = if (mvp != null && !mvp.avatar.isNullOrEmpty()) mvp.avatar else ""
        showPkResult(data.closeTime, data.result, avatar)
    }

    /**
     * Maps -1 to a right win, 0 to a draw and 1 to a left win, with any other code falling back to
     * draw. With no MVP avatar, a draw and a left win switch to their no-MVP files, while a right
     * win keeps its own. Avatar, type and close time are saved to fields because the parse and
     * finish callbacks run later and read those fields.
     */
    private fun showPkResult(closeTime: Long, type: Int, pkMvpAvatar: String) {
        val svgaName = when (type) {
            -1 -> "pk_right_win.svga"
            0 -> "pk_draw.svga"
            1 -> "pk_left_win.svga"
            else -> "pk_draw.svga"
        }

        var effectiveName = svgaName
        if (pkMvpAvatar.isEmpty() && type == 0) {
            effectiveName = "pk_no_mvp.svga"
        }
        if (pkMvpAvatar.isEmpty() && type == 1) {
            effectiveName = "pk_win_nomvp.svga"
        }

        this.pkMvpAvatar = pkMvpAvatar
        pkResultType = type
        closeTimestamp = closeTime

        LogUtils.verbose("pkResult  ; time=$closeTime；type=$type;pkMvpAvatar=$pkMvpAvatar")

        pkIconImage?.visibility = View.GONE
        timeLayout?.visibility = View.GONE
        resultSvgaView?.visibility = View.VISIBLE

        // The finish callback is installed once and reused, reading pkState, closeTimestamp and
        // pkResultType when the animation ends, so it reflects the latest result. An error end
        // goes to listener.onBindView, a normal end to showResultState. onDestroy clears it.
        if (resultSvgaView?.callback == null) {
            resultSvgaView?.callback =
                    object : SvgaGiftCallback {
                        override fun onFinished() {
                            LogUtils.verbose("pkResult onFinished currState=$pkState; closePkTimestamp=$closeTimestamp")
                            if (pkState == PKState.PK_ERROR_END) {
                                listener?.onBindView()
                            } else if (isPkEnded()) {
                                showResultState(
                                        closeTimestamp,
                                        PkResultState.getPkResultState(pkResultType)
                                )
                            }
                        }
                    }
        }

        SVGAParser.shareParser().decodeFromAssets(
                effectiveName,
                object : SVGAParser.ParseCompletion {
                    override fun onError() {}

                    // If the state has left END and ERROR_END by the time decoding completes, for
                    // example because a new PK started, the parsed entity is cleared and nothing
                    // is shown.
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        if (!isPkEnded()) {
                            videoItem.clear()
                            return
                        }
                        val dynamicEntity = SVGADynamicEntity()
                        val heightInPx = context.resources.getDimensionPixelSize(R.dimen.dp_93)
                        // The MVP avatar URL, with an image-processing query appended, fills the
                        // "key_1" image slot at a dp_93 square.
                        val avatarUrl = this@LivePkView.pkMvpAvatar + "?x-oss-process=image/circle,r_400/format,png"
                        dynamicEntity.setDynamicImage(avatarUrl, "key_1", true,
                                context,
                                heightInPx,
                                heightInPx)

                        val drawable = SVGADrawable(videoItem, dynamicEntity)
                        resultSvgaView?.setImageDrawable(drawable)
                        resultSvgaView?.startAnimation()
                    }
                }
        )
    }

    /**
     * States in which tickCountdown keeps counting; in any other state it drops the countdown.
     */
    private fun isPkActive(): Boolean {
        return pkState == PKState.PK_RUNNING ||
                pkState == PKState.PK_END ||
                pkState == PKState.PK_ERROR_END
    }

    private fun isPkEnded(): Boolean {
        return pkState == PKState.PK_END || pkState == PKState.PK_ERROR_END
    }

    private fun isPkRunning(): Boolean {
        return pkState == PKState.PK_RUNNING
    }

    /** 倒计时 0 时的分发 */
    private fun handleCountdownEnd() {
        if (countdownSeconds == 0) {
            timeLayout?.visibility = View.GONE
            countdownSeconds = -1
            if (isPkRunning()) {
                LogUtils.verbose("onCountDownEndPk run=======>$pkState")
                listener?.onCancel()
            } else {
                LogUtils.verbose("onCountDownClosePk run=======>$pkState")
                listener?.onClear()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showResultState(closeTime: Long, state: PkResultState?) {
        pendingCloseTime = closeTime
        rematchText?.isEnabled = true
        retryText?.isEnabled = true
        if (isOwner) {
            rematchText?.visibility = View.VISIBLE
            retryText?.visibility = View.VISIBLE
        } else {
            rematchText?.visibility = View.GONE
            retryText?.visibility = View.GONE
        }
        hideResultTexts()
        if (state == null) return
        when (state) {
            PkResultState.DRAW -> drawResultText?.visibility = View.VISIBLE
            PkResultState.LOSE -> {
                rightResultText?.visibility = View.VISIBLE
                leftResultText?.visibility = View.VISIBLE
                leftResultText?.text = context.getString(R.string.live_lose)
                rightResultText?.text = context.getString(R.string.live_win)
                rightSeatAdapter?.data?.get(0)?.isMvp = true
                rightSeatAdapter?.notifyDataSetChanged()
            }

            PkResultState.WIN -> {
                rightResultText?.visibility = View.VISIBLE
                leftResultText?.visibility = View.VISIBLE
                leftResultText?.text = context.getString(R.string.live_win)
                rightResultText?.text = context.getString(R.string.live_lose)
                leftSeatAdapter?.data?.get(3)?.isMvp = true
                leftSeatAdapter?.notifyDataSetChanged()
            }

            else -> {}
        }
    }

    /**
     * cancel runs the cancel handler, which clears pgAnimating and drains the queue. The listeners
     * are removed afterwards so this animator can no longer touch state, and the field is nulled
     * so startPgAnim always builds a new one.
     */
    private fun cancelPgAnim() {
        pgAnimator?.cancel()
        pgAnimator?.removeAllListeners()
        pgAnimator?.removeAllUpdateListeners()
        pgAnimator = null
    }

    /**
     * Returns when the left score view is missing. The work goes to a pool thread only to post
     * back, so the adjustment reaches the UI thread's queue behind work already waiting there.
     */
    private fun postMarginAdjust() {
        val leftView = leftScoreView ?: return
        ThreadPools.getExecutor()
                .getExecutor()
                .execute(
                        Runnable { postAdjustMargin(leftView, this) }
                )
    }

    private fun postAdjustMargin(mViewLeft: View, livePkView: LivePkView) {
        mViewLeft.post { adjustAvatarMargin(livePkView, mViewLeft) }
    }

    /**
     * Centres the marker animation on the boundary between the score views: with the left view
     * measured at 400 px and the marker 60 px wide, the left margin becomes 370 px.
     */
    private fun adjustAvatarMargin(livePkView: LivePkView, mViewLeft: View) {
        val pgView = livePkView.pgSvgaView ?: return
        val params = pgView.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = mViewLeft.getMeasuredWidth() - pgView.getWidth() / 2
        pgView.layoutParams = params
    }

    fun getRoomId(): String? {
        return roomId
    }

    /**
     * True only while the state is running and countdownSeconds holds exactly 0.
     */
    fun isPkRunningCountdown(): Boolean {
        return pkState == PKState.PK_RUNNING && countdownSeconds == 0
    }

    /**
     * Each call first turns a positive pendingCloseTime into whole seconds and clears it,
     * dispatching at once if that is 0. A positive count in an active state then drops by one and
     * is displayed. Example: a close time 3.5 s ahead becomes 3, then 2 on that same call; the
     * next calls show 1, then 0, which hides the timer and calls the listener. An inactive state
     * drops the countdown and hides the timer.
     */
    fun tickCountdown() {
        if (pendingCloseTime > 0) {
            countdownSeconds = remainingSeconds(pendingCloseTime)
            pendingCloseTime = -1
            handleCountdownEnd()
        }

        if (countdownSeconds > 0) {
            if (!isPkActive()) {
                countdownSeconds = -1
                timeLayout?.visibility = View.GONE
                LogUtils.verbose("当前不是处于pk倒计时状态 currPkState=$pkState")
                return
            }
            countdownSeconds--
            updateTimeText(countdownSeconds)
            timeLayout?.visibility = View.VISIBLE
            handleCountdownEnd()
        }
    }

    /**
     * Nulling the listener keeps late callbacks, such as HTTP successes, from reaching it.
     * removeAllViews empties every child of the root view, not only the inflated panel.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelPgAnim()
        listener = null
        pgSvgaView?.clear()
        resultSvgaView?.callback = null
        resultSvgaView?.clear()
        rootContainer.removeAllViews()
    }

    /**
     * Copies only the two sides' totals into a new PkDetailBean and skips the update when both are
     * null.
     */
    fun onPkMessageUpdate(pkMessageData: LivePkMessageData) {
        LogUtils.verbose("pkIngUpdata======$pkMessageData")
        if (pkMessageData.me != null || pkMessageData.to != null) {
            val pkDetailBean = PkDetailBean()
            pkDetailBean.me = pkMessageData.me
            pkDetailBean.to = pkMessageData.to
            applyPkDetail(pkDetailBean)
        }
    }

    fun setPkId(pkId: String?) { this.pkId = pkId }

    /**
     * Each side loads into its overlay image only when its URL is non-null; a failed load shows
     * the error drawable.
     */
    fun setAvatars(avatar1: String? = null, avatar2: String? = null) {
        buildAvatarUrl(avatar1)?.let { avatarUrl ->
            ImageLoader.loadImageWithPlaceholderAndError(
                            context,
                            avatarUrl,
                            leftOverlayImage,
                            R.drawable.error
                    )
        }
        buildAvatarUrl(avatar2)?.let { avatarUrl ->
            ImageLoader.loadImageWithPlaceholderAndError(
                            context,
                            avatarUrl,
                            rightOverlayImage,
                            R.drawable.error
                    )
        }
    }

    fun setLeftOverlayState(enabled: Boolean) {
        leftPgHelper?.setOverlayVisible(enabled)
    }

    /**
     * The state is applied before the details: a change to RUNNING resets seats and evens the bar,
     * then applyPkDetail fills the current coins and seats, while the reverse order would wipe
     * them. duration is passed as the close time and pkResultVO as the end data. The opponent
     * section is filled only when `to` is present.
     */
    fun showPkInfo(pkDetailBean: PkDetailBean) {
        LogUtils.verbose("showPkInfo =>$pkDetailBean")
        val pKState = pkDetailBean.getPKState()
        if (pKState != null) {
            updatePkState(pKState, pkDetailBean.duration, pkDetailBean.pkResultVO)
        }
        applyPkDetail(pkDetailBean)

        pkDetailBean.to?.let { to ->
            rightInfoView?.visibility = View.VISIBLE
            rightNameText?.text = to.nickname
            ImageLoader.loadImageWithPlaceholderAndError(context, to.avatar, rightAvatarView, R.drawable.error)
            this.isFollowed = pkDetailBean.isFollowed
            this.toUserId = to.userId
            setFollowIcon(isFollowed)
        }
    }

    fun setRightTipsVisible(visible: Boolean) {
        rightTipsText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindRightPg(pgView: View?, label: String?) {
        rightPgHelper?.addOverlay(pgView, label)
    }

    fun setRightPgState(enabled: Boolean) {
        rightPgHelper?.setOverlayVisible(enabled)
    }

    /**
     * Posted so the list's screen position is read after work already queued on its view; the
     * listener receives it as an x and y pair.
     */
    fun reportBottomPosition() {
        leftRewardList?.post {
            val location = IntArray(2)
            leftRewardList?.getLocationOnScreen(location)
            listener?.onScores(location)
            LogUtils.verbose("getBottomScreenPosition ====>${location.contentToString()}")
        }
    }

    fun getPkId(): String? {
        return pkId
    }

}
