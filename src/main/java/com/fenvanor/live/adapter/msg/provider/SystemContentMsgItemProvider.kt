/*
 * Shows the message content as plain text in the shared text layout under view type 4, colored
 * with color_F3A6FF from the ui module's resources.
 */
package com.fenvanor.live.adapter.msg.provider

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.live.R

/**
 * @Description: 系统内容
 */
class SystemContentMsgItemProvider : BaseItemProvider<LiveRoomMsg>() {

    override val itemViewType: Int
        get() = 4

    override val layoutId: Int
        get() = R.layout.live_item_comm_text_msg_layout

    override fun convert(helper: BaseViewHolder, item: LiveRoomMsg) {
        val systemContentMainColor = ResourcesCompat.getColor(context.resources, com.fenvanor.ui.R.color.color_F3A6FF, null)
        val contentTextView = helper.getView<TextView>(R.id.live_item_comm_text_msg_tv)
        // setText replaces any earlier text, so no clearing is needed; fromUser is not read, so
        // the line shows even without a sender.
        contentTextView.setText(item.content)
        contentTextView.setTextColor(systemContentMainColor)
    }
}
