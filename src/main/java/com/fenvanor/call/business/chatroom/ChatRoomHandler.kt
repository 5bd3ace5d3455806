/*
 * Manages one chat-room session on the NetEase IM SDK. It enters a room, follows the room's online
 * state, retries failed joins, sends messages and turns received messages into listener callbacks.
 * enterChatRoom starts an enter future; when that succeeds it stores the room id, reports the join
 * and registers this object (for messages) and onlineObserver (for status). Received messages
 * reach onEvent and status changes reach onStatusChanged; both ignore other rooms and anything
 * after destroy(). The shared flags chatRoomId, isJoinedSuccess, isRunning and mIsDestroy tie
 * these paths together, and destroy() resets them.
 */
package com.fenvanor.call.business.chatroom

import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.LivePkAttachment
import com.fenvanor.chat.attachment.LiveRoomEndAttachment
import com.fenvanor.chat.attachment.LiveRoomLinkMicAttachment
import com.fenvanor.chat.attachment.LiveRoomMsgAttachment
import com.fenvanor.chat.attachment.LiveRoomTimelyAttachment
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.LiveRoomTimelyMsg
import com.fenvanor.common.bean.MsgUserBean
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.common.config.AppConstants
import com.fenvanor.common.http.interceptor.CommonHttpInterceptor
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData

/**
 * 房间消息的解析处理事件
 * 2000: text；2001: hot value；2002: tip
 * 3002: 更新麦序；3009: 邀请上麦
 * 3013: 打赏；3014: 帮帮我
 * 20002: 礼物；2005: 礼物
 * 1420: 状态；1422: 许愿消息
 * 3501: pk invite；3502: pk result；3507: pk progress；3503: pk start；3508: pk end
 */
/**
 * Message handler
 */
class ChatRoomHandler : Observer<List<ChatRoomMessage>> {


    /**
     * Set only from a successful enter result, and cleared by destroy and at the start of a new
     * enter unless keepRoomIdWhenEnteringFailed is true. While it is null, sends are dropped and
     * onEvent matches no received message.
     */
    private var chatRoomId: String? = null

    /**
     * Receives every parsed message. Its isChatEnabled result also decides whether outgoing
     * messages reach the server at all. destroy() sets it to null.
     */
    var messageListener: ChatRoomMessageListener? = null

    /**
     * Room-state listeners, notified in insertion order on join, rejoin, failure, disconnect and
     * kick-out.
     */
    private val eventHandler = ArrayList<ChatRoomListener>(2)

    /**
     * contains() uses equals, so registering the same handler twice still gives it one callback
     * per event.
     */
    fun addEventHandler(handler: ChatRoomListener) {
        if (!eventHandler.contains(handler)) {
            eventHandler.add(handler)
        }
    }

    fun removeEventHandler(handler: ChatRoomListener) {
        eventHandler.remove(handler)
    }

