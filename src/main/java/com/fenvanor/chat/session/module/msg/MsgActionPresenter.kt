/*
 * Handles what the user does to chat message items in one session: long-presses, taps on text,
 * image, video and custom messages, answers on shared items, link and image clicks.
 * MsgActionPresenter implements MsgActionListener. Many callbacks hand the message to the optional
 * SessionCallback or to AppRouter. The rest work through the MsgPanel, MessageAdapter and message
 * list passed in at construction. A long-press builds a SelectDialog with copy and revoke entries,
 * and a chosen revoke ends in MsgRevokeCallback. Replies that arrive later (HTTP, LiveData, revoke
 * results) are tied to the LifecycleOwner so they don't touch a destroyed screen.
 */
package com.fenvanor.chat.session.module.msg

import android.content.Context
import android.text.ClipboardManager
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.adapter.msg.MsgActionListener
import com.fenvanor.chat.attachment.CallHangupAttachment
import com.fenvanor.chat.attachment.MsgGameShareAttachment
import com.fenvanor.chat.attachment.OnlyOnceMsgAttachment
import com.fenvanor.chat.session.WatchMsgPicActivity
import com.fenvanor.chat.session.WatchVideoActivity
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.dialog.SelectDialog
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.SessionHttpHelper
import com.fenvanor.common.bean.LiveRoomShareBean
import com.fenvanor.common.bean.LiveSource
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.nim.NimAppHolder
import com.fenvanor.nim.support.helper.MessageUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.robot.model.RobotAttachment
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * 消息点击事件处理
 */
