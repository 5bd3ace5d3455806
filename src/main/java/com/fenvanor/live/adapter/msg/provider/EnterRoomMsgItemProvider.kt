/*
 * Draws a nickname followed by the live_in string into the shared text layout under view type 2.
 * The whole line uses one lighter color. The nickname part also carries a color span and a
 * LiveMsgClickSpan, so it can be tapped. A null fromUser leaves the line empty.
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

class EnterRoomMsgItemProvider : BaseItemProvider<LiveRoomMsg>() {

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.live_item_comm_text_msg_layout

    override fun convert(helper: BaseViewHolder, item: LiveRoomMsg) {
        val subColor = ResourcesCompat.getColor(context.resources, R.color.color_CCBBFF, null)
        val mainColor = ResourcesCompat.getColor(context.resources, R.color.color_CCBBFF, null)
        val contentTextView = helper.getView<TextView>(R.id.live_item_comm_text_msg_tv)
        // Cleared first because the new text is appended to the recycled view.
        contentTextView.setText("")
        contentTextView.setTextColor(mainColor)
        item.fromUser?.let {
            val nickname = "${it.name} "
            val enterText = context.getString(R.string.live_in)
            val textMsg: String = nickname + enterText
            val spanText: SpannableString = SpannableString(textMsg)
            // The span range is the name plus one space, so a 4-char name gives 0..5 and the text
            // from index 5 is not clickable.
            val nicknameLength = nickname.length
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
            // Needed for the click span on the nickname to receive touch events.
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
