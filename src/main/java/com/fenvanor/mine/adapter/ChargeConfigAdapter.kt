/*
 * Builds a price list that mixes header rows and price rows, chosen by item.itemType. Header rows
 * name the channel from item.type. Price rows show a level label, the price text, and a right-side
 * mark for selected entries. Margins are set again on every bind because row views are recycled.
 */
package com.fenvanor.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.ChargeConfigBean
import com.hjq.shape.layout.ShapeConstraintLayout

class ChargeConfigAdapter : BaseMultiItemQuickAdapter<ChargeConfigBean, BaseViewHolder>() {

    /**
     * BaseMultiItemQuickAdapter picks the layout from these pairs using each item's itemType.
     */
    init {
        addItemType(ChargeConfigBean.TYPE_TITLE, R.layout.mine_item_charge_config_title)
        addItemType(ChargeConfigBean.TYPE_CONTENT, R.layout.mine_item_charge_config_content)
    }

    private fun getPriceLabel(item: ChargeConfigBean):String{
        // Level 0 shows the original-price string; any other level shows as, for example, 3 Level.
        return if (item.intimacyLevel == 0)
            context.getString(R.string.mine_origin_price)
         else
             "${item.intimacyLevel} Level"
    }

    override fun convert(holder: BaseViewHolder, item: ChargeConfigBean) {
        when (item.itemType) {
            ChargeConfigBean.TYPE_TITLE -> {
                // A header whose root view is not a TextView is left unbound.
                val view = holder.itemView as? TextView ?: return
                // Types other than TEXT, AUDIO and VIDEO get an empty title, not stale text from a
                // recycled view.
                val title = when (item.type) {
                    ChargeConfigBean.TEXT -> context.getString(R.string.mine_text_price)
                    ChargeConfigBean.AUDIO -> context.getString(R.string.mine_voice_price)
                    ChargeConfigBean.VIDEO -> context.getString(R.string.mine_video_price)
                    else -> ""
                }
                view.text = title
            }

            ChargeConfigBean.TYPE_CONTENT -> {
                val position = getItemPosition(item)
                val layout = holder.itemView.layoutParams as RecyclerView.LayoutParams
                layout.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
                // Every price row gets an 8dp top gap. Only the last item in data also gets an 8dp
                // bottom gap: with 5 items, only index 4 does. The else resets recycled rows to 0.
                if(position == data.size - 1){
                    layout.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
                }else{
                    layout.bottomMargin = 0
                }
                val tvDiamondsTitle = holder.getView<TextView>(R.id.mine_item_charge_diamonds_left_tv)
                //right select icon
                val mIvRight = holder.getView<ImageView>(R.id.mine_item_charge_right_iv)
                val layoutParent = holder.itemView as? ShapeConstraintLayout

                val mIvIcon = holder.getView<ImageView>(R.id.mine_item_charge_diamonds_iv)
                val mTvPrice = holder.getView<TextView>(R.id.mine_item_charge_diamonds_tv)
                getItemPosition(item)
                val prefixPice = getPriceLabel(item)
                mTvPrice.text = item.price
                tvDiamondsTitle.text = prefixPice
                val select = item.select
                // A non-null select shows the right mark and null hides it, so any non-null value
                // counts as selected.
                select?.let {
                    mIvRight.isVisible = true
                }
                if(null == select){
                    mIvRight.isVisible = false
                }
                mIvIcon?.setImageResource(R.drawable.mine_ico_zizuan)
                layoutParent?.isSelected = true
                mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_32374F))
            }

            else -> return
        }
    }
}
