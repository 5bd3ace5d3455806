/*
 * Binds each PK seat row. It picks a side-specific placeholder icon and can show a capped gift
 * count. Once the seat has an avatar, it loads the avatar and shows either an MVP badge or a seat
 * number over a side- or MVP-specific background. All optional views are reset to hidden first
 * because holders are reused, so each branch only turns on what it needs. Seat numbers come from
 * setSeatNumberText, which reads the row's layout position rather than the item.
 */
package com.fenvanor.live.adapter.pk

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.live.R
import com.fenvanor.live.bean.LivePkSeatBean
import com.fenvanor.ui.image.ImageLoader

class LivePkSeatAdapter :
    BaseQuickAdapter<LivePkSeatBean, BaseViewHolder>(R.layout.live_pk_item_seat_layout) {
    override fun convert(holder: BaseViewHolder, item: LivePkSeatBean) {
        val mvpIv = holder.getView<ImageView>(R.id.live_pk_seat_number_mvp_iv)
        val numberTv = holder.getView<TextView>(R.id.live_pk_seat_number_tv)
        val numLeftTv = holder.getView<TextView>(R.id.live_pk_gives_num_tv)
        val avatarIv = holder.getView<ImageView>(R.id.live_pk_seat_avatar_iv)
        val bgIv = holder.getView<ImageView>(R.id.live_pk_seat_avatar_bg_iv)
        val seatNumberFl = holder.getView<FrameLayout>(R.id.live_pk_seat_number_fl)

        // isSelected is true only for right-side seats; the same flag is set on numberTv further
        // down.
        seatNumberFl.isSelected = !item.isLeft
        // Reset every optional view to GONE first, or a recycled holder could keep the badge,
        // count or background of an earlier seat.
        mvpIv.visibility = View.GONE
        seatNumberFl.visibility = View.GONE
        numLeftTv.visibility = View.GONE
        bgIv.visibility = View.GONE

        var avatarId = 0
        if (item.isTotalGivesNum) {
            numLeftTv.visibility = View.VISIBLE
            val num = item.number
            // Counts above 99 are capped: 150 shows as "99+", while 99 shows as "99".
            val numTxt = if (num > 99) {
                "99+"
            } else {
                "$num"
            }
            numLeftTv.text = numTxt
            if (item.isLeft) {
                numLeftTv.setTextColor(ContextCompat.getColor(context, R.color.color_FF64AE))
                avatarId = R.drawable.live_icon_pk_reward_numbers_left
            } else {
                numLeftTv.setTextColor(ContextCompat.getColor(context, R.color.color_3FBAFF))
                avatarId = R.drawable.live_icon_pk_reward_numbers_right
            }
        } else {
            avatarId = if (item.isLeft) {
                R.drawable.live_icon_pk_reward_seat_left
            } else {
                R.drawable.live_icon_pk_reward_seat_right
            }
        }
        // When the avatar is empty, this icon is all the row shows, and the number, badge and
        // background stay hidden.
        avatarIv.setImageResource(avatarId)

        if (!TextUtils.isEmpty(item.avatar)) {
            ImageLoader.loadImageWithPlaceholderAndError(
                context, item.avatar, avatarIv, R.drawable.error
            )

            setSeatNumberText(numberTv, holder, item)
            numberTv.isSelected = !item.isLeft
            bgIv.visibility = View.VISIBLE
            // The MVP background takes priority over the side background.
            val bgRes = if (item.isMvp) {
                R.drawable.live_pk_seat_mvp_bg
            } else {
                if (item.isLeft) R.drawable.live_pk_seat_left_bg
                else R.drawable.live_pk_seat_right_bg
            }
            bgIv.setImageResource(bgRes)
            // The MVP badge and the seat-number frame are never visible together.
            if (item.isMvp) {
                mvpIv.visibility = View.VISIBLE
                seatNumberFl.visibility = View.GONE
            } else {
                seatNumberFl.visibility = View.VISIBLE
                mvpIv.visibility = View.GONE
            }
        }
    }

    // Left seats count down from position 1, right seats count up from position 0
    private fun setSeatNumberText(
        tv: TextView?, holder: BaseViewHolder, bean: LivePkSeatBean
    ) {
        if (bean.isLeft) {
            // Left side: position 1 shows "3", 2 shows "2" and 3 shows "1"; position 0 or anything
            // from 4 up falls back to bean.number.
            when (holder.layoutPosition) {
                1 -> tv?.text = "3"
                2 -> tv?.text = "2"
                3 -> tv?.text = "1"
                else -> tv?.text = "${bean.number}"
            }
        } else {
            // Right side: positions 3 and beyond fall back to bean.number, so position 4 with
            // number 5 shows "5".
            when (holder.layoutPosition) {
                0 -> tv?.text = "1"
                1 -> tv?.text = "2"
                2 -> tv?.text = "3"
                else -> tv?.text = "${bean.number}"
            }
        }
    }
}
