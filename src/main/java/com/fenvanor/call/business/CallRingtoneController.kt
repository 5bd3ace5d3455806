/*
 * Plays a ringtone from an app asset on a private background thread. play posts MSG_PLAY through
 * postMessage, which creates the HandlerThread and its Handler on first use. stop posts MSG_STOP
 * only if a handler exists. All MediaPlayer work runs on that thread. lock guards handler and
 * handlerThread, which callers and the worker thread both read and replace. A stop, or any
 * playback failure, quits the thread, and the next play creates a new one.
 */
package com.fenvanor.call.business

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils

/**
 * The asset is opened with AssetManager.openFd, which fails for assets stored compressed. That
 * failure lands in the catch block of playCallRingtone.
 */
class CallRingtoneController(private val assetsFileName: String) {

    private var mediaPlayer: MediaPlayer? = null
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private val lock = Any()

    /**
     * Runs inside postMessage's synchronized block. The lock is reentrant, so entering it again
     * here does not block.
     */
    private fun ensureHandlerThread() {
        synchronized(lock) {
            if (handlerThread == null) {
                val ht = HandlerThread("CallRingtoneController")
                handlerThread = ht
                ht.start()
                handler = object : Handler(ht.looper) {
                    override fun handleMessage(msg: Message) {
                        when (msg.what) {
                            MSG_PLAY -> {
                                // The Boolean boxed by play(outGoing).
                                val outGoing = msg.obj as Boolean
                                playCallRingtone(outGoing)
                            }

                            MSG_STOP -> {
                                stopPlayer()
                                // Stop also quits the thread, so a later play creates a new one; a
                                // play already queued behind the stop keeps the thread and rings.
                                synchronized(lock) { if (!hasMessages(MSG_PLAY)) releaseHandler() }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun playCallRingtone(outGoing: Boolean) {
        try {
            LogUtils.verbose("playCallRingtone isPlaying-------->${mediaPlayer?.isPlaying}")
            // A second play while ringing is ignored, so the stream type chosen by the first play
            // stays.
            if (mediaPlayer?.isPlaying == true) {
                return
            }
            // After stopPlayer the field is null and a new player is made. A surviving player is
            // reset to the idle state, which setDataSource requires.
            if (mediaPlayer != null) {
                mediaPlayer?.reset()
            } else {
                mediaPlayer = MediaPlayer()
            }

            AudioAttributes.Builder().run {
                // Outgoing calls ring on the music stream and incoming calls on the voice-call
                // stream.
                setLegacyStreamType(if (outGoing) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL)
            }.let {
                mediaPlayer?.setAudioAttributes(it.build())
            }

            mediaPlayer?.let {
                val afd: AssetFileDescriptor =
                    BaseApplication.getInstance().assets.openFd(assetsFileName)
                it.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.length
                )
                it.prepare()
                it.start()
                // The tone plays once first. On its first completion the listener restarts it and
                // turns looping on, so later passes repeat without further callbacks.
                it.setOnCompletionListener { mp ->
                    mp.start()
                    mp.isLooping = true
                }
            }
        } catch (ignore: Exception) {
            stopPlayer()
            releaseHandler()
        }
    }

    private fun releaseHandler() {
        synchronized(lock) {
            LogUtils.verbose("playCallRingtone release-------->")
            // Drops every pending message, including plays still queued, before the looper quits.
            handler?.removeCallbacksAndMessages(null)
            handlerThread?.quitSafely()
            handlerThread = null
            handler = null
        }
    }

    private fun stopPlayer() {
        mediaPlayer?.let {
            try {
                LogUtils.verbose("stopPlay  -------->")
                // Cleared first so that a completion callback cannot restart a player that is
                // being released.
                it.setOnCompletionListener(null)
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            } catch (ignore: Exception) {
            } finally {
                // Done in finally so the field is cleared even when stop or release throws.
                mediaPlayer = null
            }
        }
    }

    private fun postMessage(what: Int, obj: Any?) {
        // Holding the lock across creation and sending keeps a concurrent releaseHandler from
        // nulling the handler in between.
        synchronized(lock) {
            ensureHandlerThread()
            handler?.let {
                val msg = it.obtainMessage(what, obj)
                it.sendMessage(msg)
            }
        }
    }

    fun play(outGoing: Boolean) {
        postMessage(MSG_PLAY, outGoing)
    }

    fun stop() {
        // Sent without the lock. If no thread exists, handler is null and nothing happens.
        handler?.sendEmptyMessage(MSG_STOP)
    }

    companion object {
        private const val MSG_PLAY = 100
        private const val MSG_STOP = 101
    }
}
