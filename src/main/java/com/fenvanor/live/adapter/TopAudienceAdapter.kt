/*
 * Shows the top audience with avatar and a consume badge whose colours depend on the row's
 * position. Positions 0, 1 and 2 each get their own text and background colour, and every later
 * row shares one pair. The coin count is shortened by formatCoin, and the badge is made invisible
 * when coins are 0 or fewer.
 */
package com.fenvanor.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.hjq.shape.view.ShapeTextView

class TopAudienceAdapter(
    layoutResId: Int = R.layout.live_item_room_online_user,
    data: MutableList<LiveUserinfoBean> = mutableListOf()
) : BaseQuickAdapter<LiveUserinfoBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LiveUserinfoBean) {
        ImageLoader.loadImageWithPlaceholder(
            context, item.avatar, holder.getView<ImageView>(R.id.live_item_avatar_civ),
            R.drawable.avatar_boy_press
        )
        val tvConsume = holder.getView<ShapeTextView>(R.id.live_item_consume_tv)
        val textColorRes: Int
        // Colours follow layoutPosition, where the row sits, not any rank field on the item.
        when (holder.layoutPosition) {
            0 -> {
                textColorRes = R.color.color_594631
                tvConsume.shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.color_FED380_90))
                    .intoBackground()
            }
            1 -> {
                textColorRes = R.color.color_481AD1
                tvConsume.shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.color_CCBBFF_90))
                    .intoBackground()
            }
            2 -> {
                textColorRes = R.color.color_B31A2C
                tvConsume.shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.color_FFA2AD_90))
                    .intoBackground()
            }
            else -> {
                textColorRes = R.color.color_32374F
                tvConsume.shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.color_CDD1DD_90))
                    .intoBackground()
            }
        }

        // The text colour is set after the when, which assigns textColorRes in every branch.
        holder.setTextColorRes(R.id.live_item_consume_tv, textColorRes)


        holder.setText(
            R.id.live_item_consume_tv,
            formatCoin(item.coin)
        )
        holder.setVisible(R.id.live_item_consume_tv, item.coin > 0)

    }

    /**
     * Truncates to whole units: 999 gives "999", 1500 gives "1K", 999999 gives "999K" and 2500000
     * gives "2M".
     */
    private fun formatCoin(coins: Int): String {
        if (coins < 1000) return coins.toString()
        if (coins in 1000..999999) {
            return "${coins / 1000}K"
        }

        if (coins < 1000000) {
            return ""
        }

        // Integer division drops the remainder, and the cap keeps any count from 1,000,000,000
        // upward at "999M".
        var num = (coins / 1000000).toInt()
        if (num > 999) num = 999
        return "${num}M"
    }

}
