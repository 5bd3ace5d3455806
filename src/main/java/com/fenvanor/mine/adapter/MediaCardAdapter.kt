/*
 * Binds MediaCardBean items into RecyclerView rows, showing each item's title, formatted expiry
 * date, remaining amount and unit. A single adapter-wide card type chooses the icon and background
 * for every row.
 */
package com.fenvanor.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.MediaCardBean
import com.fenvanor.ui.util.DateUtils

class MediaCardAdapter(layoutResId: Int = R.layout.mine_item_rv_media_card,
                       data: MutableList<MediaCardBean> = arrayListOf()) :
    BaseQuickAdapter<MediaCardBean, BaseViewHolder>(layoutResId, data) {

    private var cardType: Int = 1

    override fun convert(holder: BaseViewHolder, item: MediaCardBean) {

        // Type 1 gets the video icon and background; any other value, such as 0 or 2, gets the
        // other pair.
        if (cardType == 1) {
            holder.setImageResource(R.id.mIvIcon, R.drawable.mine_card_video)
            holder.setBackgroundResource(R.id.mClCard, R.drawable.mine_bg_card_viode_12dp)
        } else {
            holder.setImageResource(R.id.mIvIcon, R.drawable.mine_card_mac)
            holder.setBackgroundResource(R.id.mClCard, R.drawable.mine_bg_card_mac_12dp)
        }
        holder.setText(R.id.mTvName, item.title)
        holder.setText(R.id.mTvTime, "Date to ${DateUtils.formatDateMillis(item.expireTime)}")
        holder.setText(R.id.mTvMin, item.remain)
        holder.setText(R.id.mTvUnit, item.unit)

    }

    /**
     * This only changes rows bound after the call, since nothing here asks the list to rebind rows
     * already shown.
     */
    fun setCardType(type: Int) {
        this.cardType = type
    }
}