class MsgActionPresenter(
    private val panel: MsgPanel,
    private val sessionId: String,
    private val lifecycleOwner: LifecycleOwner,
    private val adapter: MessageAdapter,
    private val messages: MutableList<IMMessage>,
    private val context: Context,
    private val listener: SessionCallback?
) : MsgActionListener {
    
    
    /**
     * Created on the first share click. It holds the uuid strings of messages whose share answer
     * is still in flight, so repeated taps send only one request per message.
     */
    private var pendingRequests: HashSet<String>? = null
    
    override fun onMessageLongPress(message: IMMessage?) {
        LogUtils.verbose("长按事件===>" )
        // A null listener counts as input disabled, so no menu is shown.
        if (listener?.isInputEnabled() == true) {
            message?:return
            showActionMenu(message)
        }
    }

    /**
     * Does not copy anything. It passes the message to the listener's loveTreeClick. Copying to
     * the clipboard happens only through the long-press menu.
     */
    override fun onMessageCopy(message: IMMessage?) {
        listener?.loveTreeClick(message?:return)
    }
    
    /**
     * May resend the message, depending on its direction and status (see checkSendState).
     */
    override fun onMessageForward(message: IMMessage?) {
        checkSendState(message?:return)
    }
    
    /**
     * The message itself is ignored. This fetches rules from the IM center API with types=greetTip
     * and shows them in a dialog.
     */
    override fun onMessageRevoke(message: IMMessage?) {
        val params = hashMapOf<String, Any>(
            "types" to "greetTip"
        )
        val request = RequestBuilder.ofApi(HttpsConfig.imCenterPath)
            .setParams(params)

        HttpDispatcher.requestByKeyTwoFlags(
            lifecycleOwner,
            request,
            true,
            true,
            object : HttpCallback<HttpData<UserCenterBean>?> {
                override fun onFail(requestCode: Int, msg: String?) {

                }

                override fun onSucceed(data: HttpData<UserCenterBean>?) {
                    // The HTTP reply can arrive after the screen is gone, so the dialog is shown
                    // only while the owner is alive.
                    if (isLifecycleDestroyed()) return
                    data?.takeIf { it.isRequestSucceed }
                        ?.data
                        ?.rules
                        ?.let { rules ->
                            DialogHelper.showRulesDialog(rules)
                        }
                }
            }
        )
    }
    
    override fun onMessageDelete(message: IMMessage?) {
        listener?.onMessageDeleted(message?:return)
    }
    
    override fun onMessageRetry(message: IMMessage?) {
        // A retry tap is reported to the listener as an ordinary message click.
        listener?.onMessageClick(message?:return)
    }
    
    override fun onUrlClick(url: String?) {
        // The clicked string is passed unchanged as the id for the user detail page.
        AppRouter.openUserDetailById(url?:return)
    }
    
    override fun onPairClick(requestId: String?, sesssionId: String?) {
        // Both ids must be non-null, otherwise nothing is forwarded.
        listener?.onSendTextResult(requestId?:return, sesssionId?:return)
    }
    
    override fun onLiveRoomShareClick(content: LiveRoomShareBean) {
        LogUtils.verbose("onShareLiveRoomClick===$content")
        val roomService = AppRouter.getLiveRoomService()
        // Opens the shared room by its channel name and tags the entry source as a share.
        roomService.fetchRoomInfo(content.channelName, LiveSource.SHARE.keyVal)
    }
    
    override fun onShareItemClick(
        id: String,
        index: String,
        value: String,
        message: IMMessage?
    ) {
        LogUtils.verbose("id=$id; index=$index ; value=$value")
        if (pendingRequests == null) pendingRequests = hashSetOf()
        // For a null message, uuid.toString() yields "null", so every such click shares one key.
        val reqKey = message?.uuid.toString()
        if (pendingRequests?.contains(reqKey) == true){
            LogUtils.verbose("请求已存在-====>")
            return
        }
        pendingRequests?.add(reqKey)
        // Observed with lifecycleOwner, so LiveData delivers only while the owner is active. The
        // key is released whether or not a result came back, which allows a later retry.
        SessionHttpHelper.submitQuestionAnswer(id, index, sessionId, message).observe(lifecycleOwner) {
            if (it != null) {
                // The emitted value is looked up with indexOfUuid, and only that row is redrawn.
                panel.refreshItemAt(panel.indexOfUuid(it))
            }
            pendingRequests?.remove(reqKey)
        }
    }
    
    override fun onMessageReply(message: IMMessage?) {
        LogUtils.verbose("点击item====>" + message?.msgType)
        message ?: return
        when (message.msgType) {
            MsgTypeEnum.text -> {
                val url = message.remoteExtension
                    ?.get("url")
                    ?.toString()

                val type = message.remoteExtension
                    ?.get("type")
                    ?.toString()
                // The type check runs before the url check. A message with type "1100" opens the
                // group VIP page even when it also carries a url.
                if (TextUtils.equals(type, "1100")) {
                    AppRouter.openGroupVip()
                    return
                }
                if (url.isNullOrEmpty()) return
                // 支持直接是 http 或 https
                if (url.startsWith("http")) {
                    AppRouter.openWebView(url)
                }
            }
            MsgTypeEnum.image -> {
                // The panel's aitTips flag goes along to the viewer, just as it does for video.
                WatchMsgPicActivity.start(context, message, panel.isAitTipsEnabled())
            }
            MsgTypeEnum.video ->
                WatchVideoActivity.start(context, message, panel.isAitTipsEnabled())
            MsgTypeEnum.custom -> {
                val attachment = message.attachment
                if (attachment is CallHangupAttachment) {
                    val call = AppRouter.getCallService()
                    // Tapping a hang-up record starts a new call of the same callType, marked as
                    // triggered from the P2P chat page.
                    call.sendCallRequest(message.sessionId, attachment.callType, TriggerScene.P2P_CHAT_PAGE)
                }else if (attachment is OnlyOnceMsgAttachment) {
                    // Once the message is marked as viewed, later taps do nothing.
                    if (ChatMessageHelper.isOnlyOnce(message)) return
                    val imgUrl = attachment.bean?.picUrl ?: return
                    // Opens the single picture at position 0. It is marked as viewed only after
                    // the browser is opened, and the row is refreshed so the item redraws in its
                    // viewed state.
                    AppRouter.openMediaBrowserAuto(sessionId, 0, arrayListOf(imgUrl), true)
                    ChatMessageHelper.mergeLocalExtension(message, mapOf("onlyOnce" to true))
                    panel.refreshItem(message)
                }else if (attachment is MsgGameShareAttachment) {
                    // An empty share link is ignored.
                    if (TextUtils.isEmpty(attachment.link)) {
                        return
                    }
                    AppRouter.openWebView(attachment.link)
                }
            }
            else -> {
            }
        }
    }
    
    override fun onImageClick(
        images: ArrayList<String>?,
        position: Int
    ) {
        // A null image list opens nothing. position indexes into images.
        AppRouter.openMediaBrowserAuto(sessionId,position,images?:return,true)
    }
    private fun copyMessage(message: IMMessage) {
        // Puts the message's content on the clipboard and confirms with a toast.
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.text = message.content
        ToastUtils.showToast(context.getText(R.string.chat_copy_success).toString())
    }
    
    /*
    长按消息后弹出的菜单，根据消息类型添加复制、撤回菜单项
     */
    private fun showActionMenu(message: IMMessage) {
        // The menu can be dismissed with back or an outside tap. Items must be added before
        // show().
        val show = SelectDialog(context)
        show.setCancelable(true)
        show.setCanceledOnTouchOutside(true)
        buildMenu(message, show)
        show.show()
    }

    private fun buildMenu(
        message: IMMessage,
        show: SelectDialog
    ) {
        val msgType = message.msgType

        /**
         * 因为并不是所有的消息都能进行copy操作，因此需要根据不同的消息类型处理
         */
        addCopyOption(message, show, msgType)

        /**
         * 可以进行撤回操作的消息
         */
        if (canRevoke(message)) {
            // Calls from this menu always pass isRobot = false.
            addRevokeOption(message, show, false)
        }
    }
    /**
     * Receives the result of a revoke request. It is a nested class holding the presenter so it
     * can reach the presenter's private members. On success the message is removed locally,
     * without clearing its adapter cache, and then handed to MessageUtils as revoked. Every path
     * returns early once the lifecycle is destroyed.
     */
    class MsgRevokeCallback(
        fragment: MsgActionPresenter,
        private val message: IMMessage
    ) : RequestCallback<Void?> {

        private val f = fragment

        override fun onSuccess(param: Void?) {
            if (f.isLifecycleDestroyed()) return

            // 1) 先删本地
            f.removeMessage(message, false, true)

            // 2) 处理撤回后的本地消息
            MessageUtils.getInstance().onMessageRevoked(message, NimUIKit.getAccount())
        }

        override fun onFailed(code: Int) {
            if (f.isLifecycleDestroyed()) return
            // Code 508 shows the revoke-failed toast formatted with the 3-minute window. Any other
            // code is only logged.
            if (code == 508) {
                ToastUtils.showToast(
                    f.context.getString(
                        R.string.chat_revoke_failed,
                        f.revokeWindowMinutes
                    )
                )
            } else {
                LogUtils.verbose("撤回消息失败, code:$code")
            }
        }

        override fun onException(exception: Throwable) {
            if (f.isLifecycleDestroyed()) return
            LogUtils.verbose("撤回消息异常: ${exception.message}")
            ToastUtils.showToast(f.context.getString(R.string.chat_network_error))
        }
    }
    /**
     * In canRevoke this becomes 3 * 60 * 1000 = 180000 ms.
     */
    private val revokeWindowMinutes = 3

    /**
     * 在添加单个复制消息操作时需要过滤掉一些复制起来毫无意义的消息，如URL消息、音视频消息等，对不同的消息类型进行处理
     *
     * @param message
     * @param item
     */
    private fun addCopyOption(
        message: IMMessage,
        item: SelectDialog,
        mte: MsgTypeEnum
    ) {
        // While the panel's aitTips flag is on, the copy entry is never added.
        if (panel.isAitTipsEnabled()) {
            return
        }
        // Only text and robot messages can be copied. A robot message qualifies only if it has an
        // attachment that was not sent by the robot.
        when (mte) {
            MsgTypeEnum.text -> {}
            MsgTypeEnum.robot -> {
                if (message.attachment == null) return
                // The cast throws if a robot-type message carries a different attachment class.
                val robot = message.attachment as RobotAttachment
                if (robot.isRobotSend) return
            }
            else -> return
        }

        item.addDefaultItem(
            context.getString(R.string.chat_copy),
            object : SelectDialog.ItemCallback {
                override fun onSelected() {
                    copyMessage(message)
                }
            }
        )
    }


    private fun addRevokeOption(
        item: IMMessage,
        itemMenu: SelectDialog,
        isRobot: Boolean
    ) {
        // Netcall messages never get a revoke entry, even when canRevoke allows them.
        if (item.msgType == MsgTypeEnum.nrtc_netcall) return

        itemMenu.addDefaultItem(
            context.getString(R.string.chat_withdrawn_msg),
            object : SelectDialog.ItemCallback {
                override fun onSelected() {
                    // The request is refused early when offline, with the same network-error toast
                    // used for exceptions.
                    if (!NetworkUtil.isNetAvailable(context)) {
                        ToastUtils.showToast(context.getString(R.string.chat_network_error))
                        return
                    }

                    val option = NimUIKit.getCustomPushContentProvider()
                    // Null when no custom push content provider is registered.
                    val pushPayload = option?.getPushPayload(item)

                    // The chat_recall_a_message string is sent with the revoke as the notice text.
                    ChatMessageHelper.getMsgService().revokeMessage(
                        item,
                        context.getString(R.string.chat_recall_a_message),
                        pushPayload,
                        isRobot
                    ).setCallback(MsgRevokeCallback(this@MsgActionPresenter, item))
                }
            }
        )
    }
    private fun canRevoke(message: IMMessage): Boolean {
        // Custom messages can never be revoked. All others must have status success or read.
        if (message.msgType == MsgTypeEnum.custom) return false

        if (message.status == MsgStatusEnum.success || message.status == MsgStatusEnum.read) {
            if (message.direct == MsgDirectionEnum.Out &&
                message.sessionType != SessionTypeEnum.Team
            ) {
                // This applies to outgoing non-team messages only. For example, a message sent 170
                // s ago gives 170000 ≤ 180000, so it is allowed, but one sent 181 s ago is
                // refused. Outgoing team messages skip this and go through the team rules below.
                return System.currentTimeMillis() - message.time <= revokeWindowMinutes * 60 * 1000
            }
            // Team revokes also require enableTeamManagerRevokeMsg in the UIKit options.
            if (NimUIKit.getOptions().enableTeamManagerRevokeMsg &&
                message.sessionType == SessionTypeEnum.Team
            ) {
                val messageMember: TeamMember? =
                    NimUIKit.getTeamProvider().getTeamMember(message.sessionId, NimAppHolder.getAccount())
                val senderMember: TeamMember? = NimUIKit.getTeamProvider()
                    .getTeamMember(message.sessionId, message.fromAccount)

                if (messageMember != null) {

                    // The current account's own team message can be revoked only while it is a
                    // Manager or Owner, with no time limit.
                    if (message.direct == MsgDirectionEnum.Out) {
                        if (isManagerOrOwner(messageMember.type)) {
                            return true
                        }
                    } else if (senderMember != null && messageMember.type != senderMember.type) {
                        // 自己是管理员或群主，且发送者不是管理员，或自己是群主
                        if (isManagerOrOwner(messageMember.type) &&
                            (!isManagerOrOwner(senderMember.type) ||
                                    messageMember.type == TeamMemberType.Owner)
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
    private  fun checkSendState(message: IMMessage) {
        // Incoming messages are never resent.
        if (message.direct != MsgDirectionEnum.Out) {
            return
        }
        // A failed send is always resent, whatever its attachment.
        if (message.status == MsgStatusEnum.fail) {
            //发送失败
            panel.resendMessage(message)
            return
        }
        //非文件消息直接重发，文件消息不处理
        if (message.attachment !is FileAttachment) {
            panel.resendMessage(message)
        }
    }
    /**
     * Deletes the message from the local database first. For a revoke the second argument is
     * false, since isRevoked is inverted. It then passes a filtered copy of messages, without that
     * uuid, to the panel's receipt update, and finally removes the row through the adapter. The
     * shared messages list itself is not edited here.
     */
    private fun removeMessage(
        message: IMMessage,
        removeCache: Boolean,
        isRevoked: Boolean
    ) {
        // 删除数据库
        ChatMessageHelper.getMsgService().deleteChattingHistory(message, !isRevoked)

        // 更新内存列表
        val newList: MutableList<IMMessage> = ArrayList<IMMessage>()
        for (item in messages) {
            if (item.uuid == message.uuid) continue
            newList.add(item)
        }
        panel.updateReceiptStatus(newList)

        // 更新UI
        adapter.removeMessage(message, removeCache)
    }
    private fun isManagerOrOwner(type: TeamMemberType): Boolean {
        return type == TeamMemberType.Manager || type == TeamMemberType.Owner
    }
    /**
     * Gates every late callback. Once DESTROYED, callbacks leave the UI and toasts alone.
     */
    private fun isLifecycleDestroyed(): Boolean {
        return lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED
    }

}
