/*
 * Queues gift animation paths and plays them one at a time inside the container. Paths ending in
 * .mp4 go to an alpha-video player controller, and all other paths go to an SVGA view. addGiftSvga
 * appends to svgaQueue and, when nothing is flagged as playing, calls playNextGift; that polls the
 * head and routes it through startPlay, setupPlay and playMedia. SVGA items are decoded by
 * SVGAParser and come back through SvgaLoadCallback to playEntity. The SVGA onFinished callback
 * and the player's endAction both call playNextGift again, so the chain runs until the queue is
 * empty. isPlaying and isDestroyed are shared by all these paths: onDestroy sets isDestroyed and
 * releases the renderers, and onResume clears it.
 */
package com.fenvanor.live.ui.module.view

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.alphaplayer.AlphaPlayerHelper
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList

class GiftSvgaEffectView(
    private val containerView: FrameLayout,
    private val lifecycleOwner: LifecycleOwner
) : LiveBaseView(containerView) {

    /**
     * Set by onDestroy and cleared by onResume; playback callbacks check it so late completions do
     * not show views after teardown.
     */
    private var isDestroyed = false
    /**
     * True while a queued item is in flight; addGiftSvga reads it to avoid starting a second
     * chain, and it is reset whenever the queue runs dry, pauses or is released.
     */
    @Volatile
    private var isPlaying = false

    private var svgaView: SVGAImageView? = null
    private var playerController: PlayerController? = null
    /**
     * FIFO of pending paths; addGiftSvga and pollNextSvga touch it only while holding its monitor.
     */
    private val svgaQueue: LinkedList<String> = LinkedList()
    private val parser: SVGAParser = SVGAParser(containerView.context)

    private fun loadSvgaInBackground(svgaPath: String) {
        if (svgaView == null) {
            // The item cannot be parsed, so the queue moves on to the next one.
            playNextGift()
            return
        }
        // The decode request is posted to the app's main executor; the parser reports back through
        // SvgaLoadCallback, which holds this view weakly.
        AppExecutors.getInstance().mainExecutor.execute {
            // Any path beginning with "http", https included, is decoded as a remote URL;
            // everything else is opened as a local file path.
            if (svgaPath.startsWith("http")) {
                try {
                    parser.decodeFromURL(URL(svgaPath), SvgaLoadCallback(this))
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    // playNext advances only while the view is alive and an SVGA view exists;
                    // otherwise the chain stops here.
                    playNext()
                }
            } else {
                try {
                    parser.decodeFromInputStream(
                        FileInputStream(svgaPath), svgaPath, SvgaLoadCallback(this),
                        true, "", true
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An unreadable local file skips to the next queued item.
                    playNext()
                }
            }
        }
    }

    private fun playMedia(svgaPath: String) {
        // Only the .mp4 suffix selects the alpha player; if no controller exists the call is
        // skipped.
        if (svgaPath.endsWith(".mp4")) {
            containerView.visibility = View.VISIBLE
            playerController?.let {
                AlphaPlayerHelper.prepareAndPlay(it, svgaPath)
            }
        } else {
            loadSvgaInBackground(svgaPath)
        }
    }

    private fun startPlay(url: String) {
        setupPlay(containerView, url)
    }

    private fun setupPlay(view: FrameLayout, svgaUrl: String) {
        LogUtils.verbose("setupPlaySVGAView=======>svgaPath=$svgaUrl")
        // The matching renderer is created lazily before playback. A path with neither suffix
        // creates nothing, so it plays only if an SVGA view survives from earlier; otherwise
        // loadSvgaInBackground skips it.
        if (svgaUrl.endsWith(".mp4")) initPlayer()
        if (svgaUrl.endsWith(".svga")) createSvgaView()
        playMedia(svgaUrl)
    }

    private fun destroySvgaView() {
        // Returns early when there is no view, so repeated release calls are harmless.
        if (svgaView == null) return
        LogUtils.verbose("destroySVGAView--->")
        svgaView?.let {
            // The callback is detached before the animation is stopped, so this teardown does not
            // report through onFinished and advance the queue.
            it.setCallback(null)
            if (it.drawable is BitmapDrawable) {
                (it.drawable as BitmapDrawable).bitmap.recycle()
            }
            it.stopAnimation()
            it.clear()
            containerView.visibility = View.GONE
            containerView.removeView(it)
        }
        // Clearing the reference lets createSvgaView build a fresh view for the next .svga item.
        svgaView = null
    }

    private fun initPlayer() {
        // The controller is built once and reused for every later .mp4 item until release nulls
        // it.
        if (playerController == null) {
            playerController = AlphaPlayerHelper.createController(
                containerView, lifecycleOwner,
                object : IPlayerAction {
                    override fun startAction() {
                        if (isDestroyed) return
                        playerController?.getView()?.visibility = View.VISIBLE
                        containerView.visibility = View.VISIBLE
                    }
                    override fun endAction() {
                        if (isDestroyed) return
                        playerController?.getView()?.visibility = View.GONE
                        containerView.visibility = View.GONE
                        // The end of a video advances the queue, matching onFinished on the SVGA
                        // side.
                        playNextGift()
                    }
                    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {}
                }
            )
        }
    }

    private fun createSvgaView() {
        // An existing view is reused; only its video item changes between gifts.
        if (svgaView != null) return
        svgaView = SVGAImageView(containerView.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Each item plays once; onFinished() then advances the queue.
            loops = 1
        }
        containerView.addView(svgaView)
        svgaView?.setCallback(object : SVGACallback {
            private var mDidEnd = false
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onRepeat() {}
            override fun onFinished() {
                mDidEnd = false
                LogUtils.verbose("onFinished======>")
                playNextGift()
            }
            override fun onPause() {}
        })
    }

    private fun playEntity(videoItem: SVGAVideoEntity) {
        // A parse that finishes after destroy, or after the view was removed, has its decoded
        // entity cleared instead of shown.
        if (isDestroyed) {
            videoItem.clear()
            return
        }
        if (svgaView == null) {
            videoItem.clear()
            return
        }
        containerView.visibility = View.VISIBLE
        svgaView?.setVideoItem(videoItem)
        svgaView?.startAnimation()
    }

    private fun playNext() {
        // Used by the error paths, so a failure after teardown does not restart the chain.
        if (isDestroyed || svgaView == null) return
        playNextGift()
    }

    private fun pollNextSvga(): String? {
        synchronized(svgaQueue) {
            return svgaQueue.pollFirst()
        }
    }

    private fun playNextGift() {
        // When the host is paused or destroyed, the chain stops but queued items stay; the next
        // addGiftSvga restarts from the head.
        if (!isResumed() || isDestroyed) {
            isPlaying = false
            hideAll()
            return
        }
        val next = pollNextSvga()
        if (next != null) {
            isPlaying = true
            startPlay(next)
        } else {
            isPlaying = false
            LogUtils.verbose("没有礼物svga可播放=======>")
            // Hiding is posted to the main executor rather than run inline.
            AppExecutors.getInstance().mainExecutor.execute({ hideAll() })
        }
    }

    private fun hideAll() {
        svgaView?.visibility = View.GONE
        playerController?.getView()?.visibility = View.GONE
        containerView.visibility = View.GONE
    }

    /**
     * Empties the queue, removes the SVGA view and detaches the controller; isPlaying is reset so
     * a later addGiftSvga starts a new chain with fresh renderers.
     */
    fun release() {
        svgaQueue.clear()
        destroySvgaView()
        if (playerController != null) {
            AlphaPlayerHelper.detachAndRelease(playerController!!, containerView)
        }
        isPlaying = false
        playerController = null
    }

    fun stopPlayback(immediate: Boolean) {
        svgaQueue.clear()
        // An immediate stop halts and hides both renderers; otherwise only the queue is emptied
        // and the controller's resume is called.
        if (immediate) {
            playerController?.stop()
            svgaView?.visibility = View.GONE
            playerController?.getView()?.visibility = View.GONE
            svgaView?.stopAnimation()
        } else {
            playerController?.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        svgaQueue.clear()
        // The queue is cleared on every call, but release runs only once until onResume clears the
        // flag.
        if (isDestroyed) return
        isDestroyed = true
        this.release()
    }

    override fun onResume() {
        super.onResume()
        isDestroyed = false
    }

    fun addGiftSvga(svgaUrl: String) {
        // Empty paths are dropped. Example: with an empty queue and isPlaying false, adding
        // "a.svga" plays it at once; a second add while it plays only enqueues and waits for
        // onFinished.
        if (svgaUrl.isEmpty()) return
        synchronized(svgaQueue) {
            svgaQueue.add(svgaUrl)
        }
        LogUtils.verbose("addGiftsMsg  mIsPlayingSVGA=" + isPlaying + "====" + svgaUrl)
        if (isPlaying) return
        playNextGift()
    }

    // Holds the effect view weakly so a pending parse does not keep it alive
    private inner class SvgaLoadCallback(owner: GiftSvgaEffectView) : SVGAParser.ParseCompletion {
        private val ownerRef = WeakReference(owner)

        override fun onError() {
            ownerRef.get()?.playNext()
        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
            // The container and view are made visible only while this view is alive and still has
            // an SVGA view.
            if (!isDestroyed && svgaView != null) {
                containerView.visibility = View.VISIBLE
                svgaView?.visibility = View.VISIBLE
            }
            ownerRef.get()?.playEntity(videoItem)
        }
    }
}
