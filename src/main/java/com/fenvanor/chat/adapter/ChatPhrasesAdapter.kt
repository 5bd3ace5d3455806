package com.fenvanor.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.bean.SpeedReplyBean
import com.hjq.shape.view.ShapeTextView

class ChatPhrasesAdapter(private val layoutResId: Int = R.layout.chat_item_chat_phrases_layout) :
    BaseQuickAdapter<SpeedReplyBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: SpeedReplyBean) {
        val phraseLayout = holder.itemView as ShapeTextView
        phraseLayout.text = item.content
    }

}
