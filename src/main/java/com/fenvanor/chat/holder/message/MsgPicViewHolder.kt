/*
 * Shows picture messages through the shared thumbnail holder, with its own layout and with the
 * source file path passed through unchanged as the thumbnail.
 */
package com.fenvanor.chat.holder.message

import com.fenvanor.chat.R
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * @classNmae MsgPicViewHolder
 */
class MsgPicViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgThumbViewHolderBase(adapter) {
    override fun getContentResId(): Int = R.layout.chat_item_msg_pics

    override fun thumbFromSourceFile(path: String?): String? = path
}
