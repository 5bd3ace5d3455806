/*
 * Listens for IM messages, checks that their content is brace-wrapped text, parses it with
 * fastjson and routes it by the message type to reminder, hangup, incoming-call and violation
 * handling. An incoming call becomes an invite card, is handled at once, or, while the app is in
 * the background, is kept in pendingCallData behind a notification. An observer on the
 * application's background LiveData keeps inBackground current. On return to the foreground it
 * delivers the pending call or stops the call service; on going to the background during a call it
 * starts the service. Delayed work is posted to the main thread, and that is where the shared
 * flags are read and written.
 */
package com.fenvanor.call.business

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.app.NotificationCompat
import com.alibaba.fastjson.JSON
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.call.CallService
import com.fenvanor.chat.R
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.CommonApplication
import com.fenvanor.common.bean.MatchInfoBean
import com.fenvanor.common.bean.NimMessage
import com.fenvanor.common.bean.chat.bean.AppMessage
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.CallDirect
import com.fenvanor.common.bean.chat.bean.CallHangupBean
import com.fenvanor.common.bean.chat.bean.CallRespData
import com.fenvanor.common.bean.chat.bean.CallUserInfo
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.dialog.NeverRechargeDialogF
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.message.NimMessageListener
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.websocket.utils.EventBus
import com.fenvanor.websocket.utils.EventID
import com.google.gson.Gson

/**
 * Handler for processing various call-related events
 */
class CallEventHandler : NimMessageListener {
    
    /**
     * One fixed id is used by both notify and cancel, so a new incoming-call notification replaces
     * the old one and cancelNotification removes it.
     */
    private val notificationId = -100
    /**
     * Keeps startCallService and stopCallService paired, so each only acts when the other one ran
     * before it.
     */
    private var serviceStarted = false
    private var notificationShown = false
    /**
     * Channel of the last hangup that opened the score page; a second hangup for the same channel
     * is ignored.
     */
    private var lastHangupChannel: String? = null
    /**
     * Channel whose risk tips were last scheduled, so repeated hangups for one channel show the
     * dialog only once.
     */
    private var riskChannelName: String? = null
    /**
     * Incoming call held while the app is in the background. It is cleared when handleCallData
     * accepts it or when a hangup for its channel arrives, and showCallWhenMainActive compares
     * against it by identity.
     */
    private var pendingCallData: CallRespData? = null
    private var inBackground: Boolean = false
    
    // Starts the call service if the app is still in background
    private val timeoutTask = Runnable {
        checkBackgroundAndStart()
    }
    
    init {
        // Seeds the flag before observing; an application that is not a CommonApplication, or an
        // unset value, counts as foreground.
        inBackground = BaseApplication.getInstance().let {
            if (it is CommonApplication) {
                it.appBackground.value ?: false
            } else false
        }
        observeAppBackground()
    }
    
