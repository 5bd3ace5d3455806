// Stand-in for AlphaPlayer's PlayerController: plays a data source's video through MediaPlayer into a TextureView.
package com.ss.ugc.android.alpha_player.controller

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer
import com.ss.ugc.android.alpha_player.player.PlayerState

class PlayerController private constructor(private val config: Configuration, player: DefaultSystemPlayer) :
    DefaultLifecycleObserver {

    companion object {
        fun get(configuration: Configuration, player: DefaultSystemPlayer): PlayerController = PlayerController(configuration, player)
    }

    private val mediaPlayer = player.mediaPlayer
    var playerState = PlayerState.NOT_PREPARED
        private set
    var mPlayerAction: IPlayerAction? = null
        private set
    private var monitor: ((Boolean, String?) -> Unit)? = null
    private var scaleType = ScaleType.ScaleToFill
    private var surface: Surface? = null
    /**
     * A plain TextureView shows the decoded frames as they are, with no alpha blending, where
     * AlphaPlayer draws through OpenGL and uses part of each frame as the transparency mask.
     */
    private val videoView = TextureView(config.context).apply {
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(texture).also { if (playerState != PlayerState.RELEASE) mediaPlayer.setSurface(it) }
            }

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                if (playerState != PlayerState.RELEASE) mediaPlayer.setSurface(null)
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
    }

    init {
        mediaPlayer.setOnPreparedListener {
            playerState = PlayerState.PREPARED
            it.start()
            playerState = PlayerState.STARTED
            mPlayerAction?.startAction()
            monitor?.invoke(true, null)
        }
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height -> mPlayerAction?.onVideoSizeChanged(width, height, scaleType) }
        mediaPlayer.setOnCompletionListener {
            playerState = PlayerState.STOPPED
            mPlayerAction?.endAction()
        }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            fail("MediaPlayer error $what/$extra")
            true
        }
        config.lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun fail(message: String?) {
        if (playerState != PlayerState.RELEASE) playerState = PlayerState.STOPPED
        monitor?.invoke(false, message)
        mPlayerAction?.endAction()
    }

    fun setPlayerAction(action: IPlayerAction?) {
        this.mPlayerAction = action
    }

    /** The monitor is told (success, error message) for each started source. */
    fun setMonitor(monitor: ((Boolean, String?) -> Unit)?) {
        this.monitor = monitor
    }

    fun getView(): View? = videoView

    fun attachAlphaView(parent: ViewGroup) {
        if (videoView.parent == null) {
            parent.addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun detachAlphaView(parent: ViewGroup) {
        parent.removeView(videoView)
    }

    fun setVisibility(visible: Boolean) {
        videoView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Plays the portrait or landscape file, as the screen is. */
    fun start(source: DataSource) {
        if (playerState == PlayerState.RELEASE) return
        if (!source.isValid()) {
            fail("invalid data source")
            return
        }
        val portrait = config.context.resources.configuration.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE
        // The chosen scale type is only passed on to the player action; the view itself stretches
        // the video to fill, while AlphaPlayer applies the type when drawing.
        scaleType = ScaleType.entries.getOrElse(if (portrait) source.portraitScale else source.landscapeScale) { ScaleType.ScaleToFill }
        // MediaPlayer is driven on the calling thread here, where AlphaPlayer's controller drives
        // its player from its own worker thread.
        try {
            mediaPlayer.reset()
            playerState = PlayerState.NOT_PREPARED
            mediaPlayer.setDataSource(source.getPath(portrait))
            mediaPlayer.isLooping = source.looping
            surface?.let { mediaPlayer.setSurface(it) }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            fail(e.message)
        }
    }

    fun stop() {
        if (playerState == PlayerState.STARTED || playerState == PlayerState.PAUSED) {
            mediaPlayer.stop()
            playerState = PlayerState.STOPPED
        }
    }

    fun resume() {
        if (playerState == PlayerState.PAUSED) {
            mediaPlayer.start()
            playerState = PlayerState.STARTED
        }
    }

    fun release() {
        if (playerState == PlayerState.RELEASE) return
        playerState = PlayerState.RELEASE
        mediaPlayer.release()
        config.lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (playerState == PlayerState.STARTED) {
            mediaPlayer.pause()
            playerState = PlayerState.PAUSED
        }
    }

    override fun onResume(owner: LifecycleOwner) = resume()

    override fun onDestroy(owner: LifecycleOwner) = release()
}
