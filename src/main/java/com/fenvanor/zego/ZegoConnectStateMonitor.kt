/*
 * Forwards RTC engine callbacks, received as RtcEventListener events, to ZegoRtcWorker. Camera
 * first-frame and publisher video-size events pass straight through. Room connection state changes
 * are mapped to ZegoRoomStateChangedReason values and routed to the worker's login, logout,
 * kick-out and reconnect handlers. Token expiry warnings trigger a token fetch. The monitor holds
 * no state of its own.
 */
package com.fenvanor.zego

import com.fenvanor.agora.event.RtcEventListener
import com.fenvanor.base.log.LogUtils
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason

class ZegoConnectStateMonitor(
    private val zegoRtcWorker: ZegoRtcWorker,
) : RtcEventListener {

    /**
     * The channel argument is ignored.
     */
    override fun onCapturedVideoFirstFrame(channel: Int) {
        zegoRtcWorker.startCameraSuccess()
    }

    override fun onPublisherVideoSizeChanged(streamID: Int, width: Int, height: Int) {
        zegoRtcWorker.onPublisherVideoSizeChanged(streamID, width, height)
    }

    override fun onRtcConnectionStateChanged(roomId: String, state: Int, reason: Int) {
        LogUtils.verbose("onRoomStateChanged roomID=$roomId; reason=$reason;state=$state")
        // The enum is looked up from state, not reason; reason only reaches the failure handlers.
        // LOGOUT, RECONNECTING, RECONNECTED and unmapped values are just logged.
        val stateChangedReason = ZegoRoomStateChangedReason.getZegoRoomStateChangedReason(state)
        when (stateChangedReason) {
            ZegoRoomStateChangedReason.LOGIN_FAILED -> {
                LogUtils.verbose("LOGIN_FAILED========>")
                zegoRtcWorker.loginRoomFail(roomId, reason)
            }
            ZegoRoomStateChangedReason.KICK_OUT -> {
                LogUtils.verbose("KICK_OUT========>")
                zegoRtcWorker.connectBannedByServer(roomId)
            }
            ZegoRoomStateChangedReason.LOGOUT -> {
                LogUtils.verbose("LOGOUT========>")
            }
            ZegoRoomStateChangedReason.LOGINED -> {
                LogUtils.verbose("LOGINED========>")
                zegoRtcWorker.joinRoomSuccess(roomId)
            }
            ZegoRoomStateChangedReason.LOGOUT_FAILED ->{
                LogUtils.verbose("LOGOUT_FAILED========>")
                zegoRtcWorker.loginOutFail(roomId, reason)
            }
            ZegoRoomStateChangedReason.RECONNECTED ->{
                LogUtils.verbose("RECONNECTED========>")
            }
            ZegoRoomStateChangedReason.RECONNECTING ->{
                LogUtils.verbose("RECONNECTING========>")
            }
            ZegoRoomStateChangedReason.RECONNECT_FAILED ->{
                // The worker is notified before the log line is written.
                zegoRtcWorker.onRtcConnectFail(roomId)
                LogUtils.verbose("RECONNECT_FAILED========>")
            }
            else -> {}
        }
    }

    /**
     * A new token is requested as soon as the warning arrives; the remaining time is only logged.
     */
    override fun onRtcTokenPrivilegeWillExpire(roomID: String, remainTimeInSecond: Int) {
        LogUtils.verbose("onRtcTokenPrivilegeWillExpire${roomID}; remainTimeInSecond=$remainTimeInSecond")
        zegoRtcWorker.fetchRtcToken(roomID)
    }
}