    /**
     * Content that is missing or not brace-wrapped is ignored, and unknown types return early. Any
     * exception from parsing or from a handler is caught and printed here, so one bad message does
     * not stop the listener.
     */
    override fun onMessage(nimMsg: NimMessage) {
        // Handle incoming call messages
        LogUtils.debug("CallEvent", "onEvent==$nimMsg")
        val content = nimMsg.content ?: return
        
        if (!isJsonObjectText(content)) return
        
        try {
            val callMessage = JSON.parseObject(content, AppMessage::class.java)
            LogUtils.debug("CallEvent", "callMessage==$callMessage")
            
            when (callMessage.type) {
                // Call remind dialog
                400 -> onCallRequestMessage(callMessage)
                
                // Call hangup notification
                601 -> {
                    // Unlike the incoming-call case below, the hangup is posted to the live room
                    // and still handled here as well.
                    if (AppRouter.getLiveRoomService()!!.isLiveOpen() || AppRouter.getLiveRoomService()!!.isLiveStarted()) {
                        EventBus.getInstance().post(EventID.LIVE_CALLP2P_HANGUP, null)
                    }
                    onHangupMessage(callMessage, nimMsg.fromAccount)
                }
                
                // Incoming call notification
                600, 700 -> {
                    // While a live room is open or started, the live room gets the raw content and
                    // handleCallMessage is skipped.
                    if (AppRouter.getLiveRoomService()!!.isLiveOpen() || AppRouter.getLiveRoomService()!!.isLiveStarted()) {
                        EventBus.getInstance().post(EventID.LIVE_CALLP2P_IN, content)
                    } else {
                        handleCallMessage(content)
                    }
                }
                
                // Violation notification
                750 -> onViolationRemind(callMessage)

                else -> return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun observeAppBackground() {
        BaseApplication.getInstance().let { application ->
            if (application is CommonApplication) {
                // The observer has no lifecycle owner, so it stays registered for as long as the
                // application runs.
                application.appBackground.observeForever { isBackground ->
                    onAppBackgroundChanged(isBackground)
                }
            }
        }
    }
    
    /**
     * Going to the background while idle does nothing. Going to the background during a call
     * queues the service start 600 ms later. Returning to the foreground with a pending call
     * delivers it after 200 ms. Returning without one cancels any queued start and stops the
     * service after 1500 ms, but only if the app is still in the foreground by then.
     */
    private fun onAppBackgroundChanged(isBackground: Boolean) {
        LogUtils.debug("CallEvent", "isAppBackground==$isBackground")
        inBackground = isBackground
        if (!isBackground) {
            // App returns to foreground, process pending calls
            if (pendingCallData != null) {
                val callData = pendingCallData!!
                AppExecutors.getInstance().postMainDelayed({ showCallWhenMainActive(callData) }, 200)
            } else {
                // No pending calls, stop service
                AppExecutors.getInstance().removeMainCallbacks(timeoutTask)
                AppExecutors.getInstance().postMainDelayed({
                    if (!inBackground) {
                        stopCallService()
                    }
                }, 1500)
            }
        } else if (!CallManager.getInstance().isIdle) {
            // App goes to background during call
            AppExecutors.getInstance().postMainDelayed(timeoutTask, 600)
        }
    }
    
    private fun onCallRequestMessage(message: AppMessage) {
        // Show call remind dialog
        val delay = if (CallManager.getInstance().isCalling) 0L else 600L
        AppExecutors.getInstance().postMainDelayed({ showCallRemindDialog(message) }, delay)
    }
    
    /**
     * Needs brace-wrapped msg text and a top FragmentActivity. vipFirst equal to the string "true"
     * opens the VIP dialog and stops. Status "no_coin" shows NeverRechargeDialogF, and any other
     * status opens the recharge dialog instead.
     */
    private fun showCallRemindDialog(callMessage: AppMessage) {
        val content = callMessage.msg ?: return
        if (!isJsonObjectText(content)) {
            LogUtils.debug("CallEvent", "通话消息格式异常=======>$content")
            return
        }
        
        val callBean = Gson().fromJson(content, CallRespData::class.java)
        val activity = ActivityStackManager.getInstance()?.getTopFragmentActivity() ?: return
        
        if (callBean.vipFirst == "true") {
            AppRouter.showVipDialogForUser()
            return
        }
        
        // Select remind dialog based on status
        val dialog: BaseDialogFragment? = when {
            callBean.status == "no_coin" -> NeverRechargeDialogF()
            else -> null
        }
        
        // Show appropriate dialog
        if (dialog != null) {
            if (inBackground) {
                dialog.showSafely(activity.supportFragmentManager, "")
            } else {
                dialog.show(activity.supportFragmentManager, "")
            }
        } else {
            AppRouter.openRechargeDialog(true, activity.supportFragmentManager)
        }
    }
    

    /**
     * The remind text is shown only when channelName matches the current call's RTC channel, so
     * warnings for other calls are dropped. A missing remind shows nothing.
     */
    private fun onViolationRemind(message: AppMessage) {
        // Handle violation notification during call
        val content = message.msg ?: return

        LogUtils.debug("CallEvent", "通话违规提示=======> $content")

        if (isJsonObjectText(content)) {
            val json = JSON.parseObject(content)
            if (json.containsKey("channelName") &&
                json.getString("channelName") == CallManager.getInstance().callData.rtcChannelName
            ) {
                val remind = json.getString("remind")
                remind?.let { ToastUtils.showToast(it) }
            }
        }
    }
    
    /**
     * Stops ringing first. If the hangup is for the pending call's channel, it drops that call and
     * its notification, then hangs up the channel. A message without channelName is ignored
     * entirely.
     */
    private fun onHangupMessage(message: AppMessage, peerUserId: String?) {
        // Handle call hangup notification
        val content = message.msg ?: return
        LogUtils.debug("CallEvent", "对方挂断通话消息=======> $content")

        if (!isJsonObjectText(content)) return

        val bean = JSON.toJavaObject(JSON.parseObject(content), CallHangupBean::class.java)
        val channelName = bean.channelName ?: return
        // showCallScorePage returns early without a peer id, so a message with no sender account
        // never opens the score page.
        bean.toUserId = peerUserId
        val needEval = bean.needEval

        // Stop ringing
        CallManager.getInstance().stopRing()

        // Clear pending data if hangup matches
        if (pendingCallData?.channelName == channelName) {
            LogUtils.debug("CallEvent", "对方已挂断通话清除缓存数据=======>")
            cancelNotification()
            pendingCallData = null
        }

        // Process hangup
        LogUtils.debug("CallEvent", "onHangupEvent=======>needEval=$needEval")
        CallManager.getInstance().hangupChannel(channelName)

        // Show score page if needed
        if (needEval) {
            showCallScorePage(bean)
        }

        // Show risk tips after delay
        if (bean.riskIntercept) {
            scheduleRiskTips(bean.channelName)
        }

        // Track system-initiated hangup
        if (bean.type == 3 && (bean.state == "0" || bean.state == "1")) {
            LogUtils.verbose("系统挂断通话====>")
            TrackingHelper.trackEventNoParams("video_call_end_auto")
        }
    }
    
    /**
     * Only a shape test: empty text and text with surrounding whitespace fail, while brace-wrapped
     * text that is not valid JSON passes.
     */
    private fun isJsonObjectText(text: String): Boolean {
        return text.startsWith("{") && text.endsWith("}")
    }
    
    private fun showCallWhenMainActive(message: CallRespData) {
        // The identity check drops the delivery if the pending call was cleared or replaced during
        // the 200 ms delay. If MainActivity is not on the stack, the call stays pending for the
        // next foreground change.
        if (!inBackground && pendingCallData === message) {
            // Check if main activity is active
            val mainActActive = ActivityStackManager.getInstance()?.hasActivity("MainActivity")
            LogUtils.verbose("mainActActive===$mainActActive")
            if (mainActActive == true) {
                handleCallData(message)
            }
        }
    }
    
    private fun checkBackgroundAndStart() {
        if (inBackground) {
            startCallService()
        }
    }
    
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showIncomingNotification() {
        // The flag is set before building, so later background calls keep the first notification
        // until cancelNotification resets it.
        if (notificationShown) return
        notificationShown = true
        
        // Any call CallManager holds is destroyed before the notification for the new call is
        // posted.
        CallManager.getInstance().destroyCall()
        
        pendingCallData?.let { callData ->
            val app = BaseApplication.getInstance()
            
            // Get notification message based on call type
            val content = app.getString(
                if (callData.type == 3) {
                    // Type 3 picks the video text and every other type the audio text.
                    R.string.chat_receive_video_invite_msg
                } else {
                    R.string.chat_receive_audio_invite_msg
                }
            )
            
            val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "call_notification_message_id"
            
            // Create notification channel for Android O+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = app.getString(R.string.chat_video_invite_notify_msg)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelId, name, importance).apply {
                    description = name
                    enableLights(true)
                    lightColor = Color.RED
                    vibrationPattern = longArrayOf(0L, 1000L, 500L, 1000L)
                    enableVibration(true)
                }
                notificationManager.createNotificationChannel(mChannel)
            }
            
            // Build notification
            val mBuilder = NotificationCompat.Builder(app, channelId).apply {
                setContentTitle(app.getString(R.string.app_name))
                setContentText(content)
                setWhen(System.currentTimeMillis())
                setAutoCancel(true)
                setOngoing(true)
                setSmallIcon(R.mipmap.ic_launcher)
                setLargeIcon(BitmapFactory.decodeResource(app.resources, R.mipmap.ic_launcher))
            }
            
            // Set click intent
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                // Tapping opens a splash activity chosen by the test-mode flag. The pending call
                // is then delivered by onAppBackgroundChanged once the app is in the foreground.
                val className = if (FeatureFlags.testModeEnabled) {
                    "com.fenvanor.domestic.SplashActivity"
                } else {
                    "com.fenvanor.login.splash.SplashActivity"
                }
                setClassName(app.packageName, className)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_FROM_BACKGROUND)
            }
            
            val pendingIntent = PendingIntent.getActivity(
                app, 1, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            
            mBuilder.setContentIntent(pendingIntent)
            notificationManager.notify(notificationId, mBuilder.build())
        }
    }
    
