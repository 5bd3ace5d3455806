/*
 * Serves messages that have no dedicated layout. It inflates a fixed unknown-message layout and
 * binds no views. Each bind only writes verbose logs of the session, the sender, the attachment,
 * the content and the notification type.
 */
package com.fenvanor.chat.holder.message

import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class MsgUnknownViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    override fun isShowAvatar(): Boolean {
        // The avatar is shown for every session type except chat rooms, and also when msg is null.
        return msg?.sessionType != SessionTypeEnum.ChatRoom
    }

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_unknown
    }

    override fun inflateContentView() {}

    override fun bindContentView() {
        LogUtils.verbose(
            "MsgUnknownViewHolder " + msg?.sessionId + ": +  " + msg?.fromAccount
        )
        LogUtils.verbose(
            "MsgUnknownViewHolder " + msg?.attachment + ": " + msg?.content
        )

        // The safe cast gives null for attachments that are not notifications, so the log then
        // prints null for the type.
        val attachment = msg?.attachment as? NotificationAttachment
        LogUtils.verbose(
            "MsgUnknownViewHolder " + attachment?.type + ": " + msg?.content
        )
    }
}
