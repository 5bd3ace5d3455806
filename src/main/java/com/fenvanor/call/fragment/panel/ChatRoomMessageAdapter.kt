/*
 * Binds each chat row: loads the sender's avatar with an error drawable and sets the text.
 * Messages the user sent show their content unchanged, while received ones show translateResult
 * when it is non-null and otherwise fall back to the original content.
 */
package com.fenvanor.call.fragment.panel

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class ChatRoomMessageAdapter(@LayoutRes layoutResId: Int = R.layout.chat_item_call_msg_layout) :
    BaseQuickAdapter<ChatRoomMsgInfo, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: ChatRoomMsgInfo) {
        val headIcon = holder.getView<CircleImageView>(R.id.chat_item_call_msg_civ)
        val msgTv = holder.getView<TextView>(R.id.chat_item_call_msg_tv)
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            item.avatar, headIcon,
            R.drawable.error
        )
        // Sent messages skip translation entirely.
        if (item.sendOutMsg) {
            msgTv.text = item.content
        } else {
            msgTv.text = item.translateResult.let {
                if (it == null) {
                    item.content
                } else {
                    it
                }
            }
        }
    }
}