    private fun handleCallData(respData: CallRespData) {
        // Calls without caller info, or arriving while CallManager is busy, are dropped and
        // pendingCallData is left as it is.
        if (respData.other == null) {
            LogUtils.debug("call", "callEvent 拨打通话消息参数格式错误=========>")
            return
        }
        
        if (!CallManager.getInstance().isIdle) {
            LogUtils.debug("call", "callEvent 当前有正在进行的通话=========>")
            return
        }
        
        cancelNotification()
        LogUtils.verbose("通话接听消息：\n$respData")
        
        // Determine call type
        val callType = if (respData.type == 3) {
            // Type 3 maps to 3 and every other type to 2; the same value decides the tracking
            // event below.
            3
        } else {
            2
        }
        
        // Set scene based on countdown
        if (respData.scene == 0 && (respData.countdown > 0 || respData.join)) {
            // For example, scene 0 with countdown 10 becomes scene 3, and scene 0 with countdown 0
            // and join false stays 0.
            respData.scene = 3
        }
        
        // Process call based on scene
        CallManager.getInstance().handleIncomingCall(respData, CallDirect.ANSWER, callType)
        // Cleared only after CallManager has taken the call, so a rejected call can still be
        // retried on the next foreground change.
        pendingCallData = null
        
        if (callType == 3) {
            TrackingHelper.trackEventNoParams("enter_receiver_video_call_page")
        }
    }
    
