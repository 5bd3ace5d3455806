/*
 * Holds outgoing chat messages back until a content-moderation check decides whether they are
 * really sent. saveAndCheckMessage stores a message locally, records its uuid in a session table
 * and queues it in a text lane or a non-text lane. Each lane runs one check at a time, using a
 * detection config that is fetched from the server once and then cached. A pass deletes the local
 * copy and sends the message through MsgHelper, while a rejection or error marks it failed; either
 * way a MessageVerifyResult is posted to MsgHelper.verifyResultLiveData and the lane moves on.
 * Audio verdicts arrive later and are polled through a delayed query queue on the main thread, and
 * getLocalStateLiveData fails messages left in sending state by an earlier run.
 */
package com.fenvanor.chat.session.help.shumei

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.LiveData
import app.http.HttpClient
import app.http.core.listener.HttpCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.attachment.OnlyOnceMsgAttachment
import com.fenvanor.chat.bean.MediaRequestBean
import com.fenvanor.chat.bean.MessageDetectionState
import com.fenvanor.chat.bean.MessageVerifyResult
import com.fenvanor.chat.bean.MsgResult
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.chat.session.help.SessionHelper
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.db.datasource.AppDataSourceProvider
import com.fenvanor.common.db.entity.SessionEntity
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap
import java.util.LinkedList
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Regex

class ShuMieMessageInterceptor : SessionHelper {
    /**
     * FIFO of saved text messages waiting to be checked; addTextToQueue and pollTextQueue both
     * lock on this list.
     */
    private val textQueue = LinkedList<IMMessage>()
    /**
     * Image, audio and OnlyOnceMsgAttachment custom messages share this one lane, which runs
     * independently of the text lane.
     */
    private val nonTextQueue = LinkedList<IMMessage>()
    // Media checks answered asynchronously, waiting to be queried for their result
    private val mediaQueryQueue = LinkedList<MediaRequestBean>()
    /**
     * True while a text check is running; processQueue sets it just before checkMessage and
     * onCheckFinished clears it, which keeps text checks one at a time.
     */
    private val textChecking = AtomicBoolean(false)
    /**
     * Flag of the non-text lane; a text check and a media check can run at the same time.
     */
    private val nonTextChecking = AtomicBoolean(false)
    /**
     * True while one media result query is outstanding; runPendingQuery and scheduleQuery do
     * nothing while it is set, and only scheduleNextQuery clears it.
     */
    private var queryInProgress = false

    /**
     * Data source for the session rows that record which locally saved messages still wait for a
     * check; it is created on first use.
     */
    private val sessionDataSource by lazy {
        AppDataSourceProvider.provideSessionDataSource(
            BaseApplication.getInstance()
        )
    }

    /**
     * Becomes true after the first successful startup cleanup, after which getLocalStateLiveData
     * answers at once.
     */
    private var localStateUpdated = false
    private var subscription: Disposable? = null
    /**
     * Every LiveData handed out while a cleanup is running; all of them get true when it ends,
     * whether it succeeded or failed.
     */
    private val pendingLiveData = ArrayList<SingleLiveData<Boolean>>()
    /**
     * One shared Runnable, so every delayed post from scheduleQuery runs the same runPendingQuery
     * step.
     */
    private val queryRunnable = Runnable {
        runPendingQuery()
    }
    /**
     * Cached detection config; it is null until fetchConfigAndCheck loads it and again after
     * resetDetectionState, and while it is null skipIfDetectionDisabled lets every message into
     * the check path.
     */
    private var detectionState: MessageDetectionState? = null

    /**
     * Reports whether an outgoing message was held back by a past check: msg_state 2 (review) or 3
     * (reject) with no usable replacement text. For example, msg_state 3 with filter_txt "***" is
     * blocked, while msg_state 2 with filter_txt "hi **" is not, because that filtered text was
     * sent in its place. A missing key or a non-Int msg_state gives false.
     */
    override fun isMsgBlockedOutgoing(message: IMMessage?): Boolean {
        if (message == null) return false
        if (message.direct != MsgDirectionEnum.Out) return false
        val localExtension: Map<String, Any>? = message.localExtension
        if (localExtension?.containsKey("msg_state") != true) {
            return false
        }
        val msgState = localExtension["msg_state"]
        var filterTxt: String? = null
        if (msgState is Int) {
            if (localExtension.containsKey("filter_txt")) {
                filterTxt = localExtension["filter_txt"] as String?
            }

            val hasBlockText = filterTxt != null && !filterTxt.isAllAsterisks()
            return (msgState == 2 || msgState == 3) && !hasBlockText
        }
        return false
    }

