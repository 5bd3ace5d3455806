/*
 * Renders a centred tip row for a chat message. Team notifications get their text built from their
 * NotificationAttachment. Any other message shows its content, a "content" value from the remote
 * extension, or a fallback string. The holder reports no avatar and a middle-item layout, and
 * bindContentView reads the msg field that the base class supplies.
 */
package com.fenvanor.chat.holder.message

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import com.fenvanor.chat.R
import com.fenvanor.nim.team.helper.NotificationTextBuilder
import com.fenvanor.nim.ui.emoji.EmojiTextHelper
import com.hjq.shape.view.ShapeTextView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class MsgNotificationTipsViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
    /**
     * Looked up in inflateContentView; it stays null if the layout lacks the id, and every later
     * use is null-safe.
     */
    private var tipsTv: ShapeTextView? = null
    override fun isShowAvatar(): Boolean = false
    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_tips
    }

    override fun inflateContentView() {
        tipsTv = rootView?.findViewById(R.id.chat_item_msg_tips_tv)
    }

    override fun bindContentView() {
        val message = msg ?: return
        // Only team sessions with a notification type take this branch; a notification whose
        // attachment is not a NotificationAttachment falls through to the plain-text path below.
        if (message.sessionType == SessionTypeEnum.Team
            && message.msgType == MsgTypeEnum.notification
        ) {
            val attachment = message.attachment
            if (attachment is NotificationAttachment) {
                tipsTv?.text = NotificationTextBuilder.buildNotificationText(
                    message.sessionId,
                    message.fromAccount,
                    attachment
                )
                return
            }
        }
        // The elvis applies to the whole if expression, so empty content with no "content"
        // extension key yields the unsupported-tips string.
        val text = if (TextUtils.isEmpty(message.content)) {
            (message.remoteExtension?.get("content") as String?)
        } else {
            message.content
        } ?: context?.getString(R.string.chat_unsupport_tips)

        EmojiTextHelper.displayEmojiText(context, tipsTv, text, 0)
        // Lets links inside the rendered text respond to taps.
        tipsTv?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun isMiddleItem(): Boolean = true
}
