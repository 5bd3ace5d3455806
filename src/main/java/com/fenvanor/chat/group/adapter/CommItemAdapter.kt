/*
 * Binds each CommItemData's name into the text view chat_item_comm_left_tv, using
 * chat_item_comm_layout by default. Any layout passed in instead needs a view with that same id.
 */
package com.fenvanor.chat.group.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.CommItemData

class CommItemAdapter(@LayoutRes layoutResId: Int = R.layout.chat_item_comm_layout) :
    BaseQuickAdapter<CommItemData, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CommItemData) {
        holder.setText(R.id.chat_item_comm_left_tv, item.name)
    }
}
