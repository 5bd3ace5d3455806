/*
 * A routed call service that starts call requests, reports call state and fans call-state booleans
 * out to registered callbacks. sendCallRequest skips the network while a call is active; otherwise
 * it records a start event and posts the request, and CallResultCallback fills the returned
 * LiveData. A BooleanCallback registers through requestCallback (activities through
 * setActivityActive), and setCallEnabled pushes a value to all of them. Other state queries read
 * CallManager.
 */
package com.fenvanor.call.services

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.http.RequestBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallManager
import com.fenvanor.call.dialog.CallDialogFragment
import com.fenvanor.call.plugin.CallPlugin
import com.fenvanor.chat.R
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.bean.AppPayload
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.callback.BooleanCallback
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.plugin.PluginLayout
import com.fenvanor.common.router.services.ICallService
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.ui.base.dialog.BaseDialogFragment

@Route(path = "/call_service/call", name = "通话")
class CallServiceImpl : ICallService {

    /**
     * Kept free of duplicates by requestCallback. setCallEnabled iterates a copy, so a callback
     * may unregister during dispatch.
     */
    private val listeners = ArrayList<BooleanCallback>()

    override fun sendCallRequest(
        toUserId: String,
        type: Int,
        triggerScene: TriggerScene?
    ): LiveData<RespResult<Boolean>> {
        val liveData = SingleLiveData<RespResult<Boolean>>()
        // During an active call no request is made: the call screen opens and the caller still
        // receives success(true).
        if(isInCall()){
            LogUtils.verbose("当前正在进行视频通话状态===>")
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.chat_calling_tips))
            AppRouter.openCall()
            liveData.setValue(
                RespResult.success(true)
            )
            return liveData
        }
        com.fenvanor.base.log.LogUtils.debug("call", "call userId =$toUserId")
        // isCall false records the "start" events before the request.
        dispatchTriggerScene(type, false, null)

        val map: MutableMap<String, Any> = HashMap()
        map["toUserId"] = toUserId
        map["type"] = type
        var requestBuilder: RequestBuilder? = null
        // With a trigger scene, the request also carries an AppPayload of the scene type as JSON.
        // Without one, the plain API form with the same path and params is used.
        triggerScene?.let {
            requestBuilder = RequestBuilder.ofApiPayload("/im/media/call", AppRouter.toJson(
                AppPayload(it.type)
            )).setParams(map)
        }
        if (requestBuilder == null) {
            requestBuilder = RequestBuilder.ofApi("/im/media/call").setParams(map)
        }

        requestBuilder?.let {
            // The outcome reaches liveData only through CallResultCallback.
            HttpDispatcher.requestByKeyTwoFlagsCallback(
                ApplicationLifecycle(),
                it, true, false,
                CallResultCallback(triggerScene, liveData, type, this), false
            )
        }
        return liveData
    }

    /**
     * Type 2 maps to voice events and type 3 to video events; other types record nothing. For
     * example, type 3, isCall true and VIP_PAGE records the waiting-page event with the VIP source
     * label, then startVideoSuccessEvent.
     */
    internal fun dispatchTriggerScene(
        type: Int,
        isCall: Boolean,
        triggerScene: TriggerScene?
    ) {
        var event: String? = null
        when (type) {
            2 -> event = if (isCall) AnalyticsEvents.startVoiceSuccessEvent else AnalyticsEvents.startVoiceEvent
            3 ->{
               if (isCall){
                   when(triggerScene){
                       TriggerScene.P2P_CHAT_PAGE -> {
                           trackCallWaiting("对话框页面", "用户主动触发")
                       }
                       TriggerScene.USER_DETAIL_PAGE -> {
                           trackCallWaiting("个人主页", "用户主动触发")
                       }
                       TriggerScene.VIP_PAGE -> {
                           trackCallWaiting("首页Tab的VIP页面", "用户主动触发")
                       }
                       TriggerScene.HOME_CHAT_PAGE -> {
                           trackCallWaiting("首页Tab的聊天页面", "用户主动触发")
                       }
                       TriggerScene.HOME_FOLLOW_PAGE -> {
                           trackCallWaiting("首页Tab的关注列表", "用户主动触发")
                       }
                       else -> {}
                   }
                   event = AnalyticsEvents.startVideoSuccessEvent
               }else{
                   event = AnalyticsEvents.startVideoEvent
               }

            }
        }
        if (event != null) {
            TrackingHelper.trackEvent(event)
        }
    }

    /**
     * Sends the two labels as params under a fixed event name.
     */
    private fun trackCallWaiting(videoSource: String, videoType: String){
        val map: MutableMap<String, String> = HashMap(2)
        map["video_source"] = videoSource
        map["video_type"] = videoType
        TrackingHelper.trackEventWithParamsDirect("enter_sender_video_call_waiting_page", map)
    }

    /**
     * Reads isVideoCall, while isInCall reads CallManager.isCalling(); these are separate checks.
     */
    override fun isCalling(): Boolean {
        return CallManager.getInstance().isVideoCall
    }

    override fun init(context: Context?) {
    }

    /**
     * Resets the websocket registration flag, registers the listener again, and hangs up any call
     * that is not idle.
     */
    override fun logout() {
        CallManager.getInstance().setWebsocketRegistered(false)
        CallManager.getInstance().registerWebSocketListener()
        LogUtils.verbose("logout----------->")
        if (!CallManager.getInstance().isIdle()) {
            LogUtils.verbose("logout hangup ----------->")
            CallManager.getInstance().hangup()
        }
    }

    override fun setCallEnabled(enable: Boolean) {
        ArrayList(listeners).forEach {
            it.onResult(enable)
        }
    }

    override fun requestCallback(
        event: BooleanCallback,
        register: Boolean
    ) {
        // Registering twice keeps one entry; removing an absent callback does nothing.
        if (register){
            if(!listeners.contains(event)){
                listeners.add(event)
            }
        }else{
            listeners.remove(event)
        }
    }

    /** An active screen hears the call state like any other listener (AppActivity marks its window secure). */
    override fun setActivityActive(activity: android.app.Activity, active: Boolean) {
        (activity as? BooleanCallback)?.let { requestCallback(it, active) }
    }

    override fun startCall(toUserId: String, triggerScene: TriggerScene?) {
        // Shows nothing when no FragmentActivity is on top of the stack.
        val activity = ActivityStackManager.getInstance()?.getTopFragmentActivity()
        activity?.let {
            val dialogFragment: BaseDialogFragment =
                CallDialogFragment.newInstance(toUserId, triggerScene)
            val manager = it.supportFragmentManager
            dialogFragment.show(manager, "CallDialogFragment")
        }
    }

    override fun isInCall(): Boolean {
        return CallManager.getInstance().isCalling()
    }

    override fun createCallLayout(activity: FragmentActivity): PluginLayout {
        return CallPlugin(activity)
    }

    override fun isIdleState(showMsg: Boolean): Boolean {
        val idleState = CallManager.getInstance().isIdle()
        // Shows a toast only when busy and showMsg is true; the idle state is returned either way.
        if(!idleState && showMsg){
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.chat_calling))
        }
        return idleState
    }
}
