/*
 * Wraps the NIM SDK for chat session code. Every function is @JvmStatic, so Java can call it on
 * the object directly. Message builders pass their arguments to MessageBuilder or
 * ChatRoomMessageBuilder, the getters fetch services from NIMClient, and the user readers look up
 * accounts through NimUIKit's user-info provider. Extension merges copy the old map and then the
 * payload, so payload keys win. Sticky-top toggling delivers the SDK callback as a RespResult
 * inside a LiveData.
 */
package com.fenvanor.chat.session.help

import androidx.lifecycle.LiveData
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.prefs.DateUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.io.File

object ChatMessageHelper {

/**
 * 合并 LocalExtension
 */
@JvmStatic
fun mergeLocalExtension(message: IMMessage, payload: Map<String, Any>) {
    // Builds a fresh map instead of changing the old one; a null existing extension just starts
    // empty.
    val mutableMap = HashMap<String, Any>()
    if (message.localExtension != null) {
        mutableMap.putAll(message.localExtension)
    }
    // Added after the old entries, so a clashing key takes the payload value: old {a=1} plus
    // payload {a=2} gives {a=2}.
    mutableMap.putAll(payload)
    message.localExtension = mutableMap
    // Stores the message with its merged local extension through the message service.
    NIMSDK.getMsgService().updateIMMessage(message)
}

/**
 * 合并 RemoteExtension
 */
@JvmStatic
fun mergeRemoteExtension(message: IMMessage, payload: Map<String, Any>) {
    val mutableMap = HashMap<String, Any>()
    if (message.remoteExtension != null) {
        mutableMap.putAll(message.remoteExtension)
    }
    mutableMap.putAll(payload)
    // Same merge rule as mergeLocalExtension, but no updateIMMessage call follows; it only sets
    // the field on the given message.
    message.remoteExtension = mutableMap
}

/**
 * 创建语音消息
 */
@JvmStatic
fun createAudioMessage(file: File, audioLength: Long, sessionId: String, sessionType: SessionTypeEnum): IMMessage {
    // The SDK takes session id and type first, so the arguments are reordered from this function's
    // signature.
    return MessageBuilder.createAudioMessage(sessionId, sessionType, file, audioLength)
}

/**
 * 创建聊天房自定义消息
 */
@JvmStatic
fun createChatRoomCustomMessage(roomId: String, attachment: MsgAttachment): ChatRoomMessage {
    return ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment)
}

/**
 * 创建聊天房文本消息
 */
@JvmStatic
fun createChatRoomTextMessage(text: String, roomId: String): ChatRoomMessage {
    return ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text)
}

/**
 * 创建自定义消息
 */
@JvmStatic
fun createCustomMessage(sessionId: String, sessionType: SessionTypeEnum, attachment: MsgAttachment): IMMessage {
    return MessageBuilder.createCustomMessage(sessionId, sessionType, attachment)
}

/**
 * 创建文本消息
 */
@JvmStatic
fun createTextMessage(text: String, sessionId: String, sessionType: SessionTypeEnum): IMMessage {
    return MessageBuilder.createTextMessage(sessionId, sessionType, text)
}

/**
 * 获取聊天房服务
 */
@JvmStatic
fun getChatRoomService(): ChatRoomService {
    // Each getter asks NIMClient for its service on every call and keeps no reference.
    return NIMClient.getService(ChatRoomService::class.java)
}

/**
 * 获取聊天房服务观察者
 */
@JvmStatic
fun getChatRoomServiceObserver(): ChatRoomServiceObserver {
    return NIMClient.getService(ChatRoomServiceObserver::class.java)
}

/**
 * 获取消息服务
 */
@JvmStatic
fun getMsgService(): MsgService {
    return NIMClient.getService(MsgService::class.java)
}

/**
 * 获取消息服务观察者
 */
@JvmStatic
fun getMsgServiceObserve(): MsgServiceObserve {
    return NIMClient.getService(MsgServiceObserve::class.java)
}

/**
 * 获取团队服务
 */
@JvmStatic
fun getTeamService(): TeamService {
    return NIMClient.getService(TeamService::class.java)
}

/**
 * 获取用户服务
 */
