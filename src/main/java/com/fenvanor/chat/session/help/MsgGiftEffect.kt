/*
 * Plays gift animations from chat messages one at a time, as SVGA or alpha-channel MP4 inside the
 * given container, or as an SVGA dialog when there is no container. Messages arrive through
 * submitMessages or through messageObserver once setObserving(true) is called. They are filtered
 * on the io executor, and each eligible gift URL goes into a locked FIFO queue; the playingSvga
 * flag lets only the first enqueuer start playback. Every end-of-effect callback calls
 * playNextPending, which either shows the next URL on the main executor or hides the container and
 * schedules the SVGA view's removal. In the chat scene the URL being shown is cached per session
 * in MsgHelper so markResumed can replay it.
 */
package com.fenvanor.chat.session.help

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.attachment.GiftsMsgAttachment
import com.fenvanor.common.alphaplayer.AlphaPlayerHelper
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.gifts.dialog.SVGAEffectDialogFragment
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGACallback
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList

/**
 * The LifecycleImpl state (isStopped, getActive, getShown) gates each step; release() tears down
 * players, views and the message subscription.
 */
class MsgGiftEffect(
    val sessionType: SessionTypeEnum?,
    val sessionId: String?,
    val fragmentManager: FragmentManager,
    private val scenes: GiftsScenes,
    lifecycleOwner: LifecycleOwner,
    private val container: FrameLayout?
):LifecycleImpl(lifecycleOwner) {

    /**
     * True from the moment an idle effect gets a URL until pollPendingUrl finds the queue empty;
     * it is read on the main thread and written from the io thread, hence volatile.
     */
    @Volatile
    private var playingSvga = false
    private var observing = false
    /**
     * True exactly while svgaView exists and is added to the container; parse callbacks also check
     * it to ignore results after teardown.
     */
    private var svgaViewReady = false
    private var svgaView: SVGAImageView? = null
    /**
     * Created once with the first SVGA view and reused: posted 10 s after the queue empties, and
     * removed again when another SVGA starts.
     */
    private var destroyTask: Runnable? = null
    private var playerController: PlayerController? = null
    private val pendingSvgaUrls = LinkedList<String>()
    private val messageObserver =
        Observer<List<IMMessage>> { messages -> if (!messages.isNullOrEmpty()) submitMessages(messages) }

    private val isChatScene get() = scenes == GiftsScenes.CHAT

    /**
     * Two cases are accepted. A message from this effect's own session must carry a
     * GiftsMsgAttachment; in the chat scene eventType 1 is skipped, and team sessions also need
     * attachment.play. An effect built with a null session in the VIDEO_CALL scene takes only
     * eventType 1 gifts from any session. With onlyOneGift, iteration stops after the first
     * matching attachment, even if enqueueGift dropped it.
     */
    fun submitMessages(messages: List<IMMessage>?, onlyOneGift: Boolean = false) {
        if (isStopped()) return
        AppExecutors.getInstance().ioExecutor.execute {
            if (isStopped()) return@execute
            // asReversed walks the batch from last to first. For a batch [a, b, c], c is handled
            // first, so with onlyOneGift only c's gift is considered.
            messages?.takeIf { it.isNotEmpty() }?.asReversed()?.forEach { message ->
                if (isStopped()) return@execute
                when {
                    sessionType == message.sessionType && sessionId == message.sessionId -> {
                        when (val attachment = message.attachment) {
                            is GiftsMsgAttachment -> {
                                // 单聊界面/收到视频通话礼物消息(eventType = 1 视频礼物) - 不处理
                                if (scenes == GiftsScenes.CHAT && attachment.eventType == 1) {
                                    LogUtils.v("当前是单聊界面，接收到的是视频通话礼物消息，不处理==>")
                                    return@forEach
                                }
                                if (sessionType == SessionTypeEnum.Team) {
                                    if (!attachment.play) return@forEach
                                    enqueueGift(attachment)
                                } else {
                                    enqueueGift(attachment)
                                }
                                if (onlyOneGift) {
                                    LogUtils.v("从消息未读数获取的数据，只播放一个礼物动效=------------>")
                                    return@execute
                                }
                            }
                        }
                    }

                    sessionId == null && sessionType == null -> {
                        if (scenes == GiftsScenes.VIDEO_CALL) {//视频通话
                            when (val attachment = message.attachment) {
                                is GiftsMsgAttachment -> {
                                    if (attachment.eventType == 1) {
                                        LogUtils.v("视频通话场景 =======>")
                                        enqueueGift(attachment)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attachments without a giftBean, or whose isAvgView is not 1, are dropped silently.
     */
    private fun enqueueGift(attachment: GiftsMsgAttachment) {
        val gift = attachment.giftBean ?: return
        //是否支持SVGA
        if (gift.isAvgView != 1) return
        enqueueUrl(gift.url)

    }

    private fun enqueueUrl(url: String) {
        // Adding the URL and the test-and-set of playingSvga share one lock. If two threads
        // enqueue at once, only the one that read false starts playback; the other URL waits for a
        // finish callback to poll it.
        val wasPlaying = synchronized(pendingSvgaUrls) {
            pendingSvgaUrls.add(url)
            playingSvga.also { playingSvga = true }
        }
        LogUtils.v("addGiftsMsg  mIsPlayingSVGA=$wasPlaying====$url")
        if (wasPlaying) return
        playNextPending()
    }


    /**
     * Runs on the io thread from enqueueUrl and on the main thread from callbacks. When inactive,
     * it clears the flag without polling, so queued URLs survive until markResumed restarts
     * playback.
     */
    private fun playNextPending() {
        if (!getActive()) {
            playingSvga = false
            return
        }
        val pendingUrl = pollPendingUrl()
        if (pendingUrl == null) {
            LogUtils.v("没有礼物svga可播放=======>")
            AppExecutors.getInstance().mainExecutor.execute {
                if (isStopped()) return@execute
                destroyTask?.let {
                    LogUtils.v("发送延时任务 移除svga view--->")
                    // Removing before posting keeps a single pending removal and restarts the
                    // 10-second countdown.
                    container?.removeCallbacks(it)
                    container?.postDelayed(it, 10_000)
                }
                container?.visibility = View.GONE
            }
        } else {
            AppExecutors.getInstance().mainExecutor.execute {
                if (isStopped()) return@execute
                playSvgaEffect(pendingUrl)
            }
        }
    }
    private fun pollPendingUrl(): String? = synchronized(pendingSvgaUrls) {
        // The flag is updated inside the same lock as the poll, so a racing enqueueUrl sees false
        // only after the queue was found empty.
        pendingSvgaUrls.pollFirst().also { playingSvga = it != null }
    }

    /**
     * Without a container, only .svga URLs are shown, in a dialog that reports its end through
     * DialogCallback.onDestroy. Any other URL is skipped.
     */
    private fun playSvgaEffect(url: String) {
        container?.let { showEffectInContainer(it, url) } ?: run {
            if (url.endsWith(".svga")) {
                val dialog = SVGAEffectDialogFragment.newInstance(url)
                dialog.setCallback(DialogCallback(dialog, this))
                LogUtils.v("show=======>")
                dialog.show(fragmentManager, "SVGAEffectDialogFragment")
            } else {
                playNextPending()
            }
        }
    }

    /**
     * The format is chosen by suffix. For .mp4 the alpha player is created lazily. For .svga a
     * full-size, single-loop SVGAImageView is created on first use, or the pending removal of the
     * existing view is cancelled. Any other suffix skips to the next item.
     */
    private fun showEffectInContainer(container: FrameLayout, url: String) {
        val isMp4 = url.endsWith(".mp4")
        if (isMp4) {
            ensurePlayer(container)
        }
        val isSvga = url.endsWith(".svga")
        if (isSvga) {
            if (!svgaViewReady) {
                if (destroyTask == null) {
                    destroyTask = Runnable {
                        LogUtils.v("延时 释放svga view------->${isStopped()}")
                        if (isStopped()) return@Runnable
                        destroySvgaView()
                    }
                }
                svgaViewReady = true
                svgaView = SVGAImageView(container.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    loops = 1
                    container.addView(this)
                    callback = object : SVGACallback {
                        // Lets removeCachedGift run once per playback, on the first frame;
                        // onFinished resets it for the next item.
                        private var started = false
                        override fun onPause() {}
                        override fun onRepeat() {}
                        override fun onFinished() {
                            started = false
                            LogUtils.v("onFinished======>")
                            playNextPending()
                        }
                        override fun onStep(frame: Int, percentage: Double) {
                            if (!started) {
                                started = true
                                removeCachedGift()
                            }
                        }
                    }
                }
            } else {
                cancelDestroyTask()
            }
        }

        if (isSvga || isMp4) {
            // In the chat scene the URL is cached for this session before playing, so it can be
            // replayed if the screen goes away mid-effect. It is removed again on the first frame
            // or on startAction.
            if(isChatScene && sessionId != null) {
                MsgHelper.instance.put(sessionId, url)
            }
            playUrl(url)
        } else {
            playNextPending()
        }

    }

    private fun ensurePlayer(container: FrameLayout) {
        if (playerController == null) {
            // Created once per effect; its listener holds the host weakly.
            playerController = AlphaPlayerHelper.createController(container, getOwner(), AlphaActionListener(this))
        }
    }

    /**
     * The queue advances only from onDestroy; skip, load failure and dismissal just dismiss the
     * dialog.
     */
    private class DialogCallback(
        private val dialog: SVGAEffectDialogFragment,
        private val host: MsgGiftEffect,
    ) : SVGAEffectDialogFragment.EffectCallback {
        override fun onDestroy() {
            LogUtils.v("onDestroy======>")
            host.playNextPending()
        }

        override fun onProgress(frame: Int, percentage: Double) {}
        override fun onSkipRequested() {
            LogUtils.v("onCompleted======>")
            dialog.dismissAllowingStateLoss()
        }

        override fun onLoadFailed() {
            LogUtils.v("onError======>")
            dialog.dismissAllowingStateLoss()
        }

        override fun onDismissed() {
            LogUtils.v("onUserClose======>")
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * startAction shows the container and drops the cached URL; endAction hides the container and
     * plays the next item.
     */
    private inner class AlphaActionListener(host: MsgGiftEffect) : IPlayerAction {
        private val host = WeakReference<MsgGiftEffect?>(host)
        override fun startAction() {
            LogUtils.v("startAction======>")
            host.get()?.showAndPrepareEffect()
        }

        override fun endAction() {
            LogUtils.v("endAction======>")
            host.get()?.hideContainerAndContinue()
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {
            LogUtils.v("onVideoSizeChanged======" + "videoWidth=" + videoWidth + ";videoHeight=" + videoHeight)
        }
    }

    private fun showAndPrepareEffect() {
        if (isStopped()) return
        container?.visibility = View.VISIBLE
        removeCachedGift()
    }

    private fun hideContainerAndContinue() {
        if (isStopped()) return
        container?.visibility = View.GONE
        playNextPending()
    }

    /**
     * Keeps only the newest queued URL in MsgHelper for the chat scene and drops the rest; for
     * example, a queue [u1, u2, u3] leaves u3 cached. It also unsubscribes from messages and
     * clears destroyTask, so a later SVGA builds a fresh one.
     */
    override fun release() {
        super.release()
        container?.let { playerController?.detachAlphaView(it) }
        playerController?.release()
        if(isChatScene) {
            synchronized(pendingSvgaUrls) {
                val i = pendingSvgaUrls.pollLast()
                i?.let {
                    sessionId?.let {
                        MsgHelper.instance.put(sessionId, i)
                    }
                }
                pendingSvgaUrls.clear()
            }
        }
        destroySvgaView()
        setObserving(false)
        playingSvga = false
        destroyTask = null
    }

    override fun markResumed() {
        super.markResumed()
        // Only on the first resume is the session's cached URL taken out of MsgHelper and queued.
        // That enqueue sets playingSvga, so the idle check below then does nothing.
        if(!getShown()) {
            setShown(true)
            sessionId?.let {
                MsgHelper.instance.remove(sessionId)?.let {
                    enqueueUrl(it)
                }
            }
        }
        if (!playingSvga) {
            playNextPending()
        }
    }

    /**
     * Held weakly so a slow parse doesn't keep a released effect alive.
     */
    private inner class SvgaParseCallback(host: MsgGiftEffect) : SVGAParser.ParseCompletion {
        private val host = WeakReference<MsgGiftEffect?>(host)
        override fun onComplete(videoItem: SVGAVideoEntity) {
            this.host.get()?.playSvgaVideo(videoItem)
        }

        override fun onError() {
            this.host.get()?.skipToNextEffect()
        }
    }

    /**
     * MP4 shows the container right away and hands the URL to the alpha player. SVGA parsing is
     * asynchronous and ends in playSvgaVideo or skipToNextEffect.
     */
    private fun playUrl(url: String) {
        if (url.endsWith(".mp4")) {
            container?.visibility = View.VISIBLE
            playerController?.let {
                AlphaPlayerHelper.prepareAndPlay(it, url)
            }
        } else {
            val parser = SVGAParser.shareParser()
            // A string starting with "http" is loaded as a URL. Anything else goes to decodeFromAssets() as a
            // local name. A malformed URL skips to the next item instead of stalling the queue.
            if (url.startsWith("http")) {
                try {
                    parser.decodeFromURL(URL(url), SvgaParseCallback(this))
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    skipToNextEffect()
                }
            } else {
                parser.decodeFromAssets(url, SvgaParseCallback(this))
            }
        }
    }

    /**
     * Ignored after stop or after the SVGA view is torn down, so a late parse error doesn't
     * restart the queue.
     */
    private fun skipToNextEffect() {
        if (isStopped() || !svgaViewReady) return
        playNextPending()
    }

    private fun playSvgaVideo(videoEntity: SVGAVideoEntity) {
        val view = svgaView
        // A parse result that arrives after stop or teardown is passed to clear() instead of being
        // shown.
        if (isStopped() || !svgaViewReady || view == null) {
            videoEntity.clear()
            return
        }
        container?.visibility = View.VISIBLE
        view.setVideoItem(videoEntity)
        view.startAnimation()
    }

    /**
     * 设置是否订阅消息服务
     */
    fun setObserving(observing: Boolean) {
        // Registers or unregisters only on a real change, so repeated calls never subscribe the
        // observer twice.
        if (this.observing != observing) {
            this.observing = observing
            ChatMessageHelper.getMsgServiceObserve().observeReceiveMessage(messageObserver, observing)
        }
    }

    private fun cancelDestroyTask() {
        val task = destroyTask ?: return
        LogUtils.v("removeDestroyTask--->")
        container?.removeCallbacks(task)
    }

    /**
     * Only the chat scene caches URLs, so other scenes have nothing to remove.
     */
    private fun removeCachedGift() {
        if (!isChatScene) return
        sessionId?.let { MsgHelper.instance.remove(it) }
    }

    /**
     * The callback is detached before stopAnimation, so no later callback from this view reaches
     * playNextPending.
     */
    private fun destroySvgaView() {
        if (!svgaViewReady) return
        LogUtils.v("destroySVGAView--->")
        cancelDestroyTask()
        svgaView?.let { view ->
            view.callback = null
            view.stopAnimation()
            view.clear()
            container?.removeView(view)
        }
        svgaView = null
        svgaViewReady = false
    }
}
