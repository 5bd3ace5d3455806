/*
 * Binds backpack entries to cells, showing the gift's icon, name and coin value, with the
 * remaining count as a badge.
 */
package com.fenvanor.gifts.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.gifts.bean.BackpackData
import com.fenvanor.ui.image.ImageLoader

class MineBackpackAdapter @JvmOverloads constructor(@LayoutRes layoutRes: Int=0) :
    BaseQuickAdapter<BackpackData, BaseViewHolder>(layoutRes) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: BackpackData) {
        val giftNum = holder.getView<TextView>(R.id.mine_item_gift_num_tv)
        val iv = holder.getView<ImageView>(R.id.mine_item_gifts_iv)
        val name = holder.getView<TextView>(R.id.mine_item_gifts_name_tv)
        val value = holder.getView<TextView>(R.id.mine_item_gifts_value_tv)
        val gift= item.gift
        // Entries without a gift bind nothing, so a recycled cell keeps whatever the previous
        // entry showed.
        if(gift !=null){
            ImageLoader.loadImageIfNotEmpty(context, gift.icon, iv)
            name.setText(gift.name)
            var num =item.remain
            // For example, a remaining count of 7 reads x7, while 99 or more reads 99+.
            giftNum.setText(if (num < 99) "x$num" else "99+")
            value.setText("${gift.coin}")
        }

    }
}
