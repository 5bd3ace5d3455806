/*
 * Runs a single app-wide matching session against the server. endMatch(true), or
 * applyMatching(true), sends the start request; on success StartMatchCallback stores the server
 * timeout, turns on the socket heartbeat, shows the listeners and starts a once-a-second ticker.
 * The ticker reports progress, polls the server status every 30 ticks and ends the match on
 * timeout. Every way of ending (user, timeout, socket error, status mismatch or busy state) passes
 * through endMatch or cancelMatch and then reset, which stops the ticker and heartbeat and drops
 * the listeners and match callback. The ticker keeps running only while idle is false, and
 * onResult updates that flag.
 */
package com.fenvanor.call.business

import android.os.Handler
import android.text.TextUtils
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import app.json.gson.util.GsonProvider
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.LiveDataBus
import com.fenvanor.base.livedatabus.LiveDataWrapper
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.MatchBean
import com.fenvanor.common.callback.BooleanCallback
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.plugin.PluginIndexListener
import com.fenvanor.common.plugin.PluginListener
import com.fenvanor.common.plugin.PluginStateListener
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.websocket.SocketManager
import com.fenvanor.websocket.bean.WsResponeMsgBean
import com.fenvanor.websocket.utils.EventBus
import com.fenvanor.websocket.utils.EventID
import com.fenvanor.websocket.utils.EventListener

object MatchManager :EventListener, BooleanCallback{
    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object,
     * and the ticker runs there.
     */
    private var handler = Handler()
    /**
     * True only between a successful start response and the next endMatch or cancelMatch.
     */
    private var matchActive = false
    /**
     * Ticks since the last restartTicker; this is also the value passed to onIndexChanged.
     */
    private var elapsedSeconds = 0
    /**
     * Timeout in ticks taken from the start response; 0 turns the timeout check off.
     */
    private var timeoutSeconds = 0
    private val listeners: ArrayList<PluginListener> = ArrayList()
    /**
     * False while a match runs and the user is free; the ticker stops rescheduling itself once
     * this is true.
     */
    private var idle:Boolean = true



