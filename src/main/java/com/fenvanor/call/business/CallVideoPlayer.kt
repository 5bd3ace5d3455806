/*
 * Plays a recorded video as the remote side of a video call, while the local camera is driven
 * through the capture manager singleton. joinRtcChannel is the entry point: it marks the call
 * joined, creates the PlaybackController and, 100 ms later, subscribes the remote uid and starts
 * the recording. From then on the player's listener drives the work: the first READY state
 * schedules the remote stream setup, size reports are cached and pushed to the view, and
 * completion hangs up. prepareRtcVideo builds the VideoPlayerView that renders through this class
 * as its VideoOutput. destroy clears the flags and cached size so that a later join starts fresh.
 */
package com.fenvanor.call.business

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.fenvanor.agora.capture.CameraCaptureManager
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.agora.view.CameraTextureView
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.common.mediaplay.playview.VideoPlayerView
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.player.PlaybackController
import com.fenvanor.common.player.VideoOutput
import com.fenvanor.common.prefs.DecimalUtils
import com.google.android.exoplayer2.Player
import app.http.RequestBuilder

/**
 * @desc 视频来电播放v
 *
 */
class CallVideoPlayer(private val mCallData: CallData) :AgoraCallView, VideoOutput {
    /**
     * Created once by setUpVideoPlayer and released and nulled by destroy; the VideoOutput methods
     * do nothing while it or its inner player is null.
     */
    private var player: PlaybackController? = null
    /**
     * Set only by joinRtcChannel and cleared by destroy; isStarted returns it, so the delayed
     * tasks use it to drop work for a call that has ended.
     */
    private var joined = false
    private var videoView: VideoPlayerView? = null
    /**
     * Becomes true on the first READY state; a view built later by prepareRtcVideo uses it to
     * catch up through resumeVideoIfReady.
     */
    private var firstFrameShown = false
    /**
     * -1 means no size has been reported yet; onVideoSizeChanged caches all three so a new view
     * can be sized without waiting for another report.
     */
    private var videoWidth: Int=-1
    private var videoHeight: Int=-1
    private var videoRotation: Int=-1

    private fun subscribeRemoteAndPlay() {
        // The call may have been destroyed during the delay.
        if (!isStarted()) return
        val call = controller
        val otherUserInfo = mCallData.otherUserInfo
        // A missing other user gives uid 0.
        call.subscribeRemoteVideo(otherUserInfo?.rtcUid ?: 0L)
        playVideo()
    }

    /**
     * Defers setupRemoteVideo by 20 ms on the main thread; it can run after destroy, which is why
     * setupRemoteVideo checks isStarted.
     */
    private fun scheduleRemoteSetup() {
        AppExecutors.getInstance().postMainDelayed({
            setupRemoteVideo()
        }, 20L)
    }

    private fun setupRemoteVideo() {
        if (!isStarted()) return
        val rtcUid: Long = mCallData.otherUserInfo?.rtcUid ?: 0L
        controller.setupRemoteStream(rtcUid.toString(), 0, 0)
    }

    private fun playVideo(){
        LogUtils.verbose("playVideo----------->path="+mCallData.recordVideo)
        // A null path leaves the player without a source.
        if (mCallData.recordVideo != null) {
            player?.setUri(Uri.parse(mCallData.recordVideo))
            // Looping is off so the recording plays once; the onCompletion handler below then
            // hangs up the call.
            player?.setLooping(false)
            player?.resume()
        }
    }

    /**
     * Runs 150 ms after a new view is attached: it re-runs the remote setup and, if a size is
     * cached, reapplies it to the new view. It does nothing before the first frame or after
     * destroy.
     */
    private fun resumeVideoIfReady() {
        if (!firstFrameShown || !isStarted()) return
        scheduleRemoteSetup()
        if(videoHeight != -1){
            applyVideoSize(videoWidth, videoHeight, videoRotation)
        }
    }

