package com.fenvanor.call.business

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo

internal interface AgoraCallView{
    /**
     * By default every implementation drives the shared CallManager instance.
     */
    val controller: CallManager
        get() = CallManager.getInstance()

    fun createView(context: Context, anchor : String , isVideo: Boolean): View
    fun bindStream(captureListener: CaptureListener, isTx: Boolean)
    fun attachStream(captureListener: CaptureListener)
    /**
     * An optional overload; only the no-argument reset must be implemented.
     */
    fun reset(state: Boolean) {}
    fun reset()
    fun setMicMuted(forceUnmute: Boolean) {}
    fun observeState(text: String, source: String?): LiveData<Boolean>? = null
    fun leave()
    fun destroy()
    fun resolveRole(isVideo: Boolean): Int
    fun prepareCall()
    fun setVideoEnabled(isEnabled: Boolean) {}
    fun switchCamera()
    fun setChannelName(channelId: String)
    fun isConnected(): Boolean
    fun clearMessages()
    /**
     * Returns null, and isEnabled false, unless an implementation supplies chat messages.
     */
    fun getMessages(): List<ChatRoomMsgInfo?>? = null
    fun isEnabled(): Boolean = false
}