@JvmStatic
fun getUserService(): UserService {
    return NIMClient.getService(UserService::class.java)
}

/**
 * 获取用户性别，无法判断时返回 1
 */
@JvmStatic
fun getUserGender(accountId: String?): Int {
    // A null account, a non-NimUserInfo result and UNKNOWN gender all return 1 rather than a
    // FenvanorGender value.
    if (accountId == null) return 1

    val info = NimUIKit.getUserInfoProvider().getUserInfo(accountId)
    if (info !is NimUserInfo) return 1

    if (info.genderEnum == GenderEnum.UNKNOWN) {
        return 1
    }

    // Any known gender other than MALE maps to FEMALE.
    return if (info.genderEnum == GenderEnum.MALE) FenvanorGender.MALE.value else FenvanorGender.FEMALE.value
}

/**
 * 本地扩展中是否标记了 onlyOnce
 */
@JvmStatic
fun isOnlyOnce(message: IMMessage?): Boolean {
    return when {
        // A missing message or extension, a missing key, or a non-Boolean value all count as
        // false.
        message == null -> false
        message.localExtension == null -> false
        else -> message.localExtension["onlyOnce"] as? Boolean ?: false
    }
}

/**
 * 检查用户是否是VIP
 */
@JvmStatic
fun getVipStatus(accountId: String?): Pair<Boolean, String?> {
    // Result is (isVip, frame); frame comes from the same extension map and is returned even when
    // VIP has lapsed.
    if (accountId == null) {
        return Pair(false, null)
    }
    val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(accountId)
    if (userInfo is NimUserInfo) {
        val extensionMap = userInfo.extensionMap
        if (extensionMap != null) {
            // Only a value held as Long counts; any other type makes vipExpireTime null and the
            // user non-VIP.
            val vipExpireTime = extensionMap["vipExpireTime"] as? Long
            val frame = extensionMap["frame"] as? String
            if (vipExpireTime != null) {
                val currentSeconds = DateUtils.currentTime()
                // Inclusive bound: with vipExpireTime 1000, a current time of 1000 is still VIP
                // and 1001 is not.
                if (currentSeconds <= vipExpireTime) {
                    return Pair(true, frame) // VIP且未过期
                }
            }
            return Pair(false, frame) // 非VIP或已过期
        }
    }
    // Reached when the provider gives no NimUserInfo.
    return Pair(false, null)
}

/**
 * Covers the final casts, which join the two differently typed futures and callbacks into one
 * setCallback call.
 */
@Suppress("UNCHECKED_CAST")
@JvmStatic
fun toggleStickTopSession(
    add: Boolean = true,
    sessionId: String,
    sessionType: SessionTypeEnum,
    extension: String? = null,
): LiveData<RespResult<StickTopSessionInfo>> {
    val liveData = SingleLiveData<RespResult<StickTopSessionInfo>>()
    val future: InvocationFuture<*>
    val wrapper: RequestCallbackWrapper<*>
    if (add) {
        future = NIMSDK.getMsgService().addStickTopSession(sessionId, sessionType, extension)
        wrapper = object : RequestCallbackWrapper<StickTopSessionInfo>() {
            override fun onResult(code: Int, result: StickTopSessionInfo?, exception: Throwable?) {
                liveData.setValue(RespResult<StickTopSessionInfo>().apply {
                    // Success depends only on code 200; msg stays null when the SDK passes no
                    // exception.
                    this.mIsSuccess = code == 200
                    this.data = result
                    this.errorCode = code
                    this.msg = exception?.message
                })
            }
        }
    } else {
        future = NIMSDK.getMsgService().removeStickTopSession(sessionId, sessionType, extension)
        // Removal yields no info, so data is always null on this path.
        wrapper = object : RequestCallbackWrapper<Void>() {
            override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                liveData.setValue(RespResult<StickTopSessionInfo>().apply {
                    this.mIsSuccess = code == 200
                    this.data = null
                    this.errorCode = code
                    this.msg = exception?.message
                })
            }
        }
    }

    (future as InvocationFuture<Any?>).setCallback(wrapper as RequestCallback<Any?>)
    // Returned before the callback fires; observers get the outcome later through setValue.
    return liveData
}
}
