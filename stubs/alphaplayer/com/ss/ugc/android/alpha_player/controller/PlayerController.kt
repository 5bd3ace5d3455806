// Stand-in for AlphaPlayer's PlayerController (obfuscated names): plays a data source's video through MediaPlayer into a TextureView.
package com.ss.ugc.android.alpha_player.controller

import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.b_2
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer
import com.ss.ugc.android.alpha_player.player.PlayerState
import com.ss.ugc.android.alpha_player.model.a as Configuration_
import com.ss.ugc.android.alpha_player.model.b_2 as DataSource

class PlayerController private constructor(private val config: Configuration_, player: DefaultSystemPlayer) :
    DefaultLifecycleObserver {

    /** Companion: get(configuration, player). */
    object a {
        fun a(configuration: Configuration_, player: DefaultSystemPlayer): PlayerController = PlayerController(configuration, player)
    }

    private val mediaPlayer = player.mediaPlayer
    private var state = PlayerState.NOT_PREPARED
    private var action: b_2? = null
    private var monitor: ((Boolean, String?) -> Unit)? = null
    private var scaleType = ScaleType.ScaleToFill
    private var surface: Surface? = null
    private val videoView = TextureView(config.context).apply {
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(texture).also { if (state != PlayerState.RELEASE) mediaPlayer.setSurface(it) }
            }

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                if (state != PlayerState.RELEASE) mediaPlayer.setSurface(null)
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
            state = PlayerState.PREPARED
            it.start()
            state = PlayerState.STARTED
            action?.a()
            monitor?.invoke(true, null)
        }
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height -> action?.c(width, height, scaleType) }
        mediaPlayer.setOnCompletionListener {
            state = PlayerState.STOPPED
            action?.b()
        }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            fail("MediaPlayer error $what/$extra")
            true
        }
        config.lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun fail(message: String?) {
        if (state != PlayerState.RELEASE) state = PlayerState.STOPPED
        monitor?.invoke(false, message)
        action?.b()
    }

    /** setPlayerAction */
    fun D(action: b_2?) {
        this.action = action
    }

    /** getPlayerAction */
    fun k(): b_2? = action

    /** setMonitor: told (success, error message) for each started source. */
    fun C(monitor: ((Boolean, String?) -> Unit)?) {
        this.monitor = monitor
    }

    /** getView */
    fun o(): View? = videoView

    /** attachAlphaView */
    fun g(parent: ViewGroup) {
        if (videoView.parent == null) {
            parent.addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** detachAlphaView */
    fun h(parent: ViewGroup) {
        parent.removeView(videoView)
    }

    /** setVisibility */
    fun F(visible: Boolean) {
        videoView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** getPlayerState */
    fun m(): PlayerState = state

    /** startWithDataSource: the portrait or landscape file, as the screen is. */
    fun I(source: DataSource) {
        if (state == PlayerState.RELEASE) return
        if (!source.e()) {
            fail("invalid data source")
            return
        }
        val portrait = config.context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        scaleType = ScaleType.entries.getOrElse(if (portrait) source.portraitScale else source.landscapeScale) { ScaleType.ScaleToFill }
        try {
            mediaPlayer.reset()
            state = PlayerState.NOT_PREPARED
            mediaPlayer.setDataSource(source.a(portrait))
            mediaPlayer.isLooping = source.looping
            surface?.let { mediaPlayer.setSurface(it) }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            fail(e.message)
        }
    }

    /** stop */
    fun K() {
        if (state == PlayerState.STARTED || state == PlayerState.PAUSED) {
            mediaPlayer.stop()
            state = PlayerState.STOPPED
        }
    }

    /** resume */
    fun z() {
        if (state == PlayerState.PAUSED) {
            mediaPlayer.start()
            state = PlayerState.STARTED
        }
    }

    /** release */
    fun y() {
        if (state == PlayerState.RELEASE) return
        state = PlayerState.RELEASE
        mediaPlayer.release()
        config.lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (state == PlayerState.STARTED) {
            mediaPlayer.pause()
            state = PlayerState.PAUSED
        }
    }

    override fun onResume(owner: LifecycleOwner) = z()

    override fun onDestroy(owner: LifecycleOwner) = y()
}
