/*
 * Picks a view holder class for each message. Built-in types are chosen by msgType, and custom
 * messages by the exact class of their attachment through one table. Red packets are split by
 * session type. getAllViewHolders returns each class that getViewHolderByType can return, each
 * listed once.
 */
package com.fenvanor.chat.holder.message

import com.fenvanor.chat.attachment.CallHangupAttachment
import com.fenvanor.chat.attachment.GiftsMsgAttachment
import com.fenvanor.chat.attachment.GroupAnnouncementAttachment
import com.fenvanor.chat.attachment.LoveTreeAttachment
import com.fenvanor.chat.attachment.MsgGameShareAttachment
import com.fenvanor.chat.attachment.OnlyOnceMsgAttachment
import com.fenvanor.chat.attachment.RedPacketAttachment
import com.fenvanor.chat.attachment.SayHiMsgAttachment
import com.fenvanor.chat.attachment.ShareLiveRoomAttachment
import com.fenvanor.chat.attachment.TacitQuestionAttachment
import com.fenvanor.chat.attachment.TeamInviteAttachment
import com.fenvanor.chat.attachment.UserInfoAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Which view holder shows a message: by message type, and for custom messages by attachment.
 */
object MsgViewHolderFactory {
    /**
     * Lookup uses the attachment's exact class, so a subclass of a listed attachment is not found
     * and falls to MsgUnknownViewHolder. linkedMapOf keeps this order in getAllViewHolders.
     */
    private val attachmentHolders = linkedMapOf<Class<*>, Class<out MsgViewHolderBase>>(
        CallHangupAttachment::class.java to MsgCallViewHolder::class.java,
        GiftsMsgAttachment::class.java to MsgGiftsViewHolder::class.java,
        GroupAnnouncementAttachment::class.java to MsgTextViewHolder::class.java,
        LoveTreeAttachment::class.java to MsgLoveTreeViewHolder::class.java,
        MsgGameShareAttachment::class.java to MsgGameShareViewHolder::class.java,
        OnlyOnceMsgAttachment::class.java to MsgOnlyOnceViewHolder::class.java,
        SayHiMsgAttachment::class.java to MsgSayHiViewHolder::class.java,
        ShareLiveRoomAttachment::class.java to MsgShareLiveRoomViewHolder::class.java,
        TacitQuestionAttachment::class.java to MsgTacitQuestionViewHolder::class.java,
        TeamInviteAttachment::class.java to MsgTeamInviteViewHolder::class.java,
        UserInfoAttachment::class.java to UserInfoViewHolder::class.java,
    )

    /**
     * The text holder is filtered out of the table values because the fixed list already has it.
     * GroupAnnouncementAttachment maps to it, so without the filter it would appear twice.
     */
    @JvmStatic
    fun getAllViewHolders(): List<Class<out MsgViewHolderBase>> = listOf(
        MsgTextViewHolder::class.java, MsgPicViewHolder::class.java, MsgVideoViewHolder::class.java,
        MsgTipsViewHolder::class.java, MsgNotificationTipsViewHolder::class.java, MsgUnknownViewHolder::class.java,
        RedPacketViewHolder::class.java, PersonalRedPacketViewHolder::class.java,
    ) + attachmentHolders.values.distinct().filter { it != MsgTextViewHolder::class.java }

    @JvmStatic
    fun getViewHolderByType(message: IMMessage): Class<out MsgViewHolderBase> = when (message.msgType) {
        MsgTypeEnum.text -> MsgTextViewHolder::class.java
        MsgTypeEnum.image -> MsgPicViewHolder::class.java
        MsgTypeEnum.video -> MsgVideoViewHolder::class.java
        MsgTypeEnum.tip -> MsgTipsViewHolder::class.java
        MsgTypeEnum.notification -> MsgNotificationTipsViewHolder::class.java
        // Red packets are matched before the table lookup and are not in the table. Any session
        // type other than Team, not only P2P, gets the personal holder.
        MsgTypeEnum.custom -> when (val attachment = message.attachment) {
            // team red packets open for everyone; one-to-one ones only for the receiver
            is RedPacketAttachment -> if (message.sessionType == SessionTypeEnum.Team) RedPacketViewHolder::class.java
            else PersonalRedPacketViewHolder::class.java
            // A custom message with no attachment, or with an attachment class missing from the
            // table, both show as unknown.
            null -> MsgUnknownViewHolder::class.java
            else -> attachmentHolders[attachment.javaClass] ?: MsgUnknownViewHolder::class.java
        }
        else -> MsgUnknownViewHolder::class.java
    }
}
