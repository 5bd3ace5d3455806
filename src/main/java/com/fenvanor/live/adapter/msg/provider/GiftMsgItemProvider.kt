/*
 * Draws a gift message into the shared text layout under view type 8: the sender's nickname, the
 * give string with the gift name, an inline gift image and the count. The nickname is white and
 * clickable and the rest is gold. The image comes from a GlideImageSpan loaded from the gift icon
 * path.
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
import com.fenvanor.common.view.GlideImageSpan
import com.fenvanor.live.R
import com.fenvanor.live.adapter.msg.span.LiveMsgClickSpan

/**
 * @Description: 礼物
 */
class GiftMsgItemProvider : BaseItemProvider<LiveRoomMsg>() {
    override val itemViewType: Int
        get() = 8

    override val layoutId: Int
        get() = R.layout.live_item_comm_text_msg_layout

    override fun convert(helper: BaseViewHolder, item: LiveRoomMsg) {
        val white = ResourcesCompat.getColor(context.resources, R.color.chat_white, null)
        val gold = ResourcesCompat.getColor(context.resources, R.color.color_FFDA1A, null)
        val contentTextView = helper.getView<TextView>(R.id.live_item_comm_text_msg_tv)
        contentTextView.setText("")
        contentTextView.setTextColor(gold)
        item.fromUser?.let {
            val nickname = "${it.name} "
            val giveText = context.resources.getString(R.string.chat_live_msg_give) + " " + item.giftMsgBean?.name.orEmpty()
            val countText = "x${item.giftMsgBean?.giftNum}"
            // Six spaces sit before the count as the slot that the image span will cover.
            val msgText: String = nickname + giveText + "      " + countText
            val spanText: SpannableString = SpannableString(msgText)
            val nicknameLength = nickname.length
            val imageSpan = GlideImageSpan(contentTextView.context, contentTextView, item.giftMsgBean?.icon.orEmpty())
            //点击事件
            if (it.userId.isNullOrEmpty() && !it.id.isNullOrEmpty()) {
                // A blank userId is replaced by id and kept on fromUser.
                it.userId = it.id
            }
            spanText.setSpan(LiveMsgClickSpan(contentTextView, item.chatRoomId, it.userId), 0, nicknameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //颜色
            spanText.setSpan(ForegroundColorSpan(white), 0, nicknameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //礼物的图标
            spanText.setSpan(imageSpan, spanText.length - 6 - countText.length, spanText.length - countText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            contentTextView.append(spanText)
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