    private fun cancelNotification() {
        if (notificationShown) {
            val notificationManager = BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
            notificationShown = false
        }
    }
    
    private fun showCallInviteCard(respData: CallRespData) {
        // Copies the caller's profile and the call's channel, type, countdown and coin status into
        // the match dialog. The click callback keeps the same respData object.
        val other = respData.other ?: return
        
        val matchInfoBean = MatchInfoBean().apply {
            avatar = other.avatar
            age = other.age
            gender = other.gender
            region = other.region
            isAvatared = other.isAvatared
            slogan = other.slogan
            nationalFlag = other.nationalFlag
            iceBreakingIndex = other.iceBreakingIndex
            name = other.nickname
            rtcChannelName = respData.channelName
            type = respData.type
            countdownTime = respData.countdown
            coinStatus = respData.coinStatus
        }
        
        DialogHelper.showMatchDialog(matchInfoBean) { v -> onCallInviteClicked(respData, v) }
    }
    
    private fun onCallInviteClicked(respData: CallRespData, v: View) {
        // User accepted the call invitation
        respData.countdown = 0
        respData.join = true
        handleCallData(respData)
        
        val props = HashMap<String, String>(2).apply {
            put("video_source", "速配")
            put("video_type", "速配")
        }
        TrackingHelper.trackEventWithParamsDirect("enter_sender_video_call_waiting_page", props)
    }

