/*
 * Builds the live room's bottom control bar in `container` and passes taps on its chat, gift,
 * share, more, PK and mic buttons to `listener`. For several buttons the action depends on
 * `anchor`, which `setAnchor` sets. `showPkStatus` starts a PK countdown: it inflates a matching
 * banner into `pkMatchLayout` (anchor only), swaps the PK icon for a seconds label and disables
 * the mic button. `updateCountdown` and `resetPkState` undo those changes. The banner is only
 * inflated if `setAnchor(true)` ran before `showPkStatus`. `setBadgeCount` puts a Material badge
 * with a count on the mic button.
 */
package com.fenvanor.live.ui.module.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.CommGiftBean
import com.fenvanor.live.R
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.databinding.LivePkMatchingTopLayoutBinding
import com.fenvanor.live.databinding.LiveRoomBottomBarLayoutBinding
import com.fenvanor.live.ui.module.listener.LiveRoomCallback
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.fenvanor.chat.R as ChatR

class RoomBottomBarView(
    rootView: View,
    private val container: FrameLayout,
    private val pkMatchLayout: FrameLayout,
    private val listener: LiveRoomCallback?
) : LiveBaseView(rootView) {
    /**
     * Inflated once in init and kept so `setBarVisible` can toggle the whole bar.
     */
    private var barView: View? = null
    /**
     * Nulled in `onDestroy`, so every later call using `binding?.` does nothing.
     */
    private var binding: LiveRoomBottomBarLayoutBinding? = null
    private var pkMatchingTopView: View? = null
    private var pkMatchingBinding: LivePkMatchingTopLayoutBinding? = null
    private var badgeDrawable: BadgeDrawable? = null
    /**
     * The accessors are renamed on the JVM so they do not clash with the explicit
     * `getPkCountdown()`/`setPkCountdown(Int)` functions. The value -1 means no PK is running;
     * `resetPkState` and `onDestroy` restore it.
     */
    @get:JvmName("pkCountdownValue") @set:JvmName("pkCountdownValue")
    var pkCountdown: Int = -1
    /**
     * Picks which callback the share and more buttons fire, and gates banner inflation,
     * clear-screen mode and alpha changes.
     */
    private var anchor: Boolean = false
    /**
     * When true, chat, viewer share and mic taps are swallowed. It only changes while `anchor` is
     * false.
     */
    private var clearScreen: Boolean = false

    init {
        // Inflated with attachToRoot false and then added explicitly, so the view is attached to
        // `container` exactly once.
        barView = LayoutInflater.from(context).inflate(R.layout.live_room_bottom_bar_layout, container, false)
        container.addView(barView)

        binding = LiveRoomBottomBarLayoutBinding.bind(barView!!)
        // The PK label shows countdown digits such as "30s" in this font.
        binding?.liveRoomBottomBarPkText?.typeface = DensityUtils.loadTypeface(context, "fonts/din_medium.ttf")

        initClickListeners()
    }

    /**
     * Anchors get beauty (on the share slot), PK and the more icon, and the gift button is hidden.
     * Viewers get gifts and forward-share, while PK and the more slot are hidden until
     * `showGiftIcon` reveals the more slot.
     */
    fun setAnchor(anchor: Boolean) {
        this.anchor = anchor
        if (anchor) {
            binding?.liveRoomBottomBarShareFl?.isVisible = true
            binding?.liveRoomBottomBarShareIv?.setImageResource(R.drawable.live_icon_src_beauty)

            binding?.liveRoomBottomBarPkFl?.isVisible = true

            binding?.liveRoomBottomBarGiftsFl?.isVisible = false
            binding?.liveRoomBottomBarMoreIv?.setImageResource(R.drawable.live_icon_more)
        } else {
            binding?.liveRoomBottomBarPkFl?.isVisible = false

            binding?.liveRoomBottomBarGiftsFl?.isVisible = true
            binding?.liveRoomBottomBarShareFl?.isVisible = true
            binding?.liveRoomBottomBarShareIv?.setImageResource(R.drawable.live_icon_forward)

            binding?.liveRoomBottomBarMoreFl?.isVisible = false
        }
    }

    /**
     * 展示直播间功礼物图标
     */
    fun showGiftIcon(commGiftBean: CommGiftBean) {
        binding?.liveRoomBottomBarMoreFl?.isVisible = true
        // The same pixel size is used for width and height, so the gift icon is loaded as a
        // square.
        val size = context.resources.getDimensionPixelSize(R.dimen.dp_28)
        ImageLoader.loadImageResized(context, commGiftBean.icon, binding?.liveRoomBottomBarMoreIv, size, size)
    }

    fun setBarVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        barView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun initClickListeners() {
        binding?.liveRoomBottomBarChatTv?.let { chatView ->
            chatView.setOnViewClick {
                // In clear-screen mode the tap is only logged.
                if (clearScreen) {
                    LogUtils.v("清屏状态=========>")
                    return@setOnViewClick
                }
                listener?.onChatClick()
            }
        }

        binding?.liveRoomBottomBarGiftsFl?.let { giftsFrame ->
            giftsFrame.setOnViewClick {
                listener?.onGiftsClick()
            }
        }

        binding?.liveRoomBottomBarMoreFl?.let { giftContainer ->
            giftContainer.setOnViewClick {
                // One slot, two roles: the anchor's operate menu or the viewer's quick gift shown
                // by `showGiftIcon`.
                if (anchor) {
                    listener?.onOperateClick()
                } else {
                    listener?.onQuickGiftClick()
                }
            }
        }

        binding?.liveRoomBottomBarShareFl?.let { shareFrame ->
            shareFrame.setOnViewClick {
                // The anchor's beauty action ignores clear-screen mode, since `clearScreen` is
                // never set for anchors.
                if (anchor) {
                    listener?.onBeautyClick()
                } else {
                    if (clearScreen) {
                        LogUtils.v("清屏状态=========>")
                        return@setOnViewClick
                    }
                    listener?.onShareClick()
                }
            }
        }

        binding?.liveRoomBottomBarPkFl?.let { frameLayout ->
            frameLayout.setOnViewClick {
                // Taps are ignored while a countdown is positive; the idle value -1 and 0 both let
                // the tap through.
                if (getPkCountdown() <= 0) {
                    listener?.onPkClick()
                }
            }
        }

        binding?.liveRoomBottomBarMicFl?.let { micFrame ->
            micFrame.setOnViewClick {
                // This button is also disabled while random PK matching runs, through
                // `setEnableClickMicBtn(false)`.
                if (clearScreen) {
                    LogUtils.v("清屏状态=========>")
                    return@setOnViewClick
                }
                listener?.onLinkMicClick()
            }
        }
    }

    private fun inflatePkMatchingView() {
        // Only anchors get the banner, and only once, because the null check on
        // `pkMatchingBinding` prevents inflating it again.
        if (anchor) {
            if (pkMatchingBinding == null) {
                pkMatchingTopView = LayoutInflater.from(context)
                    .inflate(R.layout.live_pk_matching_top_layout, container, false)
                pkMatchingBinding = LivePkMatchingTopLayoutBinding.bind(pkMatchingTopView!!)
                pkMatchLayout.addView(pkMatchingTopView)
                // Kept hidden until `updatePkIndicator` has positioned it.
                pkMatchLayout.isVisible = false
            }
        }
    }

    fun setClearScreen(clearScreen: Boolean) {
        // Ignored for anchors, so their taps are never blocked.
        if (!anchor)
            this.clearScreen = clearScreen
    }

    @SuppressLint("SetTextI18n")
    fun updateCountdown(countdown: Int) {
        // For example, 12 shows "12s". Zero or below restores the PK icon, hides the banner and
        // re-enables the mic button. This method does not change `pkCountdown`.
        if (countdown > 0) {
            binding?.liveRoomBottomBarPkText?.text = "${countdown}s"
        } else {
            pkMatchLayout.isVisible = false
            binding?.liveRoomBottomBarPkIv?.isVisible = true
            binding?.liveRoomBottomBarPkText?.isGone = true
            setEnableClickMicBtn(true)
        }
        LogUtils.v("isEnableClickMicBtn---->${binding?.liveRoomBottomBarMicFl?.isEnabled}")
    }

    @SuppressLint("SetTextI18n")
    fun showPkStatus(pkStatusBean: PkStatusBean) {
        // For a viewer, `pkMatchingBinding` stays null, so the banner text updates below do
        // nothing.
        inflatePkMatchingView()
        pkCountdown = pkStatusBean.duration
        if (pkCountdown > 0) {
            // INVISIBLE lets the banner be laid out and measured while hidden; `updatePkIndicator`
            // only reveals it from this state.
            pkMatchLayout.visibility = View.INVISIBLE
            // An invite keeps the PK icon and leaves the mic enabled. A random match with duration
            // 30 shows "30s" in place of the icon and disables the mic button.
            if (pkStatusBean.isInvitePk) {
                pkMatchingBinding?.matchText?.text = context.getString(R.string.live_waiting_respons)
            } else {
                binding?.liveRoomBottomBarPkIv?.isGone = true
                binding?.liveRoomBottomBarPkText?.isVisible = true
                binding?.liveRoomBottomBarPkText?.text = "${pkCountdown}s"
                pkMatchingBinding?.matchText?.text = context.getString(R.string.live_match_pk_user)
                setEnableClickMicBtn(false)
            }
            updatePkIndicator()
        }
    }

    fun setViewsAlpha(alpha: Float) {
        // Only viewers' controls fade.
        if (!anchor) {
            binding?.liveRoomBottomBarChatTv?.alpha = alpha
            binding?.liveRoomBottomBarMicFl?.alpha = alpha
            binding?.liveRoomBottomBarShareFl?.alpha = alpha
        }
    }

    // Centers the PK matching banner horizontally above the PK button
    private fun updatePkIndicator() {
        binding?.liveRoomBottomBarPkFl?.let { pkView ->
            pkView.post {
                val bottomControlLocation = IntArray(2)
                pkView.getLocationOnScreen(bottomControlLocation)
                val pkLayoutX =
                    bottomControlLocation[0] + pkView.width / 2
                pkMatchingTopView?.let { topView ->
                    topView.translationX = pkLayoutX.toFloat() - topView.measuredWidth / 2f
                    // If `resetPkState` hid the layout before this runs, its visibility is GONE,
                    // so it stays hidden.
                    if (pkMatchLayout.visibility == View.INVISIBLE)
                        pkMatchLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setEnableClickMicBtn(enableClickMicBtn: Boolean) {
        binding?.liveRoomBottomBarMicFl?.isEnabled = enableClickMicBtn
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun setBadgeCount(count: Int) {
        // The first positive count creates the badge, anchored on the mic frame with `container`
        // as its host. Zero or below detaches it, so the next positive count creates a fresh one.
        // `maxCharacterCount` 3 makes larger numbers show in truncated form.
        binding?.let { b ->
            if (count > 0) {
                if (badgeDrawable == null) {
                    badgeDrawable = BadgeDrawable.create(context)
                    BadgeUtils.attachBadgeDrawable(badgeDrawable!!, b.liveRoomBottomBarMicFl, container)
                    badgeDrawable?.backgroundColor = ResourcesCompat.getColor(
                        context.resources, ChatR.color.chat_color_FF5166, null
                    )
                    badgeDrawable?.badgeTextColor = Color.WHITE
                    badgeDrawable?.verticalOffset =
                        context.resources.getDimensionPixelSize(ChatR.dimen.dp_5)
                    badgeDrawable?.horizontalOffset =
                        context.resources.getDimensionPixelSize(ChatR.dimen.dp_7)
                    badgeDrawable?.maxCharacterCount = 3
                }
                badgeDrawable?.number = count
                badgeDrawable?.setVisible(true)
            } else {
                badgeDrawable?.let {
                    BadgeUtils.detachBadgeDrawable(it, b.liveRoomBottomBarMicFl)
                    badgeDrawable = null
                }
            }
        }
    }

    fun getBadgeNumber(): Int? {
        // Null whenever no badge is attached.
        return badgeDrawable?.number
    }

    fun getPkCountdown(): Int {
        return pkCountdown
    }

    /**
     * Returns the bar to the idle PK state whatever `showPkStatus` changed, and marks the
     * countdown as not running (-1).
     */
    fun resetPkState() {
        if (pkCountdown != -1)
            pkCountdown = -1
        pkMatchLayout.isVisible = false
        binding?.liveRoomBottomBarPkIv?.isVisible = true
        binding?.liveRoomBottomBarPkText?.isGone = true
        setEnableClickMicBtn(true)
    }

    fun setPkCountdown(pkCountdown: Int) {
        this.pkCountdown = pkCountdown
    }

    override fun onDestroy() {
        super.onDestroy()
        anchor = false
        // Views are dropped here, so this object must not be reused after destruction.
        binding = null
        pkMatchingBinding = null
        pkCountdown = -1
    }
}
