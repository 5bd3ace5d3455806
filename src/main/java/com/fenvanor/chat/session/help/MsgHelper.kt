package com.fenvanor.chat.session.help

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.CallHangupAttachment
import com.fenvanor.chat.attachment.OnlyOnceMsgAttachment
import com.fenvanor.chat.bean.MessageVerifyResult
import com.fenvanor.chat.bean.MsgEventData
import com.fenvanor.chat.bean.TranslateBean
import com.fenvanor.chat.session.help.shumei.ShuMieMessageInterceptor
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.config.settings.ConfigStore
import com.fenvanor.nim.NimAppHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat engine's shared state and sending path: the session on screen, the event and
 * translation LiveData the screens share, account kinds, one-shot UI flags, pending gift effects
 * per session, and message sending (through the moderation interceptor when one is set).
 * Reached as `MsgHelper.x`, `MsgHelper.instance.x` (Kotlin) and `MsgHelper.instance.getX()` (Java).
 */
class MsgHelper private constructor() {

    companion object {
        @JvmField
        val instance = this

        /** Chat screens and notification helpers share it: true while a chat or a hi popup shows. */
        var isChatVisible = false

        private var currentSessionId: String? = null
        private var popupEnabled = true
        private var soundEnabled = true
        private var vibrateEnabled = true

        private val pendingEffects = ConcurrentHashMap<String, String>()
        private val mainProcessInit = MutableLiveData<Boolean>()
        private val translateLiveData = MutableLiveData<TranslateBean>()

        /** Session events between the screens (stick-top, member count, notify state ...). */
        @JvmStatic
        val eventLiveData = MutableLiveData<MsgEventData>()

        /** What the moderation check or the send decided for a message. */
        @JvmStatic
        val verifyResultLiveData = MutableLiveData<MessageVerifyResult>()

        /** Send-side moderation; when set, sendMessageWithInterceptor passes its messages through it. */
        @JvmStatic
        var interceptor: SessionHelper? = null

        /** Called once by NimSessionManager.init in the main process. */
        @JvmStatic
        fun init() {
            isChatVisible = false
            currentSessionId = null
            interceptor = ShuMieMessageInterceptor()
            mainProcessInit.postValue(true)
        }

        @JvmStatic
        fun observeMainProcessInit(): LiveData<Boolean> = mainProcessInit

        @JvmStatic
        fun getTranslateLiveData(): MutableLiveData<TranslateBean> = translateLiveData

        @JvmStatic
        fun getCurrentSessionId(): String? = currentSessionId

        @JvmStatic
        fun setCurrentSessionId(sessionId: String?) {
            currentSessionId = sessionId
        }

        @JvmStatic
        @JvmOverloads
        fun getAvatarDrawableRes(gender: Int = FenvanorGender.FEMALE.value): Int =
            if (gender == FenvanorGender.MALE.value) R.drawable.avatar_boy_normal else R.drawable.ui_default_avatar

        /** The official account, whose sessions show the official avatar and no call buttons. */
        @JvmStatic
        fun isServiceAccount(account: String?): Boolean =
            account != null && account.equals(ConfigStore.primaryToken, ignoreCase = true)

        /** The customer-service account. */
        @JvmStatic
        fun isSystemAccount(account: String?): Boolean =
            account != null && account.equals(ConfigStore.secondaryToken, ignoreCase = true)

        @JvmStatic
        fun isSelfAccount(account: String?): Boolean =
            account != null && account.equals(NimAppHolder.getAccount(), ignoreCase = true)

        @JvmStatic
        fun isMyself(account: String?): Boolean = isSelfAccount(account)

        @JvmStatic
        fun isCurrentUser(account: String?): Boolean = isSelfAccount(account)

        /** A team that is one of the app's groups: its server extension carries the app's group id. */
        @JvmStatic
        fun isFenvanorGroup(contactId: String?): Boolean =
            SessionUtils.getTeamExtValue(SessionUtils.getCachedTeam(contactId)) != null

        @JvmStatic
        fun isPopupEnabled() = popupEnabled

        @JvmStatic
        fun setPopupEnabled(enabled: Boolean) {
            popupEnabled = enabled
        }

        @JvmStatic
        fun isSoundEnabled() = soundEnabled

        @JvmStatic
        fun setSoundEnabled(enabled: Boolean) {
            soundEnabled = enabled
        }

        @JvmStatic
        fun isVibrateEnabled() = vibrateEnabled

        @JvmStatic
        fun setVibrateEnabled(enabled: Boolean) {
            vibrateEnabled = enabled
        }

        /** Keeps the newest unplayed gift effect of a session until its chat shows again. */
        @JvmStatic
        fun put(sessionId: String, url: String) {
            pendingEffects[sessionId] = url
        }

        @JvmStatic
        fun remove(sessionId: String): String? = pendingEffects.remove(sessionId)

        /** The line a call record shows: its duration when it was answered, else how it ended. */
        @JvmStatic
        fun formatCallHangupMsg(context: Context, attachment: CallHangupAttachment): String {
            if (attachment.status && attachment.ts > 0) {
                val seconds = attachment.ts
                val duration = if (seconds >= 3600) {
                    String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                } else {
                    String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
                }
                return context.getString(R.string.chat_call_duration, duration)
            }
            val iCalled = isSelfAccount(attachment.fromUserId)
            val iQuit = attachment.quitUserId == null || isSelfAccount(attachment.quitUserId)
            val res = when {
                attachment.callStatus == 2 -> if (iQuit) R.string.chat_call_state_rejected else R.string.chat_call_state_other_rejected
                attachment.callStatus == 3 -> if (iCalled) R.string.chat_call_state_to_not_answer else R.string.chat_call_state_not_answer
                iQuit -> R.string.chat_call_state_canceled
                else -> R.string.chat_call_state_other_canceled
            }
            return context.getString(res)
        }

        /**
         * Signs and sends the message; the LiveData reports the IM server's answer (the error code
         * of a refused send, with the server's reason from the callback extension).
         */
        @JvmStatic
        fun sendMessage(message: IMMessage, isResend: Boolean, language: String?): LiveData<RespResult<Void>> {
            val result = MutableLiveData<RespResult<Void>>()
            val localExt: MutableMap<String, Any> = HashMap(message.localExtension ?: emptyMap())
            SessionUtils.addSign(message, localExt)
            message.localExtension = localExt
            if (!language.isNullOrEmpty()) {
                val remoteExt: MutableMap<String, Any> = HashMap(message.remoteExtension ?: emptyMap())
                remoteExt["language"] = language
                message.remoteExtension = remoteExt
            }
            NIMClient.getService(MsgService::class.java).sendMessage(message, isResend)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(v: Void?) {
                        result.postValue(RespResult.success(null))
                    }

                    override fun onFailed(code: Int) {
                        val state = SessionUtils.getMsgRespState(message)
                        LogUtils.verbose("sendMessage failed code=$code state=$state")
                        result.postValue(RespResult.fail(state?.code ?: code, state?.states, state?.errorMsg))
                    }

                    override fun onException(e: Throwable) {
                        result.postValue(RespResult.error(e))
                    }
                })
            return result
        }

        /**
         * Sends through the moderation interceptor when one is set and checks this kind of message
         * (text, picture, voice, view-once picture), else directly.
         */
        @JvmStatic
        @JvmOverloads
        fun sendMessageWithInterceptor(message: IMMessage, isResend: Boolean, languageStr: String? = null) {
            val check = interceptor
            val checked = message.msgType == MsgTypeEnum.text || message.msgType == MsgTypeEnum.image
                    || message.msgType == MsgTypeEnum.audio || message.attachment is OnlyOnceMsgAttachment
            if (check != null && checked) {
                check.saveAndCheckMessage(message, isResend, languageStr)
            } else {
                // callers send from worker threads too (forward, share): the result is observed on the main thread
                val sent = sendMessage(message, isResend, languageStr)
                AppExecutors.getInstance().mainExecutor.execute {
                    sent.observeForever { res ->
                        if (res != null && !res.mIsSuccess && res.errorCode != -1000) {
                            SessionUtils.handleSendError(message.sessionId, res.errorCode, res.msg)
                        }
                    }
                }
            }
        }

        /** A message sent from outside a chat screen (notification reply): the same checked path. */
        @JvmStatic
        fun verifyMsgSending(message: IMMessage) {
            sendMessageWithInterceptor(message, false, null)
        }
    }
}
