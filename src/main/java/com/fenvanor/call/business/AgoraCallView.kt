/*
 * Defines the media contract that a call screen talks to: preparing video views, capture
 * listeners, microphone and camera control, joining the RTC channel, and teardown. Default bodies
 * make most operations optional no-ops, so an implementation overrides only what its backend
 * supports. Some defaults chain: startLocalPreview calls startVideoCapture, and isJoinedChannel
 * falls back to isStarted. Without overrides, both report false. The controller defaults to the
 * CallManager singleton.
 */
package com.fenvanor.call.business

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import com.fenvanor.agora.capture.CameraCaptureManager
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo

internal interface AgoraCallView{
    val controller: CallManager
        get() = CallManager.getInstance()

    /**
     * Returns a view to place in the layout, or null when no view can be produced for the stream.
     */
    fun prepareRtcVideo(cxt: Context, streamId: String, local: Boolean): View?
    fun addEventListener(listener: CaptureListener, playFirst: Boolean)
    fun removeEventListener(listener: CaptureListener)
    /**
     * Switches between the front and the back camera of the app's own capture.
     */
    fun switchCamera() {
        CameraCaptureManager.getInstance().switchCamera(BaseApplication.getInstance())
    }
    fun setSpeakerOn(enabled: Boolean) {}
    /**
     * The default null means there is no send result to observe.
     */
    fun sendChatMessage(text: String, avatar: String?): LiveData<Boolean>? = null
    fun refreshFirstFrame()
    fun destroy()
    /**
     * Has no default, so every implementation must return an Int result for the mute request.
     */
    fun muteMic(mute: Boolean): Int
    fun stopVideoCapture()
    fun startVideoCapture() {}
    fun startLocalPreview() {
        startVideoCapture()
    }
    fun setVideoCaptureEnabled(enabled: Boolean) {}
    /**
     * Has no default. isJoinedChannel does not change unless isStarted or isJoinedChannel is
     * overridden.
     */
    fun joinRtcChannel()
    fun requestJoinMedia(showLoading: Boolean) {}
    fun releaseRemoteVideo(streamId: String)
    fun isSpeakerOn(): Boolean = false
    fun isJoinedChannel(): Boolean = isStarted()
    /**
     * Returns null, and isStarted false, unless an implementation supplies chat messages.
     */
    fun getMessages(): List<ChatRoomMsgInfo?>? = null
    fun isStarted(): Boolean = false
}
