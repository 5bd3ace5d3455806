/*
 * Queues recent-contact updates, turns them in batches into FenvanorRecentContact objects on an IO
 * thread, and hands each batch to the callback on the main thread. The pending map, guarded by its
 * own lock, is shared between the caller that adds contacts and the conversion chain. isRunning
 * marks a batch in flight, and isEnabled gates new batches. addRecentContacts starts handlePending
 * only when idle, and each finished batch calls handlePending again to drain contacts that arrived
 * meanwhile. Conversion copies the contact's fields, then applies extension data, then
 * last-message text, so later steps can overwrite earlier ones.
 */
package com.fenvanor.chat.business

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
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
import com.fenvanor.chat.bean.FenvanorRecentContact
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.config.settings.ConfigStore
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class RecentContactManager {

    /**
     * Keyed by contactId, so a newer entry for the same contact replaces an older one that is
     * still waiting, and each contact is converted at most once per batch.
     */
    private val pendingContacts = HashMap<String, RecentContact>()
    /**
     * Read and written outside the pendingContacts lock, from the adding thread and from the
     * main-thread result handlers.
     */
    private var isRunning = false
    private var isEnabled = true
    var callback: RecentContactListener? = null

    companion object {

        /**
         * The condition parses as (usable id AND id != "null") OR (contact is not primaryToken).
         * So every contact other than primaryToken takes the uuid lookup even with an empty id.
         * Only the primaryToken contact with an empty or "null" id falls back to loading up to 2
         * messages.
         */
        private fun fillLastMessage(rc: RecentContact, vo: FenvanorRecentContact) {
            val messages: List<IMMessage>?
            if (!TextUtils.isEmpty(rc.recentMessageId) && rc.recentMessageId != "null"
                || rc.contactId != ConfigStore.primaryToken
            ) {
                val list = ArrayList<String>()
                list.add(rc.recentMessageId)
                messages =
                        ChatMessageHelper.getMsgService().queryMessageListByUuidBlock(list)
            } else {
                // No usable recent message id for this contact: load its latest messages instead
                messages = ChatMessageHelper.getMsgService().queryMessageListExBlock(
                    MessageBuilder.createEmptyMessage(rc.contactId, SessionTypeEnum.P2P, 0),
                    QueryDirectionEnum.QUERY_OLD,
                    2, false
                )
            }
            // With no message found, vo keeps the values copied from rc in convert.
            if (messages == null || messages.size <= 0) {
                return
            }

            // The first element of the query result is treated as the contact's last message.
            val lastMsg = messages[0]
            vo.lastMsg = lastMsg
            summaryOf(lastMsg.msgType, lastMsg.attachment)?.let { vo.content = it }

            // For the primaryToken contact whose own content is empty, the message supplies both
            // text and time, with its raw content as fallback when there is no custom summary.
            if (rc.contactId == ConfigStore.primaryToken && TextUtils.isEmpty(rc.content)) {
                vo.content = summaryOf(lastMsg.msgType, lastMsg.attachment) ?: lastMsg.content
                vo.time = lastMsg.time
            }

            var content: String?

            when (lastMsg.msgType) {
                MsgTypeEnum.image -> content =
                        BaseApplication.getInstance().getString(R.string.chat_image_recent_contacts_content)
                MsgTypeEnum.video -> content =
                        BaseApplication.getInstance().getString(R.string.chat_video_recent_contacts_content)
                MsgTypeEnum.audio -> content =
                        BaseApplication.getInstance().getString(R.string.chat_voice_recent_contacts_content)
                MsgTypeEnum.tip -> content = lastMsg.content
                else -> return
            }
            vo.content = content
        }

        /** The line a list shows for a custom message ([Gift], [Live] ...); null for other or unrecognised messages. */
        fun summaryOf(
            msgType: MsgTypeEnum?,
            attachment: MsgAttachment?
        ): String? {
            // Attachment types are checked in order and the first match decides the text.
            // Non-custom types yield null.
            if (msgType == MsgTypeEnum.custom) {
                val app = BaseApplication.getInstance()
                var content: String?

                if (attachment is GiftsMsgAttachment) { // 礼物消息
                    content = BaseApplication.getInstance().getString(R.string.chat_gift_recent_contacts_content)
                } else if (attachment is SayHiMsgAttachment) { // 打招呼消息
                    content = attachment.content
                } else if (attachment is CallHangupAttachment) { // 通话消息
                    content = MsgHelper.formatCallHangupMsg(app, attachment)
                } else if (attachment is TacitQuestionAttachment) {
                    content = app.getString(R.string.chat_msg_q_a)
                } else if (attachment is TeamInviteAttachment) { //群邀请提示
                    content = app.getString(R.string.chat_team_invite_hint)
                } else if (attachment is RedPacketAttachment) { //福袋
                    content = "[Lucky Packs]"
                } else if (attachment is OnlyOnceMsgAttachment) { //一次性消息
                    // A one-time message shows the same label as an image.
                    content = BaseApplication.getInstance().getString(R.string.chat_image_recent_contacts_content)
                } else if (attachment is GroupAnnouncementAttachment) { //群公告
                    content = attachment.announcement
                } else if (attachment is LoveTreeAttachment) { //爱情树
                    content = "[" + app.getString(R.string.chat_love_tree) + "]"
                }else if (attachment is MsgGameShareAttachment) {
                    LogUtils.wtf("attachment.tagMsg==" + attachment.tagMsg)
                    // A non-empty tagMsg is shown as is; a null or empty one falls back to the
                    // bracketed game label.
                    content = if (attachment.tagMsg?.isNotEmpty() == true) attachment.tagMsg else "[" + app.getString(R.string.chat_game) + "]"
                }else if (attachment is ShareLiveRoomAttachment) { //分享房间
                    content = "[Live]"
                }
                else {
                    // An unrecognised custom attachment yields null, so callers keep whatever
                    // content they already had.
                    return null
                }
                return content
            }
            return null
        }

        /**
         * Only the "f_visitor" contact reads its extension map. A missing or wrongly typed
         * "unread" gives 0, and "msg" gives an empty string. A null extension leaves the values
         * copied from rc.
         */
        private fun fillExtension(
            rc: RecentContact,
            vo: FenvanorRecentContact
        ) {
            if (rc.contactId == "f_visitor") {
                val ext = rc.extension
                if (ext == null) {
                    return
                }
                LogUtils.verbose("processExtension ext=$ext")
                vo.unreadCount = ext.get("unread") as? Int ?: 0
                vo.content = ext.get("msg") as? String ?: ""
            } else if (rc.contactId == "fenvanor_group_id") {
            }
        }

        /**
         * The message queries in fillLastMessage block, so this must run off the main thread.
         * fillLastMessage runs after fillExtension, so a found message can replace the visitor
         * text taken from the extension.
         */
        @WorkerThread
        fun convert(rc: RecentContact): FenvanorRecentContact {
            val vo = FenvanorRecentContact()
            vo.contactId = rc.contactId
            vo.content = rc.content
            vo.extension = rc.extension
            vo.msgAttachment = rc.attachment
            vo.formNick = rc.fromNick
            vo.fromAccount = rc.fromAccount
            vo.recentMsgId = rc.recentMessageId
            vo.msgStatusEnum = rc.msgStatus
            vo.msgTypeEnum = rc.msgType
            vo.sessionTypeEnum = rc.sessionType
            vo.time = rc.time
            vo.tag = rc.tag
            vo.unreadCount = rc.unreadCount
            vo.actualRc = rc
            if (rc.sessionType == SessionTypeEnum.Team) {
            }
            fillExtension(rc, vo)
            fillLastMessage(rc, vo)
            return vo
        }
    }

    /**
     * Under the lock, an empty queue ends the chain by clearing isRunning. When disabled, the
     * method returns without touching isRunning.
     */
    private fun handlePending() {
        synchronized(pendingContacts) {
            if (pendingContacts.size == 0) {
                isRunning = false
                return
            }
        }

        if (!isEnabled) {
            return
        }
        // Whatever is queued now forms this batch. Contacts added during conversion wait for the
        // recursive call.
        val contacts = takePendingContacts()
        if (contacts.size > 0) {
            isRunning = true
            // Both the success and the error handler call handlePending again, so the chain runs
            // until the queue is empty. After a success, isRunning stays true until that call
            // finds nothing queued.
            Single.fromCallable {
                val messagesToLoad = ArrayList<FenvanorRecentContact>()
                for (recentContact in contacts) {
                    messagesToLoad.add(convert(recentContact))
                }
                return@fromCallable messagesToLoad
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fenvanorRecentContacts ->
                    callback?.onRecentContacts(fenvanorRecentContacts)
                    handlePending()
                }, { e ->
                    e.printStackTrace()
                    // Cleared before retrying; handlePending sets it again if more contacts are
                    // waiting.
                    isRunning = false
                    handlePending()
                })
            return
        }
        // Reached only if the queue was drained between the size check and the take.
        isRunning = false
    }

    /**
     * Copies and clears the queue under one lock, so a concurrent add lands either in this batch
     * or in the next, never in neither.
     */
    private fun takePendingContacts(): ArrayList<RecentContact> {
        synchronized(pendingContacts) {
            val contacts = ArrayList<RecentContact>(pendingContacts.values)
            pendingContacts.clear()
            return contacts
        }
    }

    /**
     * Setting isRunning makes addRecentContacts stop starting batches. A batch already converting
     * still finishes, but its result meets a null callback and the follow-up handlePending returns
     * early on isEnabled.
     */
    fun disable() {
        callback = null
        isEnabled = false
        isRunning = true
    }

    fun addRecentContacts(recentContacts: List<RecentContact>) {
        synchronized(pendingContacts) {
            for (recentContact in recentContacts) {
                // Within one call, a later entry with the same contactId overwrites an earlier
                // one.
                pendingContacts[recentContact.contactId] = recentContact
            }
        }
        // When a batch is already running, the new contacts are left queued for the chain's next
        // handlePending call.
        if (!isRunning && isEnabled) {
            handlePending()
        } else {
            LogUtils.verbose("当前正在处理或未激活处理 isRunning=$isRunning; isEnabled = $isEnabled")
        }
    }
}