    /**
     * Example with a timeout of 60: ticks 1 to 59 report progress, tick 30 polls the status, and
     * tick 60 shows the no-match toast and ends the match. The reset inside endMatch sets idle, so
     * that tick does not repost itself.
     */
    private val matchTicker: Runnable = object : Runnable {
        override fun run() {
            elapsedSeconds++
            matchCallback?.onIndexChanged(elapsedSeconds)

            if (timeoutSeconds != 0 && elapsedSeconds == timeoutSeconds) {
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.chat_no_match_person))
                endMatch(shouldClose = false, hide = true,updateEvent = true)
            }
            LogUtils.verbose("count------------$elapsedSeconds")
            if (!idle){
                handler.postDelayed(this, 1000L)
                // Every 30th tick re-checks the server state, so a match the server has stopped is
                // noticed locally.
                if (elapsedSeconds != 0 && elapsedSeconds % 30 == 0) {
                    getMatchStatus(false)
                }
            }
        }
    }

    init {
        EventBus.getInstance().register(this, EventID.MSG_QUICK_MATCH_ERROR)
        LogUtils.verbose(" WS---注册配速异常的监听--EventID.MSG_QUICK_MATCH_ERROR")
    }

    /**
     * Returns the counters and flags to the idle state but leaves matchActive and stateListener
     * alone. Listeners and the match callback are dropped, so callers must add them again before
     * the next match.
     */
    fun reset() {
        timeoutSeconds = 0
        idle = true
        elapsedSeconds = 0
        handler.removeCallbacks(matchTicker)
        SocketManager.getInstance().switchHeartbeat(false)
        clearListeners()
        clearMatchCallback()
        AppRouter.getCallService().requestCallback(this,false)
    }

    private fun startMatch(matching: Boolean = false) {
        val map = HashMap<String, Any>()
        HttpDispatcher.requestByKeyFlagGroup(
            ApplicationLifecycle(),
            RequestBuilder.ofApi(HttpsConfig.speedDatingStartPath).setParams(map), matching,
            StartMatchCallback()
        )
    }

    private class StartMatchCallback : HttpCallback<HttpData<MatchBean>> {
        override fun onSucceed(result: HttpData<MatchBean>?) {
            super.onSucceed(result)
            if (result != null && result.isRequestSucceed) {
                // A missing timeout becomes 0, which turns the timeout check off.
                timeoutSeconds = result.data?.timeout ?: 0
                matchActive = true
                idle = false
                LogUtils.verbose("startMatchRequest----onSucceed")
                // Registers for idle changes so that onResult can pause or end the match.
                AppRouter.getCallService().requestCallback(MatchManager,true)
                SocketManager.getInstance().switchHeartbeat(true)
                for (listener in listeners) {
                    listener.onShow()
                }
                // Goes through the main executor so the ticker is restarted on the main thread.
                resetTickerAsync()
            }
        }

        override fun onResult(errorCode: Int, msg: String?, result: HttpData<MatchBean>?) {
            super.onResult(errorCode, msg, result)
            SocketManager.getInstance().switchHeartbeat(false)
            // Each listener gets the server message through onSelect, or an empty string when it
            // is null.
            for (listener in listeners) listener.onSelect(msg ?: "")
            LogUtils.verbose("startMatchRequest-----onFail---msg==" + msg)
        }
    }

    private fun stopMatch(matching: Boolean = false) {
        val map = HashMap<String, Any>()
        HttpDispatcher.requestByKeyFlagGroup(
            ApplicationLifecycle(),
            RequestBuilder.ofApi(HttpsConfig.speedDatingStopPath).setParams(map),matching,
            StopMatchCallback()
        )
    }

    private class StopMatchCallback : HttpCallback<HttpData<Void>> {
        override fun onSucceed(result: HttpData<Void>?) {
            super.onSucceed(result)
            LogUtils.verbose("stopMatchRequest----onSucceed")
        }

        override fun onResult(errorCode: Int, msg: String?, result: HttpData<Void>?) {
            super.onResult(errorCode, msg, result)
            LogUtils.verbose("stopMatchRequest-----onFail---msg==" + msg)
        }
    }

    private fun resetTickerAsync() {
        AppExecutors.getInstance().mainExecutor
            .execute { restartTicker() }
    }

    /**
     * The count goes back to 0 and any pending tick is removed before the first tick is posted 100
     * ms later, so two restarts do not leave two tickers running.
     */
    private fun restartTicker() {
        elapsedSeconds = 0
        handler.removeCallbacks(matchTicker)
        handler.postDelayed(matchTicker, 100)

    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(listener: PluginListener) {
        listeners.remove(listener)
    }

    fun clearStateListener() {
        stateListener = null
    }

    fun clearMatchCallback() {
        matchCallback = null
    }


    /**
     * 取消匹配
     */
    fun applyMatching(matching: Boolean) = endMatch(matching)

    /**
     * Ends locally without notifying the listeners or sending a stop request.
     */
    fun cancelMatch() {
        matchActive = false
        reset()
    }

    /**
     * 停止匹配
     */
    fun endMatch(shouldClose: Boolean, updateEvent: Boolean = true,hide:Boolean = false) {
        // true is the start path and returns at once; every other call is a stop.
        if (shouldClose) {
            startMatch()
            return
        }
        // shouldClose is always false here, so this clears the active flag.
        matchActive = shouldClose
        matchCallback?.onVisibilityChanged(hide)
        for (listener in listeners) {
            listener.onHide()
         }
        // Callers that already know the server has stopped (socket error, status mismatch) pass
        // false to skip the stop request.
        if (updateEvent) {
            stopMatch()
        }
        // Runs last because it clears the listeners that were just notified.
        reset()
    }


    /**
     * 获取匹配状态
     */
    fun getMatchStatus(matching: Boolean = false) {
        val map = HashMap<String, Any>()
        HttpDispatcher.requestByKeyFlag(
            ApplicationLifecycle(),
            RequestBuilder
                .ofApi(HttpsConfig.speedDatingStatusPath).setParams(map), matching,
            MatchStatusCallback()
        )
    }

    /**
     * 获取匹配状态
     */
    private class MatchStatusCallback : HttpCallback<HttpData<MatchBean>> {
        override fun onSucceed(result: HttpData<MatchBean>?) {
            super.onSucceed(result)
            LogUtils.verbose("getMatchStatusRequest----onSucceed--videoStatus==" + result?.data?.videoStatus)
            // Only a successful body with data is checked; stateListener then receives 1 when
            // hasFree is set and 0 otherwise.
            if (result != null && result.isRequestSucceed && result.data != null) {
                //改变状态值
                stateListener?.onIndexChanged(if (result.data.hasFree) 1 else 0)
                // The server reports 1 for a running match. For example, server 0 while
                // matchActive is true ends and hides the match locally without a stop request.
                val videoStatus: Int = result.data.videoStatus
                val state = videoStatus == 1
                if (isMatchActive != state) {
                    LogUtils.verbose("getMatchStatusRequest----查询到与后台速配状态不一致，关闭速配")
                    endMatch(false, false, true)
                }
            }
        }

        override fun onResult(errorCode: Int, msg: String?, result: HttpData<MatchBean>?) {
            super.onResult(errorCode, msg, result)
            LogUtils.verbose("stopMatchRequest-----onFail---msg==" + msg)
        }
    }

    fun getMatchMoveEvent(): LiveDataWrapper<String> {
        return LiveDataBus.default.getOrCreateWrapper("match_move_event")
    }

    val isMatchActive: Boolean
        get() = matchActive

    /**
     * Duplicates are ignored, so each listener is notified at most once per event.
     */
    fun addListener(listener: PluginListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun setStateListener(listener: PluginIndexListener) {
        stateListener = listener
    }

    private var stateListener: PluginIndexListener? = null

    fun setMatchCallback(callback: PluginStateListener) {
        matchCallback = callback
    }

    private var matchCallback: PluginStateListener? = null

    /**
     * A non-empty socket error payload is parsed as WsResponeMsgBean. Its message is shown as a
     * toast, and the match is ended and hidden without a stop request.
     */
    override fun onEvent(eventID: EventID?, content: String?) {
        if (eventID == EventID.MSG_QUICK_MATCH_ERROR) {
            if (!TextUtils.isEmpty(content)) {
                val bean: WsResponeMsgBean = GsonProvider.getGson()
                    .fromJson(content, WsResponeMsgBean::class.java)
                ToastUtils.showToast(bean.msg)
                endMatch(shouldClose = false, updateEvent = false, hide = true)
            }
        }
    }

    /**
     * 空闲状态变化时回调
     */
    override fun onResult(flag: Boolean) {
        // When the user becomes idle during an active match and the gender is 1, the match ends
        // with a stop request. When the user stops being idle during an active match and the
        // gender is 0, the ticker restarts from 0. In every other case only the flag is stored,
        // and a true flag stops the ticker after its next tick.
        idle = flag
        if (flag && isMatchActive){
            if (LoginInfoManager.getGender() == 1){
                endMatch(false)
            }
        }else if (!flag && isMatchActive){
            if (LoginInfoManager.getGender() == 0){
                resetTickerAsync()
            }
        }
    }

}