    fun scheduleRiskTips(channelName: String?) {
        // Show risk tips dialog if not already shown for this channel
        if (riskChannelName != channelName) {
            riskChannelName = channelName
            AppExecutors.getInstance().postMainDelayed({ showRiskTips() }, 500)
        }
    }
    
    private fun showRiskTips() {
        DialogHelper.showCheckableIconDialog(
            BaseApplication.getInstance().getString(R.string.chat_call_risk_tips),
            true
        ) { }
    }
    
    /**
     * Needs a peer user id. It builds a minimal CallData with scene 0 and only the call type,
     * channel and peer id set.
     */
    fun showCallScorePage(callHangupBean: CallHangupBean) {
        // Show call score page after hangup
        if (callHangupBean.toUserId == null) return
        
        // Prevent duplicate processing
        if (lastHangupChannel != callHangupBean.channelName) {
            lastHangupChannel = callHangupBean.channelName
            
            val callData = CallData().apply {
                scene = 0
                callType = callHangupBean.type
                otherUserInfo = CallUserInfo()
                rtcChannelName = callHangupBean.channelName
                otherUserInfo?.userId = callHangupBean.toUserId
            }
            
            // ts is multiplied by 1000, so it is treated as seconds; for example ts 90 becomes
            // 90000.
            CallManager.getInstance().showCallEndScreen(callData, callHangupBean.ts * 1000, true)
        } else {
            LogUtils.verbose("showCallScorePage 短时间内收到两次事件==========>$lastHangupChannel")
        }
    }
    
    /**
     * Parses the envelope with fastjson and its msg with Gson. Inner calls force scene 4 unless
     * the scene is 2, and set join. For example, an inner call with scene 1 becomes scene 4 and
     * skips the card. An inner call with scene 2 keeps 2 but also skips the card, so it is either
     * deferred or handled at once. The invite-card path does not check the background state.
     */
    fun handleCallMessage(text: String, isInner: Boolean = false) {
        // Handle incoming call message
        if (text.isEmpty()) return
        
        try {
            val message = JSON.parseObject(text, AppMessage::class.java)
            message.msg?.let { innerMessage ->
                if (isJsonObjectText(innerMessage)) {
                    val respData = Gson().fromJson(innerMessage, CallRespData::class.java)
                    
                    if (isInner) {
                        if (respData.scene != 2) {
                            respData.scene = 4
                        }
                        respData.join = true
                    }
                    
                    // Scenes 1 and 2 show the invite card unless the call is inner
                    val needShowPopup = (respData.scene == 1) ||
                            (respData.scene == 2)
                    
                    if (needShowPopup && !isInner) {
                        showCallInviteCard(respData)
                    } else if (inBackground) {
                        // Defer processing until app is visible
                        LogUtils.debug("CallEvent", "app 处在后台运行，保存消息=======>")
                        // Stored before showIncomingNotification, which reads pendingCallData to
                        // build the notification text.
                        pendingCallData = respData
                        showIncomingNotification()
                    } else {
                        handleCallData(respData)
                    }
                } else {
                    LogUtils.debug("CallEvent", "通话消息格式异常=======>$innerMessage")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Stops only a service this handler started; the flag is cleared first and any exception from
     * stopService is swallowed.
     */
    fun stopCallService() {
        try {
            if (serviceStarted) {
                serviceStarted = false
                BaseApplication.getInstance().stopService(
                    Intent(BaseApplication.getInstance(), CallService::class.java)
                )
            }
        } catch (e: Exception) {
            // Ignored
        }
    }
    
    private fun startCallService() {
        if (!serviceStarted) {
            serviceStarted = true
            try {
                val intent = Intent(BaseApplication.getInstance(), CallService::class.java)
                // From API 26 a background app must use startForegroundService to start a service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BaseApplication.getInstance().startForegroundService(intent)
                } else {
                    BaseApplication.getInstance().startService(intent)
                }
            } catch (e: Exception) {
                // Ignored
            }
        }
    }
}