    private fun setUpVideoPlayer(){
        LogUtils.verbose("setVideoView----------->")
        if (player == null) {
            player = PlaybackController(BaseApplication.getInstance())
            player?.setPlaybackListener(object : PlaybackController.PlaybackListenerAdapter() {
                override fun onInfo(what: Int, extra: Int): Boolean {
                    // Only the first READY state counts; later READY reports are ignored through
                    // firstFrameShown.
                    if (what == Player.STATE_READY) {
                        LogUtils.verbose("onInfo 视频第一帧 what=$what")
                        if (!firstFrameShown) {
                            firstFrameShown = true
                            scheduleRemoteSetup()
                        }
                    }
                    return false
                }

                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    rotation: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    // Cached so that resumeVideoIfReady can size a view created after this report.
                    videoWidth = width
                    videoHeight = height
                    videoRotation = rotation
                    LogUtils.verbose("onVideoSizeChanged width=$width; height=$height;pixelWidthHeightRatio=$pixelWidthHeightRatio")
                    applyVideoSize(width, height, videoRotation)
                }

                override fun onCompletion() {
                    LogUtils.verbose("onCompletion-------->")
                    // The end of the recording ends the call.
                    controller.hangUp(true)
                }

                override fun onPrepared() {
                    LogUtils.verbose("onPrepared  ------->")
                    // Preparation may finish after destroy, so playback starts only while the call
                    // is still joined.
                    if (joined) {
                        player?.play()
                    }
                }
            })

        }
    }

    /**
     * Fills the parent in both directions (-1 is MATCH_PARENT) and is centred.
     */
    private fun centerLayout(view: View) {
        val p =
            FrameLayout.LayoutParams(-1, -1)
        p.gravity = Gravity.CENTER
        view.layoutParams = p
    }

    /**
     * Picks resize mode 4 when width/height lies in a band accepted by isStandardRatio and mode 1
     * otherwise, then passes the raw size and rotation to the view with a fixed pixel ratio of 1.
     * For example, 720x1280 gives about 0.56, inside 0.52 to 0.59, so mode 4; 1080x1080 gives 1.0,
     * so mode 1.
     */
    private fun applyVideoSize(width: Int, height: Int, rotation: Int) {
        val ratio =
            getAspectRatio(width, height)
        if (isStandardRatio(ratio)) {
            videoView?.setResizeMode(4)
        } else {
            videoView?.setResizeMode(1)
        }
        val heightToWidth: Float = 1f
        videoView?.applyVideoInfo(width, height, rotation, heightToWidth)
    }
    private fun getAspectRatio(width: Int, height: Int): Float {
        val ratio: String = DecimalUtils.divide(width.toString(), height.toString(), 2)
        return ratio.toFloat()
    }
    private fun isStandardRatio(ratio: Float): Boolean {
        // Both bands include their ends; for example 0.50 falls in neither band and gets mode 1.
        return ((ratio <= 0.59f && ratio >= 0.52f) || (ratio <= 0.48f && ratio >= 0.46f))
    }

    private fun getAgoraEngine(): CameraCaptureManager {
        return CameraCaptureManager.getInstance()
    }

    override fun switchCamera() {
        getAgoraEngine().switchCamera(BaseApplication.getInstance())
    }

    override fun isStarted(): Boolean {
        return joined
    }

    override fun refreshFirstFrame() {
        val agoraEngine = CameraCaptureManager.getInstance()
        if (agoraEngine.isCapturing) {
            agoraEngine.notifyFirstFrame()
        }
    }

    /**
     * Clearing joined first makes pending delayed tasks exit. The outputs are then detached from
     * the player before it is released, and the cached size goes back to -1.
     */
    override fun destroy() {
        LogUtils.verbose("destroy----------->")
        joined = false
        releaseRemoteVideo("0")
        firstFrameShown = false
        clearOutput()
        if (player != null) {
            player!!.release()
        }
        player = null
        videoWidth = -1
        videoHeight = -1
        videoRotation = -1
    }

    /**
     * A preview request returns a new camera view on each call. Otherwise any existing player view
     * is released first, which nulls videoView, so each call builds a fresh centred
     * VideoPlayerView wired to this class as its output. If the first frame was already shown, the
     * remote setup and size are replayed 150 ms later.
     */
    override fun prepareRtcVideo(cxt: Context, streamId: String, preview: Boolean): View? {
        if (preview) {
            return CameraTextureView(cxt.applicationContext)
        } else {
            if (videoView != null) {
                releaseRemoteVideo(streamId)
            }
            if (videoView == null) {
                videoView = VideoPlayerView(cxt.applicationContext)

                centerLayout(videoView!!)
            }
            // Mode 1 stays until applyVideoSize picks a mode from the reported size.
            videoView?.setResizeMode(1)
            videoView?.setPlayer(this)
            if (firstFrameShown) {
                videoView?.postDelayed({
                    resumeVideoIfReady()
                }, 150L)
            }
            return videoView
        }
    }

    override fun addEventListener(listener: CaptureListener, replay: Boolean) {
        getAgoraEngine().addListenerWithReplay(listener, replay)
    }

    /**
     * streamId is not used; the single player view is released whatever id is passed.
     */
    override fun releaseRemoteVideo(streamId: String) {
        LogUtils.verbose("removeRtcVideo----------->")
        if (videoView != null) {
            videoView!!.releaseRenderView()
        }
        videoView = null
    }

    /**
     * Detaches both the texture view and the surface holder, so the player no longer renders into
     * a view that was released.
     */
    override fun clearOutput() {
        if (player?.player != null) {
            player?.player!!.setVideoTextureView(null)
        }
        if (player?.player != null) {
            player?.player!!.setVideoSurfaceHolder(null)
        }
    }
    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder) {
        if (player?.player != null) {
            player?.player!!.setVideoSurfaceHolder(surfaceHolder)
        }
    }

    override fun setVideoTextureView(textureView: TextureView) {
        if (player?.player != null) {
            player?.player!!.setVideoTextureView(textureView)
        }
    }

    override fun joinRtcChannel() {
        // Runs only on the first join; it is marked joined before it reports connected, as the
        // report checks permissions and then asks to join again.
        if (!joined) {
            joined = true
            controller.notifyCallConnected()
            mCallData.joinRtcChannelSuccess = true
            // as the engines do once joined: the server hears the join (/im/media/join)
            controller.acceptCall()
            // The player must exist before the delayed subscribeRemoteAndPlay, which hands it the
            // recording.
            setUpVideoPlayer()
            controller.notifyCameraReady()
            AppRouter.getCallService().setCallEnabled(true)
            // 100 ms later the remote uid is subscribed and playback begins, unless destroy runs
            // first.
            AppExecutors.getInstance()
                .postMainDelayed({ subscribeRemoteAndPlay() }, 100L)
        }
    }

    /**
     * Sends the other user's id and the channel name, using empty strings when either is missing;
     * the response goes to ZegoCallEngine.AcceptCallback with an empty lambda.
     */
    override fun requestJoinMedia(showLoading: Boolean) {
        val params: MutableMap<String, Any> = HashMap()
        params["toUserId"] = mCallData.otherUserInfo?.userId ?: ""
        params["channelName"] = mCallData.rtcChannelName ?: ""
        HttpDispatcher.requestByKeyFlagGroup(ApplicationLifecycle(), RequestBuilder.ofApi("/im/media/join")
            .setParams(params), showLoading, ZegoCallEngine.AcceptCallback(mCallData.rtcChannelName, mCallData) {})
    }

    override fun stopVideoCapture() {
        getAgoraEngine().stopCapture()
    }

    override fun muteMic(forReceiver: Boolean): Int {
        return 0
    }

    override fun removeEventListener(listener: CaptureListener) {
        getAgoraEngine().removeListener(listener)
    }

    override fun startVideoCapture() {
        getAgoraEngine().startCapture(BaseApplication.getInstance())
    }
}
