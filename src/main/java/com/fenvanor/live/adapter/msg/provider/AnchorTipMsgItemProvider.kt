/*
 * Draws an anchor tip into the shared text layout under view type 5: the sender's nickname
 * followed by a notice string that msgType chooses. The nickname part is white and tappable
 * through a LiveMsgClickSpan, and the rest keeps the lighter base color set on the TextView.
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

/**
 * @Description: 主播提示
 */
class AnchorTipMsgItemProvider : BaseItemProvider<LiveRoomMsg>() {

    override val itemViewType: Int
        get() = 5

    override val layoutId: Int
        get() = R.layout.live_item_comm_text_msg_layout

    override fun convert(helper: BaseViewHolder, item: LiveRoomMsg) {
        val white = ResourcesCompat.getColor(context.resources, R.color.chat_white, null)
        val subColor = ResourcesCompat.getColor(context.resources, R.color.color_CCBBFF, null)
        val contentTextView = helper.getView<TextView>(R.id.live_item_comm_text_msg_tv)
        // Holders are recycled and the text is added with append below, so the view is cleared
        // first; when fromUser is null it stays empty.
        contentTextView.setText("")
        contentTextView.setTextColor(subColor)
        item.fromUser?.let {
            val anchorNick = "${it.name} "
            // Only TYPE_ATTENTION and TYPE_LIKE_TIPS add a notice; any other msgType yields an
            // empty string, leaving just the nickname and its trailing space.
            val replyMsg: String = when (item.msgType) {
                LiveRoomMsg.TYPE_ATTENTION -> context.getString(R.string.live_attention_anchor)
                LiveRoomMsg.TYPE_LIKE_TIPS -> context.getString(R.string.live_like_anchor)
                else -> ""
            }
            val msgText: String = anchorNick + replyMsg
            val spanText: SpannableString = SpannableString(msgText)
            // The span range covers the nickname plus its trailing space, so a 3-char name gives
            // spans over 0..4.
            val userNameLength = anchorNick.length
            //点击事件
            if (it.userId.isNullOrEmpty() && !it.id.isNullOrEmpty()) {
                it.userId = it.id
            }
            spanText.setSpan(
                LiveMsgClickSpan(contentTextView, item.chatRoomId, it.userId),
                0,
                userNameLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //颜色
            spanText.setSpan(
                ForegroundColorSpan(white),
                0,
                userNameLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            contentTextView.append(spanText)
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