    /**
     * Sends a custom LiveRoomMsgAttachment of the given type (2000 by default) from the logged-in
     * user. It returns silently, with no callback, when no room is joined or no user is logged in.
     * The local copy is shown through onSendResult only after the server replies, or at once as a
     * success when sending is intercepted.
     */
    fun sendTextMessage(
        text: String = "",
        channelName: String?,
        type: Int = 2000
    ) {
        val roomId = chatRoomId ?: return

        val userFenvanor = AppRouter.getLoginService().getUserInfo() ?: return
        val room = LiveRoomMsgAttachment(type)
        room.text = text
        val sender = MsgUserBean()
        sender.avatar = userFenvanor.avatar
        sender.name = userFenvanor.nickname
        sender.userId = userFenvanor.id
        room.fromUser = sender
        val sendMessage = ChatMessageHelper.createChatRoomCustomMessage(roomId, room)
        sendMessage.env = AppConstants.testFlavorName

        // Copies whatever extension the helper already set, so those keys survive. appId and
        // channelName are written afterwards and override any same-named keys.
        val remoteExtension: MutableMap<String, Any> = HashMap()

        sendMessage.remoteExtension?.let {
            remoteExtension.putAll(it)
        }
        val appId =
            CommonHttpInterceptor.getAppId()
        remoteExtension["appId"] = appId

        // A null channelName leaves the key out rather than storing null.
        if (channelName != null) {
            remoteExtension["channelName"] = channelName
        }

        LogUtils.verbose("sendChatRoomMessage start ----->")


        // The merged map has to be assigned back; until then only the local copy holds appId and
        // channelName.
        sendMessage.remoteExtension = remoteExtension
        if (!isMessageIntercepted()) {
            ChatMessageHelper.getChatRoomService().sendMessage(sendMessage, true)
                .setCallback(object : RequestCallbackWrapper<Void>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        LogUtils.verbose("sendChatRoomMessage result----->code=$code")
                        // The reply can arrive after destroy(). Returning here stops a late toast
                        // or a local message for a room that has been torn down.
                        if (mIsDestroy) return

                        onSendResult(code, roomId, text, sender, type)
                    }
                })
        } else {
            //拦截时不发到云信，直接按发送成功处理本地消息
            onSendResult(200, roomId, text, sender, type)
        }
    }

    /**
     * Sends a plain text message and returns a LiveData for the outcome. The local echo through
     * onChatMessage fires before the send and does not depend on its result. If sending is
     * intercepted, the LiveData never gets a value. If no room is joined, it gets false.
     */
    @MainThread
    fun sendMessageWithResult(content: String, avatar: String?): LiveData<Boolean> {
        val result = SingleLiveData<Boolean>()

        val roomId = chatRoomId
        if (roomId == null) {
            // postValue queues the value onto the main thread, so false is set only after this
            // method has returned.
            result.postValue(false)
        } else {
            val message = ChatMessageHelper.createChatRoomTextMessage(content, roomId)

            val remoteExtension: MutableMap<String, Any> = HashMap()
            // Here the avatar is put first and the existing extension is copied over it, so an
            // "avatar" already on the message wins over the argument. appId, put after, wins over
            // both.
            if (avatar != null) {
                remoteExtension["avatar"] = avatar
            }
            message.remoteExtension?.let {
                remoteExtension.putAll(it)
            }
            message.env = AppConstants.testFlavorName
            val appId =
                CommonHttpInterceptor.getAppId()
            remoteExtension["appId"] = appId

            LogUtils.verbose("sendChatRoomMessage start ----->")
            message.remoteExtension = remoteExtension
            val fromAccount =
                message.fromAccount
            val time = message.time
            val sessionId = message.sessionId

            val uuid = message.uuid
            // The fifth argument is true for this locally created message and false for messages
            // built in onEvent.
            val fenvanorMsg = ChatRoomMsgInfo(
                fromAccount,
                content,
                avatar,
                time,
                true,
                sessionId,
                uuid
            )
            messageListener?.onChatMessage(fenvanorMsg)

            // With interception on, nothing goes to the server and SendMessageCallback is never
            // attached.
            if (!isMessageIntercepted()) {
                ChatMessageHelper.getChatRoomService().sendMessage(message, false)
                    .setCallback(SendMessageCallback(result))
            }
        }
        return result
    }

    /**
     * Register push listener
     */
    private var observersRegistered = false

    /**
     * 聊天室模式（有人房），用于区分处理不同类型的消息
     */
    var isLiveRoomMode: Boolean = false



    /**
     * 解析聊天室消息（普通消息）
     * 直接委托给回调接口，让外部统一消费处理
     */
    private fun parseRoomMessage(message: ChatRoomMessage, attachment: LiveRoomMsgAttachment) {
        LogUtils.verbose("ChatRoom msg ---->" + message.content + "; " + attachment.text + ";" + attachment.type)
        // Fields common to every type are copied first. The when then sets the item type, and for
        // a few types adds extra data. A type that matches no branch is still forwarded with
        // LiveRoomMsg's default item type.
        val fenvanorMessage = LiveRoomMsg()
        fenvanorMessage.chatRoomId = message.sessionId
        fenvanorMessage.content = attachment.text
        fenvanorMessage.fromUser = attachment.fromUser
        when (attachment.type) {
            // A 2000 message with empty text is dropped completely, and no onRoomMessage fires.
            2000 -> {
                    //text
                    if (TextUtils.isEmpty(fenvanorMessage.content)) return
                    fenvanorMessage.mItemType = 1
                    fenvanorMessage.msgType = 1
            }
            2005 -> {
                    //礼物
                    fenvanorMessage.mItemType = 8
                    // the getter, which takes the gift from either field the message fills (the field alone misses "gift")
                    fenvanorMessage.giftMsgBean = attachment.giftData?.getGiftBean()
                    // Without giftData, giftNum becomes 0. Without a gift bean, the assignment is
                    // skipped.
                    fenvanorMessage.giftMsgBean?.giftNum = attachment.giftData?.amount ?: 0
                    fenvanorMessage.totalCoin = attachment.totalCoin
                    // The sender is copied into giftData before onGiftSent, so the listener sees
                    // who sent the gift.
                    attachment.giftData?.fromUser = attachment.fromUser
                    messageListener?.onGiftSent(
                        attachment.giftData,
                        message.sessionId,
                        attachment.totalCoin
                    )
            }
            2002 -> {
                    //tip
                    fenvanorMessage.mItemType = 2
            }
            2001 -> {
                //hotValue

                    fenvanorMessage.mItemType = 4
            }
            3013 -> {
                //打赏
                fenvanorMessage.mItemType = 5
                fenvanorMessage.msgType = 5
            }
            // This branch does the same work as the 2005 branch: it builds the gift bean, count
            // and total, then calls onGiftSent.
            20002 -> {
                //礼物
                fenvanorMessage.mItemType = 8
                fenvanorMessage.giftMsgBean = attachment.giftData?.getGiftBean()
                fenvanorMessage.giftMsgBean?.giftNum = attachment.giftData?.amount ?: 0
                fenvanorMessage.totalCoin = attachment.totalCoin
                attachment.giftData?.fromUser = attachment.fromUser
                messageListener?.onGiftSent(
                    attachment.giftData,
                    message.sessionId,
                    attachment.totalCoin
                )
            }
            3014 -> {
                //帮帮我
                fenvanorMessage.mItemType = 5
                fenvanorMessage.msgType =
                    11
            }
            1420 -> {
                //status，只回调状态更新，不作为房间消息
                fenvanorMessage.mItemType = 12
                fenvanorMessage.status = attachment.status
                // The room id passed is the message's sessionId, which onEvent has already matched
                // to chatRoomId.
                messageListener?.onGiftListUpdated(
                    attachment.wish,
                    message.sessionId,
                    attachment.status,
                    attachment.newWish
                )
                return
            }
            1422 -> {
                //许愿消息
                fenvanorMessage.mItemType = 4
                // A wish message reuses item type 4 (shared with 2001) and shows wishMsg in place
                // of the attachment's text.
                fenvanorMessage.content = attachment.wishMsg
            }
        }
        // 发送给外部按 ITEM_TYPE 分别消费
        messageListener?.onRoomMessage(fenvanorMessage)
    }

    /**
     * 解析PK消息
     */
    private fun parsePkMessage(message: ChatRoomMessage) {
        // The cast holds because onEvent calls this only for LivePkAttachment.
        val attachment = message.attachment as LivePkAttachment
        LogUtils.verbose("parseLiveRoomPkMessage msg ---->$attachment")
        // When pkMessageData is null the message is dropped, and types outside the five listed are
        // ignored.
        attachment.pkMessageData?.let {
            when (attachment.type) {
                3501 -> {
                    messageListener?.onPkInvite(it)
                }
                3503 -> {
                    messageListener?.onPkStarted(it)
                }
                3507 -> {
                    messageListener?.onPkProgress(it)
                }
                3508 -> {
                    messageListener?.onPkEnded(it)
                }
                3502 -> {
                    messageListener?.onPkResult(it)
                }
            }
        }
    }

    /**
     * 解析连麦消息
     * 3009: 邀请上麦；3002: 更新麦序
     */
    private fun parseLinkMicMessage(message: ChatRoomMessage, attachment: LiveRoomLinkMicAttachment) {
        LogUtils.verbose("parseLiveRoomLinkMicMessage msg ---->" + message.content + " ===>attachment=$attachment")
        // Both types pass the same three fields to the listener. Any other link-mic type is
        // ignored.
        when (attachment.type) {
            3009 -> {
                messageListener?.onMicUsersInvited(attachment.channelName, attachment.micList, attachment.stateSeq)
            }
            3002 -> {
                messageListener?.onMicUsersUpdated(attachment.channelName, attachment.micList, attachment.stateSeq)
            }
        }
    }

    /**
     * 解析直播间实时数据消息
     *
     */
    private fun parseTimelyMessage(message: ChatRoomMessage, attachment: LiveRoomTimelyAttachment) {
        LogUtils.verbose("parseLiveRoomTimelyMessage msg ---->" + message.content + " ===>attachment=$attachment")
        // Every field is copied before the type check. Only type 3333 reaches onTimelyMessage, and
        // other types are discarded.
        val fenvanorMessage = LiveRoomTimelyMsg()
        fenvanorMessage.channelName = attachment.channelName
        fenvanorMessage.hot = attachment.hot
        fenvanorMessage.liveId = attachment.liveId
        fenvanorMessage.userCount = attachment.userCount
        fenvanorMessage.totalCoin = attachment.totalCoin
        fenvanorMessage.stateSeq = attachment.stateSeq
        fenvanorMessage.topUsers = attachment.topUsers
        fenvanorMessage.ownerInfo = attachment.ownerInfo
        fenvanorMessage.micList = attachment.micList
        when (attachment.type) {
            3333 -> {
                messageListener?.onTimelyMessage(fenvanorMessage)
            }
        }
    }

    private  fun registerObservers(register: Boolean) {
        // The SDK is called only when the wanted state differs from the current one. Registering
        // again after each successful enter therefore does not add duplicate observers.
        if (observersRegistered != register) {
            observersRegistered = register
            ChatMessageHelper.getChatRoomServiceObserver().observeReceiveMessage(this, observersRegistered)
            ChatMessageHelper.getChatRoomServiceObserver().observeOnlineStatus(onlineObserver, observersRegistered)
        }
    }

    /*
     * ********************** Direct yunxin IM interface api ***********************
     */
    private val onlineObserver =
        Observer<ChatRoomStatusChangeData> {
            // Kept as one instance in a field, so the same object is passed when registering and
            // when unregistering.
            onStatusChanged(it)
        }

    /**
     * The pending enter request. It is aborted before a new enter and on destroy, and cleared when
     * its result arrives.
     */
    private var invocationFuture //当前进入聊天室的 future
            : AbortableFuture<EnterChatRoomResultData>? =
        null

    /**
     * Blocks overlapping enter calls. Only the enter callback sets it back to false.
     */
    private var isRunning = false    //正在登录聊天室
    /**
     * Separates the first successful join from later rejoins in onJoinSuccess. Nothing resets it,
     * not even destroy.
     */
    private var firstLoginSuccess = false //是否是第一次进入聊天室成功
    /**
     * Readable from outside but changed only here. It guards onJoinSuccess and onJoinFailed so
     * that each reports a state change only once.
     */
    var isJoinedSuccess = false //进入房间成功
        private set

    /**
     * Set by destroy and cleared again by enterChatRoom. SDK callbacks check it so they do nothing
     * after teardown.
     */
    private var mIsDestroy = false //聊天室已经销毁

    /**
     * The early return makes repeated calls harmless. The pending retry is cancelled and
     * tempChatRoomId cleared first, so no delayed enter can start again. leaveChatRoom must run
     * before chatRoomId is set to null, because it reads the id to exit.
     */
    fun destroy() {
        if (mIsDestroy) return
        tempChatRoomId = null
        LogUtils.verbose("Destroy ChatRoom ----------> roomId=$chatRoomId")
        cancelRetryJoin()
        leaveChatRoom()
        registerObservers(false)

        mIsDestroy = true
        cancelEnterFuture()
        isJoinedSuccess = false
        chatRoomId = null
        messageListener = null
        eventHandler.clear()
    }

    /**
     * Only asks the SDK to exit. It changes none of the flags, so callers update isJoinedSuccess
     * themselves.
     */
    private fun leaveChatRoom() {
        val chatRoomId = chatRoomId
        if (chatRoomId != null) {
            ChatMessageHelper.getChatRoomService().exitChatRoom(chatRoomId)
        }
    }

    private fun cancelEnterFuture() {
        if (invocationFuture != null) {
            invocationFuture!!.abort()
            invocationFuture = null
        }
    }

    /**
     * Ignores events once destroyed and events for any room other than chatRoomId. Only CONNECTING
     * and NET_BROKEN reach the log at the end, because every other branch returns.
     */
    private fun onStatusChanged(data: ChatRoomStatusChangeData?) {
        if (mIsDestroy) return
        if (data != null && TextUtils.equals(data.roomId, chatRoomId)) {
            val statusCode = data.status

            if (null != statusCode) {
                LogUtils.verbose("ChatRoom online state =$statusCode")

                val statusStr =
                    when (statusCode) {
                        StatusCode.UNLOGIN -> {
                            // For UNLOGIN the reason comes from the SDK's enter error code for
                            // this room, not from the status itself.
                            val errorCode = ChatMessageHelper.getChatRoomService().getEnterErrorCode(data.roomId)

                            LogUtils.verbose("加入聊天室失败 errorCode=$errorCode")
                            when (errorCode) {
                                //先退出聊天室，13001/13002 隔段时间重试
                                403, 404, 414, 13001, 13002, 13003 -> {
                                    leaveChatRoom()
                                    // Example: code 13001 with loginErrorRetryCount at 1 leaves
                                    // the room, schedules a retry five seconds later and marks the
                                    // room not joined. Code 403, or 13001 once retries are used
                                    // up, goes to onJoinFailed instead.
                                    if ((errorCode == 13001
                                                || errorCode == 13002) &&
                                        scheduleRetryJoin(data.roomId)) {
                                        /*隔段时间重试进否则直接失败*/
                                        isJoinedSuccess = false
                                        return
                                    }
                                    // onJoinFailed receives the status value, not errorCode, and
                                    // notifies only if the room was joined before.
                                    onJoinFailed(statusCode.value)
                                    return
                                }
                                else -> {
                                    onJoinFailed(statusCode.value)
                                    return
                                }
                            }
                        }

                        StatusCode.CONNECTING -> "正在连接服务器----------->"
                        StatusCode.NET_BROKEN -> {
                            // Clearing the flag means the next LOGINED counts as a rejoin. Once
                            // the first join has succeeded, onJoinSuccess then calls
                            // onMessageReceived rather than onRoomStateChanged. Each handler's
                            // onUserEntered is called here with the room id.
                            isJoinedSuccess = false
                            for (handler in eventHandler) {
                                handler.onUserEntered(chatRoomId)
                            }
                            "网络断开----------->"
                        }

                        StatusCode.LOGINED -> {
                            onJoinSuccess()
                            return
                        }

                        StatusCode.KICKOUT -> {
                            // A kick-out notifies onUserLeft but neither exits the room nor
                            // schedules a retry.
                            isJoinedSuccess = false
                            for (handler in eventHandler) {
                                handler.onUserLeft(chatRoomId)
                            }
                            return
                        }

                        else -> return
                    }

                LogUtils.verbose(statusStr)
            }
        }
    }

    //重试进入聊天室时暂存的房间id
    private var tempChatRoomId: String? = null

    /**
     * Goes up by one for each scheduled retry and goes back to 0 only after a successful enter
     * result. The 13001/13002 path and the code-1000 path share this one count.
     */
    private var loginErrorRetryCount =
        0    //开始发生登录失败的时候，进行登录重试

    /**
     * Does nothing once destroyed or already joined. Otherwise it re-enters the stored room and
     * clears the stored id, so each scheduled retry enters at most once.
     */
    private fun runRetryJoin() {
        LogUtils.verbose("retryJoinTask running============>$mIsDestroy;isJoinedSuccess=$isJoinedSuccess" + "tempChatRoomId=$tempChatRoomId")
        if (mIsDestroy || isJoinedSuccess) return
        tempChatRoomId?.let {
            LogUtils.verbose("retryJoinTask running============>")
            enterChatRoom(it)
        }
        tempChatRoomId = null
    }

    private fun cancelRetryJoin() {
        // Removes any pending post of retryJoinTask from the main-thread queue.
        AppExecutors.getInstance().removeMainCallbacks(retryJoinTask)
    }

    /**
     * Counts 0, 1 and 2 pass, so three retries are scheduled in a row; at 3 it returns false and
     * the caller reports failure. Cancelling first keeps at most one retry pending, always five
     * seconds after the latest failure.
     */
    private fun scheduleRetryJoin(chatRoomId: String?): Boolean {
        //retry 3 times
        if (loginErrorRetryCount <= 2) {
            loginErrorRetryCount++
            cancelRetryJoin()
            tempChatRoomId = chatRoomId
            AppExecutors.getInstance().postMainDelayed(retryJoinTask, 5000L)
            return true
        }
        LogUtils.verbose("重试已超过次数---------------->")
        return false
    }

    /**
     * A single Runnable instance, so removeMainCallbacks can find and remove the same object that
     * was posted.
     */
    private val retryJoinTask =
        Runnable {
            runRetryJoin()
        }

    //为 true 时消息不发到云信
    private fun isMessageIntercepted(): Boolean {

        // True only when a listener exists and its isChatEnabled returns true. With no listener,
        // messages are sent.
        return messageListener?.isChatEnabled() ?: false
    }

    //进入聊天室成功，第一次进入和重新进入分别通知
    private fun onJoinSuccess() {
        // Both the enter callback and the LOGINED status can call this. The flag check makes the
        // second call do nothing. Handlers get onRoomStateChanged(id, true, 0) the first time and
        // onMessageReceived on every later rejoin.
        if (!isJoinedSuccess) {
            isJoinedSuccess = true
            cancelRetryJoin()
            LogUtils.verbose("已登录----------->")
            if (!firstLoginSuccess) {
                firstLoginSuccess = true
                LogUtils.verbose("onJoinChatRoomState----------->")
                for (handler in eventHandler) {
                    handler.onRoomStateChanged(chatRoomId, true, 0)
                }
            } else {
                LogUtils.verbose("onRejoinChatRoomSuccess----------->")
                for (handler in eventHandler) {
                    handler.onMessageReceived(chatRoomId)
                }
            }
        }
    }

    /**
     * 已进入的聊天室断开时通知监听者
     * */
    private fun onJoinFailed(errorCode: Int) {

        // Before any join, nothing is reported here. A failed enter request notifies handlers from
        // its own callback instead.
        if (isJoinedSuccess) {
            isJoinedSuccess = false
            for (handler in eventHandler) {
                handler.onRoomStateChanged(chatRoomId, false, errorCode)
            }
        }
    }

    /**
     * Receiving new messages
     * 聊天室消息也是这里，用attachment来区分类型
     */
    override fun onEvent(messages: List<ChatRoomMessage>?) {
        if (mIsDestroy) return
        if (messages != null) {
            for (msg in messages) {
                // The equality check also drops every message while chatRoomId is null.
                if (msg.sessionId == chatRoomId) {
                    // In live-room mode, messages are routed by attachment class, and any other
                    // attachment is dropped. Outside that mode, only the message text is used.
                    if (isLiveRoomMode) {
                        LogUtils.verbose("ChatRoom msg ---->" + msg.attachment)
                        when (val attachment = msg.attachment) {
                            is LiveRoomMsgAttachment -> {
                                parseRoomMessage(msg, attachment)
                            }
                            is LivePkAttachment -> {
                                parsePkMessage(msg)
                            }
                            is LiveRoomLinkMicAttachment -> {
                                parseLinkMicMessage(msg, attachment)
                            }
                            is LiveRoomTimelyAttachment -> {
                                parseTimelyMessage(msg, attachment)
                            }
                            is LiveRoomEndAttachment -> {
                                val channelName = attachment.channelName
                                LogUtils.verbose("ChatRoom  LiveRoomEndAttachment msg ---->$channelName")
                                // An end-of-room attachment is passed on as onUserKicked with its
                                // channel name, room and stateSeq.
                                messageListener?.onUserKicked(channelName, msg.sessionId,attachment.stateSeq)
                            }
                            else -> {

                            }
                        }
                    }
                    else {
                        // Messages with empty content are skipped in this mode.
                        if (!TextUtils.isEmpty(msg.content)) {
                            var avatar: String? = null
                            val extension = msg.remoteExtension
                            if (extension != null) {
                                // Reads the same "avatar" key that sendMessageWithResult writes. A
                                // value that is not a String leaves avatar null.
                                val avatarObj = extension.get("avatar") as? String
                                if (avatarObj is String) {
                                    avatar = avatarObj
                                }
                            }
                            val fromAccount = msg.fromAccount
                            val content = msg.content ?: ""
                            val time = msg.time
                            val sessionId = msg.sessionId
                            val uuid = msg.uuid
                            val chatRoomMsgInfo = ChatRoomMsgInfo(
                                fromAccount,
                                content,
                                avatar,
                                time,
                                false,
                                sessionId,
                                uuid,
                                chatRoomId = this@ChatRoomHandler.chatRoomId
                            )
                            messageListener?.onChatMessage(chatRoomMsgInfo)
                            LogUtils.verbose("ChatRoom msg ---->$chatRoomMsgInfo")
                        }
                    }
                }
            }
        }
    }

    /**
     * 进入聊天室
     *
     * @param newRoomId
     */
    fun enterChatRoom(newRoomId: String, keepRoomIdWhenEnteringFailed: Boolean = false) {
        LogUtils.verbose("enterChatRoom ------>params chatRoomId=$newRoomId; isRunning = $isRunning; chatRoomId=$chatRoomId;isJoined()=$isJoinedSuccess")
        // Runs only for a non-empty id, when no room is joined or the id differs. Example: joined
        // to room A, a call for A does nothing, while a call for B leaves A first. While an enter
        // is in flight, any new call is dropped, even for another room.
        if (!TextUtils.isEmpty(newRoomId) && (!isJoinedSuccess || (chatRoomId != newRoomId))) {
            //login running
            if (isRunning) return
            if (isJoinedSuccess) {
                leaveChatRoom()
                isJoinedSuccess = false
            }
            if (!keepRoomIdWhenEnteringFailed) {
                chatRoomId = null
            }
            isRunning = true
            // Clearing the destroy flag lets a destroyed handler be used again. Observers
            // unregistered by destroy are registered again after the next successful enter.
            mIsDestroy = false
            cancelEnterFuture()
            val enterData =
                EnterChatRoomData(newRoomId)
            invocationFuture =
                ChatMessageHelper.getChatRoomService().enterChatRoomEx(
                    enterData,
                    2
                )
            invocationFuture?.setCallback(object : RequestCallbackWrapper<EnterChatRoomResultData?>() {
                override fun onResult(
                    code: Int,
                    result: EnterChatRoomResultData?,
                    e: Throwable?
                ) {
                    LogUtils.verbose("enterChatRoom result------>result=" + result?.roomId + "; mIsDestroy=" + mIsDestroy +
                            ";code=" + code
                    )
                    // The future and isRunning are cleared before anything else, so a retry
                    // started from here can begin a new enter.
                    cancelEnterFuture()
                    isRunning = false
                    if (mIsDestroy) return

                    if (code == 200) {
                        if (result != null) {
                            loginErrorRetryCount = 0
                            // Even if onJoinSuccess returns early because the status callback came
                            // first, the room id and the reset retry count are still stored here.
                            chatRoomId = result.roomId
                            onJoinSuccess()
                        }
                        // With code 200 but no result, observers are registered only if an earlier
                        // room id was kept through keepRoomIdWhenEnteringFailed.
                        if (chatRoomId != null) {
                            registerObservers(true)
                        }
                    } else {
                        isJoinedSuccess = false
                        LogUtils.verbose("enterChatRoom fail code=$code")
                        // Only code 1000 schedules a retry. Other codes, or 1000 once retries are
                        // used up, notify handlers with newRoomId, because chatRoomId may already
                        // be null.
                        if (code == 1000) {
                            LogUtils.verbose("登录聊天室操作出现异常==========>")
                            if (scheduleRetryJoin(newRoomId)) {
                                return
                            }
                        }
                        for (handler in eventHandler) {
                            handler.onRoomStateChanged(newRoomId, false, code)
                        }
                    }
                }
            })

        }
    }

    /**
     * Maps the send reply to true only for code 200; every other code yields false.
     */
    class SendMessageCallback(private val result: SingleLiveData<Boolean>) :
        RequestCallbackWrapper<Void>() {
        override fun onResult(
            code: Int,
            result1: Void?,
            exception: Throwable?
        ) {
            result.setValue(code == 200)
            LogUtils.verbose("sendChatRoomMessage result----->code=$code")
        }
    }

    /**
     * Only code 200 produces a local room message. Types 2002 and 3014 get their own item types,
     * while other types, including the default 2000, keep LiveRoomMsg's defaults. Code 13004 shows
     * a toast and 13006 is only logged. Every other failure produces nothing.
     */
    private fun onSendResult(
        code: Int,
        newRoomId: String,
        text: String?,
        fromUser: MsgUserBean?,
        type: Int
    ) {
        if (code == 200) {
            LogUtils.verbose("发送成功=========>")

            val fenvanorMessage = LiveRoomMsg()
            fenvanorMessage.chatRoomId = newRoomId
            fenvanorMessage.content = text
            fenvanorMessage.fromUser = fromUser
            //云信成功发送后，进行本地消息显示
            when (type) {
                2002 -> {
                    //tip
                    fenvanorMessage.mItemType = 2
                }
                3014 -> {
                    //帮帮我
                    fenvanorMessage.mItemType = 5
                    fenvanorMessage.msgType =
                        11
                }
            }
            messageListener?.onRoomMessage(fenvanorMessage)
        } else if (code == 13004) {
            LogUtils.verbose("在禁言列表中，不允许发言 =========>")
            ToastUtils.showToast(
                BaseApplication.getInstance().getString(
                    R.string.chat_no_speake
                )
            )

        } else if (code == 13006) {
            //整体被禁言
            LogUtils.verbose("聊天室处于整体禁言状态, 只有管理员能发言 =========>")
        }
    }
}