    @SuppressLint("CheckResult")
    override fun getLocalStateLiveData(): LiveData<Boolean> {
        val liveData = SingleLiveData<Boolean>()
        if (localStateUpdated) {
            liveData.setValue(true)
            LogUtils.verbose("updateLocMsgState completed==========>")
            return liveData
        }
        pendingLiveData.add(liveData)
        // A repeat call restarts the load; the earlier caller's LiveData stays in pendingLiveData,
        // so the new subscription still notifies it.
        disposeSubscription()
        subscription = sessionDataSource.allSession
            .map { sessionEntities ->
                resetSendingMessages(sessionEntities)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disposeSubscription()
                notifyPendingLiveData()
                // This is set only on success, so after an error the next call runs the cleanup
                // again.
                localStateUpdated = true
                // it is the result of resetSendingMessages: true when at least one stored uuid
                // still matched an IM message, and only then is the whole session table cleared.
                if (it) {
                    sessionDataSource.deleteAllSession().subscribeOn(Schedulers.io())
                        .subscribe(
                            { LogUtils.verbose("deleteAllSession complete=======>") })
                } else {
                    LogUtils.verbose("updateLocMsgState 没有可删除的数据=======>")
                }
            }, {
                LogUtils.verbose("updateLocMsgState error=======>")
                disposeSubscription()
                notifyPendingLiveData()
            })
        return liveData
    }

    private fun disposeSubscription() {
        subscription?.dispose()
        subscription = null
    }

    private fun notifyPendingLiveData() {
        pendingLiveData.forEach { it.setValue(true) }
        pendingLiveData.clear()
    }

    /**
     * Runs on the io scheduler. It looks up IM messages by the stored uuids with the SDK's
     * blocking query and turns each one still in sending state into failed. It returns whether any
     * message was found, not whether any was changed, and an empty table gives false without a
     * query.
     */
    private fun resetSendingMessages(sessionEntities: List<SessionEntity>): Boolean {
        LogUtils.verbose("updateLocMsgState sessionEntities==" + sessionEntities.size + ": " + Thread.currentThread().name)
        if (sessionEntities.isNullOrEmpty()) {
            return false
        }
        val arrayList = ArrayList<String>(sessionEntities.size)
        sessionEntities.forEach { entity ->
            arrayList.add(entity.mMsgUid)
        }
        val messageList = ChatMessageHelper.getMsgService().queryMessageListByUuidBlock(arrayList)
        if (!messageList.isNullOrEmpty()) {
            messageList.forEach { message ->
                if (message.status == MsgStatusEnum.sending) {
                    markMessageFailed(message)
                }
            }
            return true
        }
        return false
    }

    /**
     * Entry point for an outgoing message. Unless the check for its type is switched off, the
     * message is stored locally instead of being sent. Only a save result of 200 records the
     * session row, queues the message by type and starts its lane. checkExtra is kept as
     * msg_language so the later real send can pass it back.
     */
    override fun saveAndCheckMessage(message: IMMessage, isResend: Boolean, checkExtra: String?) {
        if (skipIfDetectionDisabled(message, isResend, checkExtra)) return
        if (checkExtra != null) {
            val localExtension: MutableMap<String, Any> = HashMap()
            localExtension["msg_language"] = checkExtra
            ChatMessageHelper.mergeLocalExtension(message, localExtension)
        }
        if (message.config == null) {
            message.config = CustomMessageConfig()
        }
        // Unread counting stays off while the message is pending; sendLocalMessage turns it back
        // on.
        message.config.enableUnreadCount = false
        ChatMessageHelper.getMsgService().saveMessageToLocalEx(message, false, message.time)
            .setCallback(object : RequestCallbackWrapper<Void>() {
                override fun onResult(code: Int, result: Void?, throwable: Throwable?) {
                    if (code == 200) {
                        saveMessageToDb(message)
                        when (message.msgType) {
                            MsgTypeEnum.text -> addTextToQueue(message)
                            // Custom messages are queued only when they carry an
                            // OnlyOnceMsgAttachment; other custom types are logged and left out of
                            // both queues.
                            MsgTypeEnum.image, MsgTypeEnum.audio, MsgTypeEnum.custom -> {
                                if (message.msgType == MsgTypeEnum.custom && message.attachment !is OnlyOnceMsgAttachment) {
                                    LogUtils.info("不支持的消息类型 ===========>")
                                } else {
                                    addNonTextToQueue(message)
                                }
                            }

                            else -> {
                                LogUtils.info("不支持的消息类型 ===========>")
                            }
                        }
                        // This runs for every type; for a type that was not queued it polls the
                        // non-text lane, which may start a media message that is already waiting.
                        processQueue(message.msgType)
                    } else {
                        LogUtils.info("saveMessageToLocalEx fail code =$code")
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun saveMessageToDb(message: IMMessage?) {
        sessionDataSource.insertOrUpdateSession(
            SessionEntity(
                message?.sessionId,
                message?.fromAccount,
                message?.uuid
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({ LogUtils.verbose("saveMessageToLocalDb==>") })
    }

    private fun addTextToQueue(message: IMMessage) {
        synchronized(textQueue) { textQueue.addLast(message) }
    }

    private fun addNonTextToQueue(message: IMMessage) {
        synchronized(nonTextQueue) { nonTextQueue.addLast(message) }
    }

    /**
     * Decides whether the message bypasses moderation. It returns false, meaning go on to the
     * check path, when no config is cached, when the check for the type is on, or when the type is
     * unsupported. Only when the config turns the type's check off does it send the message at
     * once through saveAndObserve and return true. Text counts as on if either the remote text
     * check or the text service is enabled, and OnlyOnceMsgAttachment custom messages follow the
     * image switch.
     */
    private fun skipIfDetectionDisabled(
        message: IMMessage,
        isResend: Boolean,
        checkExtra: String?
    ): Boolean {
        val bean = detectionState ?: return false
        when (message.msgType) {
            MsgTypeEnum.text -> {
                if (bean.textEnabled() || bean.textServiceEnabled()) return false
                LogUtils.verbose("未开启 文本检测====>")
            }

            MsgTypeEnum.image -> {
                if (bean.imgEnabled()) return false
                LogUtils.verbose("未开启 图片检测====>")
            }

            MsgTypeEnum.audio -> {
                if (bean.audioEnabled()) return false
                LogUtils.verbose("未开启 语音检测====>")
            }

            MsgTypeEnum.custom -> {
                if (message.attachment !is OnlyOnceMsgAttachment) {
                    LogUtils.info("不支持的消息类型 ===========>")
                    return false
                }
                if (bean.imgEnabled()) {
                    return false
                }
                LogUtils.verbose("未开启 图片检测====>")
            }

            else -> {
                LogUtils.info("不支持的消息类型 ===========>")
                return false
            }
        }
        saveAndObserve(message, isResend, checkExtra)
        return true
    }

    /**
     * Sends the message directly, with no check; only a failed result is reported back, through
     * onLocalSaveResult.
     */
    private fun saveAndObserve(message: IMMessage, isResend: Boolean, checkExtra: String?) {
        MsgHelper.sendMessage(message, isResend, checkExtra)
            .observeForever { respResult ->
                onLocalSaveResult(message, respResult)
            }
    }

    private fun onLocalSaveResult(message: IMMessage, result: RespResult<*>) {
        if (!result.mIsSuccess) {
            notifyFailedOnSaveOnly(message, result)
        }
    }

    /**
     * msgState -7 marks a failure of the direct send used when detection is off; errorCode and msg
     * are copied from the send result.
     */
    private fun notifyFailedOnSaveOnly(message: IMMessage, result: RespResult<*>) {
        val verifyResult = MessageVerifyResult()
        verifyResult.msgType = message.msgType.value
        verifyResult.msgState = -7
        verifyResult.errorCode = result.errorCode
        verifyResult.msgUid = message.uuid
        verifyResult.sessionId = message.sessionId
        verifyResult.errorMsg = result.msg
        MsgHelper.verifyResultLiveData?.value = verifyResult
    }

    /**
     * Starts the next check in the lane for msgType if that lane is idle: text uses the text lane
     * and every other type uses the non-text lane. The flag is set only after a message was
     * polled, so an empty queue leaves the lane idle.
     */
    private fun processQueue(msgType: MsgTypeEnum) {
        val flag: AtomicBoolean = if (msgType == MsgTypeEnum.text) textChecking else nonTextChecking
        if (flag.get()) {
            LogUtils.verbose("当前正在进行校验 msgType===========>$msgType")
            return
        }
        val message = if (msgType == MsgTypeEnum.text) pollTextQueue() else pollNonTextQueue()

        if (message == null) {
            LogUtils.verbose("没有可校验的消息 msgType===========>$msgType")
            return
        }

        flag.set(true)
        checkMessage(message)
    }

    /**
     * True for audio, for image, or for any message whose attachment is an OnlyOnceMsgAttachment;
     * onCheckFinished uses it to decide whether to free the non-text lane.
     */
    private val isMediaMessage: (message: IMMessage) -> Boolean = { message ->
        val isMedia = when (message.msgType) {
            MsgTypeEnum.audio, MsgTypeEnum.image -> true
            else -> false
        }
        isMedia || message.attachment is OnlyOnceMsgAttachment
    }

    /**
     * Runs one check. If the local extension already holds a msg_state from an earlier check, that
     * stored verdict is replayed through parseCheckResult instead of calling the services again.
     * Otherwise each supported type goes through fetchConfigAndCheck, and any other type fails
     * with -1.
     */
    private fun checkMessage(message: IMMessage) {
        val msgType = message.msgType
        val checkResult = parseLocalResult(message)
        if (checkResult != null) {
            LogUtils.verbose("该条消息已校验过==================>")
            val content = JSON.toJSONString(checkResult)
            // isRetry true keeps the replayed verdict out of the async query queue.
            parseCheckResult(content, message, true, false)
            return
        }
        LogUtils.verbose("checkMsg type=：" + message.msgType)
        when (msgType) {

            MsgTypeEnum.image -> {
                checkMediaMessage(message)
            }

            MsgTypeEnum.text, MsgTypeEnum.audio -> {
                fetchConfigAndCheck(message)
            }

            MsgTypeEnum.custom -> {
                if (message.attachment is OnlyOnceMsgAttachment) {
                    checkMediaMessage(message)
                } else {
                    markUnsupported(message)
                }
            }

            else -> markUnsupported(message)
        }
    }

    /**
     * Rebuilds a success reply (code 1100) from a stored check: msg_state 1, 2 and 3 map to PASS,
     * REVIEW and REJECT, and filter_txt becomes the filtered text. Any other Int gives an empty
     * level, and a non-Int value leaves riskLevel unset; parseCheckResult treats both as a
     * rejection with state 3. Returns null when no msg_state is stored.
     */
    private fun parseLocalResult(message: IMMessage): MsgResult? {
        val extension = message.localExtension
        LogUtils.verbose("checkMsg  localExtension ==>$extension")
        if (extension?.containsKey("msg_state") == true) {
            val result = MsgResult()
            result.code = 1100
            val value = extension["msg_state"]
            if (value is Int) {
                if (extension.containsKey("filter_txt")) {
                    val filterTxt = extension["filter_txt"] as String
                    result.auxInfo = MsgResult.AuxInfoBean().apply {
                        filteredText = filterTxt
                    }
                }

                val riskLevel = when (value) {
                    1 -> "PASS"
                    2 -> "REVIEW"
                    3 -> "REJECT"
                    else -> {
                        ""
                    }
                }
                result.riskLevel = riskLevel
            }
            return result
        }
        return null
    }

    /**
     * Posts the text to the moderation /text/v4 endpoint, with the sender as tokenId and the
     * session id as receiveTokenId; the risk type comes from the cached config and defaults to
     * ALL. The reply is judged at once (isRetry true), and a failed request or a null body fails
     * the message with -1 and frees the lane.
     */
    private fun checkTextRemote(message: IMMessage) {
        val textParam = JSONObject()
        textParam["receiveTokenId"] = message.sessionId
        val checkContent = extractCheckContent(message)
        val data = JSONObject()
        data["text"] = checkContent
        data["tokenId"] = message.fromAccount
        data["extra"] = textParam
        // deviceId is sent only when both the business service and its payWayText exist.
        AppRouter.getBusinessService()?.payWayText?.let {
            data["deviceId"] = it
        }
        val jsonParam = JSONObject()
        jsonParam["accessKey"] = "YOUR_ACCESS_KEY"
        jsonParam["appId"] = "default"
        jsonParam["eventId"] = "message"
        jsonParam["type"] = detectionState?.textRiskType ?: "ALL"
        jsonParam["data"] = data

        HttpClient.post(ApplicationLifecycle())
            .api(ShumeiJsonRequestApi(HttpsConfig.moderationBaseUrl + "/text/v4"))
            .json(jsonParam.toString())
            .request(object : HttpCallback<String?> {
                override fun onFail(errorCode: Int, msg: String?) {
                    super.onFail(errorCode, msg)
                    LogUtils.verbose("onFail===$errorCode; msg:$msg")
                    onSendFailed(message)
                }

                override fun onSucceed(result: String?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed===$result")
                    if (result != null) {
                        parseCheckResult(result, message, true, false)
                    } else {
                        onSendFailed(message)
                    }
                }
            }, false)
    }

    private fun checkTextState(bean: MessageDetectionState, message: IMMessage) {
        checkText(bean, message)
    }

    /**
     * When the remote text check is off, the message is sent unchanged, or with the replacement
     * content if processTextMessage set one.
     */
    private fun checkText(bean: MessageDetectionState, message: IMMessage) {
        if (bean.textEnabled()) {
            checkTextRemote(message)
        } else {
            LogUtils.verbose("text 不需要检测 ====> ")
            passMessage(message, false)
        }
    }

    /**
     * Team messages may carry a separate check_content in the remote extension, and that is
     * checked instead of the body; a non-String value there is checked as an empty string. All
     * other sessions check content.
     */
    private fun extractCheckContent(message: IMMessage): String {
        if (message.sessionType == SessionTypeEnum.Team) {
            val remoteExtension = message.remoteExtension
            if (remoteExtension?.containsKey("check_content") == true) {
                return remoteExtension["check_content"] as? String ?: ""
            }
        }
        return message.content
    }

    /**
     * Serves both image and OnlyOnceMsgAttachment custom messages; when the image check is off,
     * the message is sent without a check.
     */
    private fun checkImage(bean: MessageDetectionState, message: IMMessage) {
        if (bean.imgEnabled()) {
            checkImageAsync(message)
        } else {
            LogUtils.verbose("Image 不需要检测 ====> ")
            passMessage(message, false)
        }
    }

    /**
     * When the audio check is off, the message is sent without a check.
     */
    private fun checkAudio(bean: MessageDetectionState, message: IMMessage) {
        if (bean.audioEnabled()) {
            checkAudioAsync(message)
        } else {
            LogUtils.verbose("audio 不需要检测 ====> ")
            passMessage(message, false)
        }
    }

    /**
     * Publishes the in-check state on the calling thread, then reads and uploads the file on the
     * io executor.
     */
    private fun checkAudioAsync(message: IMMessage) {
        notifyMsgDetectState(message, true)
        AppExecutors.getInstance().ioExecutor.execute { uploadAudioForCheck(message) }
    }

    private fun checkImageAsync(message: IMMessage) {
        notifyMsgDetectState(message, true)
        AppExecutors.getInstance().ioExecutor.execute { checkImageRemote(message) }
    }

    /**
     * Submits the audio file, base64 encoded and labelled aac, to the audio endpoint. btId, an MD5
     * of the sender plus the current time in milliseconds, is the key that queryAsyncResult later
     * uses to fetch the verdict. The reply is parsed with isRetry false, so a 1100 reply only
     * queues a result query and frees the non-text lane.
     */
    private fun uploadAudioForCheck(message: IMMessage) {
        val audioAttachment = message.attachment as AudioAttachment
        val jsonParam = JSONObject()
        jsonParam["accessKey"] = "YOUR_ACCESS_KEY"
        jsonParam["type"] = detectionState?.audioRiskType ?: "POLITY_EROTIC_ADVERT_DIRTY_MOAN"
        jsonParam["appId"] = "default"
        jsonParam["btId"] = MD5.getStringMD5(message.fromAccount + System.currentTimeMillis())

        val formatInfo = JSONObject()
        formatInfo["format"] = "aac"

        val data = JSONObject()
        data["tokenId"] = message.fromAccount
        // P2P sessions use the channel private; team sessions and any other session type use
        // groupChat.
        data["channel"] =
            if (message.sessionType == SessionTypeEnum.P2P) "private" else "groupChat"
        data["content"] = this.fileToBase64(audioAttachment.path)
        data["formatInfo"] = formatInfo
        jsonParam["data"] = data
        HttpClient.post(ApplicationLifecycle())
            .api(ShumeiJsonRequestApi(HttpsConfig.moderationBaseUrl + "/v2/saas/anti_fraud/audio"))
            .json(jsonParam.toString())
            .request(object : HttpCallback<String?> {
                override fun onFail(errorCode: Int, msg: String?) {
                    super.onFail(errorCode, msg)
                    LogUtils.verbose("onFail===$errorCode; msg:$msg")
                    uploadFailed(message)
                }

                override fun onSucceed(result: String?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed===$result")
                    if (result != null) {
                        parseCheckResult(result, message, false, false)
                    } else {
                        onSendFailed(message)
                    }
                }
            }, false)
    }

    /**
     * Submits the image as base64 to /image/v4. A plain image reads its FileAttachment path, an
     * OnlyOnceMsgAttachment reads its bean's localUrl, and a null bean sends no img field. The
     * reply is judged directly with isRetry true, so this path does not use the query queue.
     */
    private fun checkImageRemote(message: IMMessage) {
        val jsonParam = JSONObject()
        val dataParam = JSONObject()
        if (message.msgType == MsgTypeEnum.image) {
            val imgAttach = message.attachment as FileAttachment
            dataParam["img"] = fileToBase64(imgAttach.path)
        } else if (message.attachment is OnlyOnceMsgAttachment) {
            (message.attachment as OnlyOnceMsgAttachment).bean?.let {
                dataParam["img"] = fileToBase64(it.localUrl)
            }
        }
        dataParam["tokenId"] = message.fromAccount
        AppRouter.getBusinessService()?.payWayText?.let {
            dataParam["deviceId"] = it
        }
        jsonParam["accessKey"] = "YOUR_ACCESS_KEY"
        jsonParam["appId"] = "default"
        jsonParam["eventId"] =
            if (message.sessionType == SessionTypeEnum.P2P) "message" else "groupMessage"
        jsonParam["type"] = detectionState?.imgRiskType ?: "POLITICS_PORN_VIOLENCE_AD"
        jsonParam["data"] = dataParam

        HttpClient.post(ApplicationLifecycle())
            .api(ShumeiJsonRequestApi(HttpsConfig.moderationBaseUrl + "/image/v4"))
            .json(jsonParam.toString())
            .request(object : HttpCallback<String?> {
                override fun onFail(errorCode: Int, msg: String?) {
                    super.onFail(errorCode, msg)
                    LogUtils.verbose("onFail===$errorCode; msg:$msg")
                    onSendFailed(message)
                }

                override fun onSucceed(result: String?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed===$result")
                    if (result != null) {
                        parseCheckResult(result, message, true, false)
                    } else {
                        onSendFailed(message)
                    }
                }
            }, false)
    }

    private fun uploadFailed(message: IMMessage) {
        onSendFailed(message)
    }

    /**
     * Marks the message failed with -1, then frees its lane so the next queued message is checked.
     */
    private fun onSendFailed(message: IMMessage) {
        notifySendFailed(message, -1)
        onCheckFinished(message)
    }

    /**
     * Handled the same way as onSendFailed; used when a type cannot be checked or when the config
     * could not be loaded.
     */
    private fun markUnsupported(message: IMMessage) {
        LogUtils.info("消息类型不匹配=========>")
        notifySendFailed(message, -1)
        onCheckFinished(message)
    }

    /**
     * Publishes msgState -6 and stores detect_state in the local extension: 5 while a check runs,
     * 6 otherwise. Only the audio and image paths call it, always with true.
     */
    private fun notifyMsgDetectState(message: IMMessage, isCheck: Boolean) {
        LogUtils.verbose("notifyMsgDetectState type=" + message.msgType)
        val verifyResult = MessageVerifyResult()
        verifyResult.msgState = -6
        val localExtension: MutableMap<String, Any> = HashMap(1)
        localExtension["detect_state"] = if (isCheck) 5 else 6
        ChatMessageHelper.mergeLocalExtension(message, localExtension)
        verifyResult.msgUid = message.uuid
        verifyResult.msgType = message.msgType.value
        MsgHelper.verifyResultLiveData?.value = verifyResult
    }

    /**
     * Turns a moderation reply into a verdict. Only code 1100 counts as a completed request; any
     * other code fails the message with -1. isRetry false marks a first audio submission, whose
     * reply only queues a result query. isForcePass true marks a result fetched through that
     * queue, which afterwards moves the query queue on instead of freeing a lane. Verdicts are
     * stored as msg_state 1 for PASS, 2 for REVIEW and 3 for anything else.
     */
    private fun parseCheckResult(
        data: String,
        message: IMMessage,
        isRetry: Boolean,
        isForcePass: Boolean
    ) {
        val result = JSON.parseObject(data, MsgResult::class.java)
        LogUtils.verbose("校验消息成功 result =$result")
        if (result.code == 1100) {
            var filterText = ""
            if (message.msgType == MsgTypeEnum.text) {
                // For text, a filtered text that is neither empty nor all asterisks means the
                // service masked part of the message. The state is stored, risk_type 1 is added to
                // the remote extension and the masked text is sent in place of the original. For
                // example, "hello ***" is sent, while "***" falls through to the verdict below.
                if (result.auxInfo?.filteredText?.also { filterText = it }
                        .isNullOrEmpty() || filterText.isAllAsterisks()) {
                    LogUtils.verbose("successResult  filterText=====>$filterText")
                } else {
                    if ("REVIEW" == result.riskLevel) {
                        storeCheckState(message, 2, filterText)
                    } else {
                        storeCheckState(message, 3, filterText)
                    }
                    val extension: MutableMap<String, Any> = HashMap(1)
                    extension["risk_type"] = 1
                    ChatMessageHelper.mergeRemoteExtension(message, extension)
                    message.content = filterText
                    passMessage(message, isForcePass)
                    return
                }
            }
            // onCheckFinished runs first, so the lane is free while the result is pending; audio
            // is first queried after 1000 ms and other types after 5000 ms.
            if (!isRetry && !isForcePass) {
                // The media check runs asynchronously; its result is queried later
                LogUtils.verbose("数美接口请求成功 当前为异步任务========>")
                onCheckFinished(message)
                mediaQueryQueue.addLast(
                    MediaRequestBean(
                        result.requestId,
                        message,
                        result.btId
                    )
                )
                scheduleQuery(if (message.msgType == MsgTypeEnum.audio) 1000 else 5000)
                return
            }
            LogUtils.verbose("校验内容成功===>" + message.msgType)
            // REVIEW is handled like a rejection for sending, since both fail with -2 below; only
            // the stored msg_state differs.
            val riskLevel = result.riskLevel
            if ("PASS" == riskLevel) {
                LogUtils.verbose("校验内容 通过===> " + message.msgType)
                storeCheckState(message, 1, filterText)
                passMessage(message, isForcePass)
                return
            } else if ("REVIEW" == riskLevel) {
                LogUtils.verbose("校验内容结果 需要审核 ===> " + message.msgType)
                storeCheckState(message, 2, filterText)
            } else {
                storeCheckState(message, 3, filterText)
            }
            LogUtils.verbose("校验内容结果 被拒绝===> " + message.msgType)
            notifySendFailed(message, -2)
            // A result that came through the query queue has no lane to free, so the query chain
            // goes on instead.
            if (isForcePass) {
                scheduleNextQuery()
                return
            }
        } else {
            notifySendFailed(message, -1)
            if (isForcePass) {
                scheduleNextQuery()
                return
            }
        }
        onCheckFinished(message)
    }

    private fun passMessage(message: IMMessage, isForcePass: Boolean) {
        sendLocalMessage(message, isForcePass)
    }

    /**
     * Replaces the locally saved pending copy with a real send. It turns unread counting back on,
     * removes the session row and the local history entry, then sends again with the language
     * saved in msg_language.
     */
    private fun sendLocalMessage(message: IMMessage, isForcePass: Boolean) {
        val localExtension = message.localExtension
        val msgLanguage =
            if (localExtension != null) localExtension["msg_language"] as? String else null

        isMediaMessage(message)
        val config = message.config
        config?.enableUnreadCount = true

        deleteMessageFromDb(message)
        ChatMessageHelper.getMsgService().deleteChattingHistory(message)

        observeSendResult(message, msgLanguage, isForcePass)
    }

    @SuppressLint("CheckResult")
    private fun deleteMessageFromDb(message: IMMessage) {
        sessionDataSource.delSession(message.uuid)
            .subscribeOn(Schedulers.io())
            .subscribe({ LogUtils.verbose("deleteMsgFromDb success===========>") })
    }

    /**
     * The send goes out with isResend false, and its result is handled by onSendResult.
     */
    private fun observeSendResult(
        message: IMMessage,
        msgLanguage: String?,
        isForcePass: Boolean
    ) {
        MsgHelper.sendMessage(message, false, msgLanguage)
            .observeForever { respResult ->
                onSendResult(message, isForcePass, respResult)
            }
    }

    /**
     * On success, the message is marked sent, its recent-contact entry is refreshed and msgState 0
     * is published. On failure, -3 is published with the send error, and
     * SessionUtils.handleSendError gets the code. Either way the chain continues: the query queue
     * for results that came through it, otherwise the message's lane.
     */
    private fun onSendResult(
        message: IMMessage,
        isForcePass: Boolean,
        result: RespResult<*>
    ) {
        LogUtils.verbose("actualSendMsg result=$result")
        if (result.mIsSuccess) {
            message.status = MsgStatusEnum.success
            ChatMessageHelper.getMsgService().updateIMMessageStatus(message)
            ChatMessageHelper.getMsgService().updateRecentByMessage(message, true)
            val verifyResult = MessageVerifyResult()
            verifyResult.msgUid = message.uuid
            verifyResult.msgType = message.msgType.value
            verifyResult.msgState = 0
            MsgHelper.verifyResultLiveData?.value = verifyResult
        } else {
            val verifyResult = MessageVerifyResult()
            verifyResult.msgType = message.msgType.value
            verifyResult.msgState = -3
            verifyResult.errorCode = result.errorCode
            verifyResult.msgUid = message.uuid
            verifyResult.errorMsg = result.msg
            MsgHelper.verifyResultLiveData?.value = verifyResult
            LogUtils.verbose("发送消息失败 code====" + result.errorCode)
            SessionUtils.handleSendError(message.sessionId, result.errorCode, result.msg)
        }

        if (isForcePass) {
            scheduleNextQuery()
        } else {
            onCheckFinished(message)
        }
    }

    /**
     * Ends the current query and tries the next queued one 1000 ms later; each query outcome has
     * to reach this method, or queryInProgress stays true and no further query runs.
     */
    private fun scheduleNextQuery() {
        queryInProgress = false
        scheduleQuery(1000)
    }

    /**
     * Frees the lane of the finished message and at once tries the next message of the same lane.
     */
    private fun onCheckFinished(message: IMMessage) {
        val type = message.msgType
        if (type == MsgTypeEnum.text) {
            textChecking.set(false)
        } else if (isMediaMessage(message)) {
            nonTextChecking.set(false)
        }
        processQueue(type)
    }

    /**
     * Asks for a pending verdict. Image beans query /v4/image/query with their requestId in a
     * one-item requestIds array, and other beans query the audio endpoint by btId.
     */
    private fun queryAsyncResult(bean: MediaRequestBean) {
        val jsonParam = JSONObject()
        jsonParam["accessKey"] = "YOUR_ACCESS_KEY"
        val isImg = bean.mIMMessage.msgType == MsgTypeEnum.image
        val url: String
        if (isImg) {
            val idParams = JSONArray()
            val item = JSONObject()
            item["requestId"] = bean.requestId
            idParams.add(item)
            jsonParam["requestIds"] = idParams
            url = HttpsConfig.moderationBaseUrl + "/v4/image/query"
        } else {
            jsonParam["btId"] = bean.btId
            url = HttpsConfig.moderationBaseUrl + "/v2/saas/anti_fraud/query_audio"
        }
        HttpClient.post(ApplicationLifecycle())
            .api(ShumeiJsonRequestApi(url))
            .json(jsonParam.toJSONString())
            .request(QueryCallback(bean, this@ShuMieMessageInterceptor), false)
    }

    /**
     * Handles one result query. Each path either puts the bean back at the head of the queue for
     * another try or finishes it with recycle. Each path also reaches scheduleNextQuery, directly
     * or through parseCheckResult and the send that follows.
     */
    class QueryCallback(
        private val bean: MediaRequestBean,
        private val interceptor: ShuMieMessageInterceptor
    ) : HttpCallback<String?> {
        override fun onFail(errorCode: Int, msg: String?) {
            super.onFail(errorCode, msg)
            LogUtils.verbose("onFail===$errorCode; msg:$msg")
            val message = bean.mIMMessage
            interceptor.notifySendFailed(message, -1)
            interceptor.scheduleNextQuery()
            bean.recycle()
        }

        override fun onSucceed(result: String?) {
            super.onSucceed(result)
            LogUtils.verbose("onSucceed===$result")
            if (result == null) {
                val message = bean.mIMMessage
                interceptor.notifySendFailed(message, -1)
                interceptor.scheduleNextQuery()
                bean.recycle()
                return
            }
            // This local bean shadows the MediaRequestBean property, which is reached as this.bean
            // below.
            val bean = JSON.parseObject(result, MsgResult::class.java)
            val code = bean.code
            // For audio the whole reply body is the verdict; for images the verdict is the Result
            // string of the first contents entry.
            if (code == 1100) {
                if (this.bean.mIMMessage.msgType == MsgTypeEnum.audio) {
                    LogUtils.verbose("语音校验结果返回 =====>")
                    interceptor.parseCheckResult(result, this.bean.mIMMessage, false, true)
                    this.bean.recycle()
                    return
                }
                val contents = bean.contents
                if (!contents.isNullOrEmpty()) {
                    val contentsBean = contents[0]
                    val contentCode = contentsBean.code
                    // Per-image code 1102 means the image is still processing, so the bean goes
                    // back to the head of the queue and is asked again 1000 ms later; any other
                    // per-image code, or empty contents, falls through to failure.
                    if (contentCode == 1100) {
                        LogUtils.verbose("图片校验结果返回 =====>")
                        val data = contentsBean.Result
                        interceptor.parseCheckResult(data, this.bean.mIMMessage, false, true)
                        this.bean.recycle()
                        return
                    } else if (contentCode == 1102) {
                        LogUtils.verbose("正在处理 再次加入列表======>")
                        interceptor.mediaQueryQueue.addFirst(this.bean)
                        interceptor.scheduleNextQuery()
                        return
                    }
                }
            } else if (code == 1101) {
                LogUtils.verbose("音频文件正在处理 再次加入列表===========>")
                interceptor.mediaQueryQueue.addFirst(this.bean)
                interceptor.scheduleNextQuery()
                return
            }
            val message = this.bean.mIMMessage
            interceptor.notifySendFailed(message, -1)
            interceptor.scheduleNextQuery()
            this.bean.recycle()
        }
    }

    /**
     * Runs on the main thread from queryRunnable. It takes the oldest queued bean, marks a query
     * in progress and sends it; an empty queue leaves queryInProgress false.
     */
    private fun runPendingQuery() {
        if (queryInProgress) {
            LogUtils.verbose("查询中========>")
            return
        }
        val bean = mediaQueryQueue.pollFirst()
        if (bean != null) {
            queryInProgress = true
            queryAsyncResult(bean)
        } else {
            LogUtils.verbose("没有可查询的任务========>")
        }
    }

    /**
     * Posts queryRunnable after time ms unless a query is already running; in that case the
     * running query's callback schedules the next one itself.
     */
    private fun scheduleQuery(time: Long) {
        if (queryInProgress) {
            LogUtils.verbose("查询中 delay========>$time")
            return
        }
        AppExecutors.getInstance().postMainDelayed(queryRunnable, time)
    }

    /**
     * Sets the fail status in the IM message store and refreshes the recent-contact entry with
     * that status.
     */
    private fun markMessageFailed(message: IMMessage) {
        message.status = MsgStatusEnum.fail
        ChatMessageHelper.getMsgService().updateIMMessageStatus(message)
        ChatMessageHelper.getMsgService().updateRecentByMessage(message, true)
    }

    /**
     * Reads the whole file into one array sized by available() and returns it as base64 without
     * line breaks. A null or empty path, or any read error, gives null, and the stream is closed
     * either way.
     */
    private fun fileToBase64(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var fis: FileInputStream? = null
        var base64: String? = null
        try {
            fis = FileInputStream(path)
            val bytes = ByteArray(fis.available())
            LogUtils.verbose("imageToBase64 read=" + fis.read(bytes))
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }

    /**
     * True only for a non-empty run of '*': "***" matches, while "" and "a*" do not.
     */
    private fun String.isAllAsterisks(): Boolean {
        return Regex("^(\\*)+$").matches(this)
    }

    private fun checkMediaMessage(message: IMMessage) {
        fetchConfigAndCheck(message)
    }

    private fun pollTextQueue(): IMMessage? {
        synchronized(textQueue) { return textQueue.pollFirst() }
    }

    private fun pollNonTextQueue(): IMMessage? {
        synchronized(nonTextQueue) { return nonTextQueue.pollFirst() }
    }

    /**
     * Makes sure a detection config exists before the typed check. A cached config is used at
     * once; otherwise /user/risk/getConfigList is fetched and the result is cached for later
     * messages. A failed fetch or empty data fails this message with -1 and frees its lane, and
     * the next message fetches again.
     */
    private fun fetchConfigAndCheck(message: IMMessage) {
        val msgType = message.msgType
        val bean = detectionState
        if (bean != null) {
            LogUtils.verbose("getServiceMsgDetectionState 以获取到消息检测状态=======>")
            dispatchTypedCheck(bean, msgType, message)
            return
        }
        HttpClient.get(ApplicationLifecycle())
            .api("/user/risk/getConfigList")
            .request(object : HttpCallback<HttpData<MessageDetectionState>?> {
                override fun onSucceed(data: HttpData<MessageDetectionState>?) {
                    super.onSucceed(data)
                    if (data == null || data.data == null) {
                        markUnsupported(message)
                        return
                    }
                    detectionState = data.data
                    dispatchTypedCheck(detectionState!!, msgType, message)
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    super.onFail(errorCode, msg)
                    markUnsupported(message)
                }
            }, false)
    }

    /**
     * Routes by type: OnlyOnceMsgAttachment custom messages follow the image path, and every other
     * unlisted type fails as unsupported.
     */
    private fun dispatchTypedCheck(bean: MessageDetectionState, msgType: MsgTypeEnum, message: IMMessage) {
        when (msgType) {
            MsgTypeEnum.image -> checkImage(bean, message)
            MsgTypeEnum.text -> processTextMessage(bean, message)
            MsgTypeEnum.audio -> checkAudio(bean, message)
            MsgTypeEnum.custom -> if (message.attachment is OnlyOnceMsgAttachment) checkImage(
                bean,
                message
            ) else {
                LogUtils.info("未匹配的消息类型 type=$msgType")
                markUnsupported(message)
            }

            else -> {
                LogUtils.info("未匹配的消息类型 type=$msgType")
                markUnsupported(message)
            }
        }
    }

    /**
     * With the text service on, the text first goes to its violationCheck endpoint. The request is
     * signed with AppKey, a random Nonce, CurTime in milliseconds, and CheckSum, the SHA-1 of
     * appSecret, nonce and time joined as strings. A code 0 reply whose content is all asterisks
     * rejects the message with state 3 and -2, and any other content replaces the body. Any
     * failure of this step, including a non-zero code, still goes on to the remote text check.
     */
    private fun processTextMessage(bean: MessageDetectionState, message: IMMessage) {
        LogUtils.verbose("processTextMessage bean ====> $bean")
        if (bean.textServiceEnabled()) {
            val url: String = HttpsConfig.fallbackApiUrl + "/api/risk/open-api/violationCheck"
            val requestApi = ServiceRequestApi(url)
            requestApi.text = message.content
            requestApi.access_token = LoginInfoManager.getToken()
            val random = Random()
            // nextInt(3000000) gives 0 to 2999999, so the nonce is always a number from 5000000 to
            // 7999999.
            val nonce = random.nextInt(3000000) + 5000000
            val timestamp = System.currentTimeMillis()
            val sign = MD5.getStringSha1(HttpsConfig.appSecret + nonce + timestamp)
            requestApi.AppKey = HttpsConfig.appKey
            requestApi.CheckSum = sign
            requestApi.Nonce = nonce.toString()
            requestApi.CurTime = timestamp.toString()
            HttpClient.post(ApplicationLifecycle())
                .api(requestApi)
                .request(object : HttpCallback<String?> {
                    override fun onSucceed(data: String?) {
                        LogUtils.verbose("onSucceed result===$data")
                        if (data == null) {
                            // Routed to onFail, so a null body also falls through to
                            // checkTextState.
                            onFail(-1, "fail==>")
                            return
                        }
                        val jsonObject = JSON.parseObject(data)
                        if (jsonObject.containsKey("code")) {
                            val code = jsonObject.getIntValue("code")
                            if (code != 0) {
                                onFail(code, "fail==>")
                            } else {
                                if (jsonObject.containsKey("data")) {
                                    val dataJsonObject = jsonObject.getJSONObject("data")
                                    if (dataJsonObject.containsKey("content")) {
                                        val content = dataJsonObject.getString("content")
                                        LogUtils.verbose("content==$content")
                                        if (content.isAllAsterisks()) {
                                            LogUtils.verbose("所有字符都命中==============>")
                                            storeCheckState(message, 3, content)
                                            LogUtils.verbose("校验内容结果 被拒绝===> ")
                                            notifySendFailed(message, -2)
                                            onCheckFinished(message)
                                            return
                                        }
                                        // The replaced body is what gets sent, and what
                                        // checkTextRemote checks unless a team check_content
                                        // overrides it.
                                        message.content = content
                                    }
                                }
                                checkTextState(bean, message)
                            }
                        } else {
                            onFail(-1, "fail==>")
                        }
                    }

                    override fun onFail(errorCode: Int, msg: String?) {
                        super.onFail(errorCode, msg)
                        LogUtils.verbose("onFail===$errorCode")
                        checkTextState(bean, message)
                    }
                }, false)
        } else {
            checkText(bean, message)
        }
    }

    /**
     * Shared failure path: it removes the session row, marks the IM message failed and publishes
     * the state (-1 for an error, -2 for a rejection), with the message time as anchorMsgTime. It
     * does not free a lane; its callers do that.
     */
    private fun notifySendFailed(message: IMMessage, state: Int) {
        LogUtils.verbose("校验文本内容失败 消息改为发送失败===> " + message.msgType + ": state=" + state)
        deleteMessageFromDb(message)
        markMessageFailed(message)
        val result = MessageVerifyResult()
        result.msgState = state
        result.msgUid = message.uuid
        result.msgType = message.msgType.value
        result.anchorMsgTime = message.time
        LogUtils.verbose("notifySendMsgFail==>" + message.time)
        MsgHelper.verifyResultLiveData?.value = result
    }

    /**
     * Merges the verdict into the local extension as msg_state, plus filter_txt when the text is
     * non-empty; isMsgBlockedOutgoing and parseLocalResult read these keys back.
     */
    private fun storeCheckState(message: IMMessage, stateCode: Int, txt: String?) {
        val checkResultMap: MutableMap<String, Any> = HashMap()
        checkResultMap["msg_state"] = stateCode
        if (!TextUtils.isEmpty(txt)) {
            checkResultMap["filter_txt"] = txt.toString()
        }
        ChatMessageHelper.mergeLocalExtension(message, checkResultMap)
    }

    /**
     * Drops the cached config so the next check fetches it again; until then
     * skipIfDetectionDisabled skips no type.
     */
    override fun resetDetectionState() {
        detectionState = null
    }
}
