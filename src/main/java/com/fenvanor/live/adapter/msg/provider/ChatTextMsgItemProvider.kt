/*
 * Draws an ordinary chat line into the shared text layout under view type 1: the nickname, a
 * full-width colon, then the message content. The nickname and colon get the secondary color and a
 * LiveMsgClickSpan, while the content keeps the white base color; nothing is drawn when fromUser
 * is null.
 */
package com.fenvanor.live.adapter.msg.provider

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.live.R
import com.fenvanor.live.adapter.msg.span.LiveMsgClickSpan

class ChatTextMsgItemProvider : BaseItemProvider<LiveRoomMsg>() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.live_item_comm_text_msg_layout

    override fun convert(helper: BaseViewHolder, item: LiveRoomMsg) {
        val subColor = ResourcesCompat.getColor(context.resources, R.color.color_CCBBFF, null)
        val mainColor = ResourcesCompat.getColor(context.resources, R.color.chat_white, null)
        val contentTextView = helper.getView<TextView>(R.id.live_item_comm_text_msg_tv)
        // Cleared before append, so a recycled holder does not keep the previous message.
        contentTextView.setText("")
        contentTextView.setTextColor(mainColor)
        item.fromUser?.let {
            val nickname = "${it.name}："
            val textMsg: String = nickname + item.content
            val spanText: SpannableString = SpannableString(textMsg)
            // Covers the name and the colon; for example, the name "Li" gives length 3, so the
            // spans run over 0..3 and the content starts at index 3.
            val nicknameLength = nickname.length
            //校验
            if (spanText.length < 0 || nicknameLength > spanText.length) return
            //点击事件
            if (it.userId.isNullOrEmpty() && !it.id.isNullOrEmpty()) {
                it.userId = it.id
            }
            spanText.setSpan(
                LiveMsgClickSpan(contentTextView, item.chatRoomId, it.userId),
                0,
                nicknameLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //颜色
            spanText.setSpan(
                ForegroundColorSpan(subColor),
                0,
                nicknameLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            contentTextView.append(spanText)
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
