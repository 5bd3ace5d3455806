/*
 * Declares callbacks for call lifecycle, media state, streams, chat room messages and timing, each
 * with an empty default body, so an implementer overrides only the events it needs.
 */
package com.fenvanor.call.business

import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.zego.data.ZegoStreamData

/**
 * Event callback interface for call service components
 */
interface CallEventListener {
    fun onCallStarted() {}
    
    fun onCallConnected() {}
    
    fun onCallEnded() {}
    
    fun onCallRinging() {}
    
    fun onCallDurationChanged(durationSeconds: Long) {}
    
    fun onCallHangup() {}
    
    fun onMicStateChanged(isOpen: Boolean) {}
    
    fun onCameraStateChanged(isOpen: Boolean) {}
    
    fun onStreamsAdded(roomId: String, streamData: List<ZegoStreamData>) {}
    
    fun onStreamStateChanged(streamId: String, state: Int, errorCode: Int) {}
    
    fun onRoomStreamsChanged(roomId: String, streamData: List<ZegoStreamData>) {}

    fun onChatRoomMessage(msg: ChatRoomMsgInfo) {}

    /**
     * Delivers the connected flag, call state, duration and the CallData together in one callback.
     */
    fun onCallDataUpdated(connected: Boolean, callState: Int, duration: Long, data: CallData){}

    fun onCallReset() {}

    fun onCallTimeout(seconds: Long) {}

    fun onCountdownFinished() {}

    fun onAppBackground() {}
}
