/*
 * A FrameLayout that records a voice clip of at most 15 seconds and plays it back, all from one
 * button. What a tap does depends on state. In idle it asks for the microphone permission and, if
 * granted, starts recording. While recording it completes the clip. When recorded it plays the
 * clip if the player is ready, and while playing it pauses. The recorder's callbacks set audioPath
 * and duration, move the state, start or stop an RxJava countdown that drives the progress bar,
 * and pass each event on to an optional OnAudioRecordListener. onFinishInflate must run before
 * anything else, because it adds the layout that mBinding binds to. Owners call reset,
 * stopAndGetPath and release.
 */
package com.fenvanor.mine.view

import android.view.View
import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.hjq.permissions.XXPermissions
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.player.PlaybackController
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.mine.R
import com.fenvanor.mine.databinding.MineViewAudioTopicBinding
import com.fenvanor.ui.setOnViewClick
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 音频聊天话题view
 */
class AudioTopicView @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs), IAudioRecordCallback {

    /**
     * Mirrors IAudioRecordCallback. onStateChanged also receives each value passed to updateState,
     * 0 to 4.
     */
    interface OnAudioRecordListener {
        fun onStateChanged(state: Int)
        fun onRecordReady()
        fun onRecordStart(file: File?, recordType: RecordType?)
        fun onRecordSuccess(file: File?, length: Long, recordType: RecordType?)
        fun onRecordFail()
        fun onRecordCancel()
        fun onRecordReachedMaxTime(maxTime: Int)
    }

    private val mBinding by lazy {
        // Binds to the root of the layout added in onFinishInflate. Any access before that fails
        // on the !!.
        MineViewAudioTopicBinding.bind(findViewById<View>(R.id.cl_root_view_common)!!)
    }

    private var listener: OnAudioRecordListener? = null


    /**
     * The limit in seconds, given both to the recorder and to the countdown started in
     * onRecordStart.
     */
    private val maxTime = 15
    /**
     * Created on first use with this view as its callback, so the recorder's events arrive in the
     * onRecord methods below.
     */
    private val audioRecorder: AudioRecorder by lazy {
        AudioRecorder(
            context,
            RecordType.AAC,
            maxTime,
            this
        )
    }

    /**
     * Recording starts only when every requested permission is granted. On denial, state stays 0
     * and the button can be tapped again.
     */
    private fun requestRecordPermission() {

        XXPermissions.with(getContext())
            .permission(Manifest.permission.RECORD_AUDIO)
            .request { _, allGranted ->

                LogUtils.verbose("----------all=$allGranted")
                if (allGranted) {
                    LogUtils.verbose("startRecord ==")
                    audioRecorder.startRecord()
                }

            }
    }

    /******* 播放  */

    private val exoMediaPlay by lazy {
        PlaybackController(
            context
        )
    }

    fun setOnAudioRecordListener(onAudioRecordListener: OnAudioRecordListener) {
        this.listener = onAudioRecordListener
    }

    private var audioPath: String? = null
    /**
     * Length of the accepted clip in milliseconds. It is set to 0 when a recording starts and read
     * by audioTime.
     */
    private var duration: Int = 0
    // 0 idle, 1 recording, 2 recorded, 3 record failed, 4 playing
    private var state: Int = 0

    /**
     * Kept so that the running countdown can be disposed before a new one starts and when
     * recording finishes.
     */
    private var countdownDisposable: Disposable? = null


    private fun cancelCountdown() {
        if(countdownDisposable!=null){
            LogUtils.verbose("cancelAnswerCountdown======>")
            countdownDisposable?.dispose()
            countdownDisposable = null
        }
    }
    fun startCountdown(time:Int) {
        cancelCountdown()

        // Emits the values 1 through time+1, one per second, after a one-second delay, then
        // completes. For time 15 that is 1 to 16.
        countdownDisposable = Flowable.intervalRange(
            1,
            (time + 1).toLong(),
            1,
            1,
            TimeUnit.SECONDS
        )
            .onBackpressureDrop()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ timer: Long ->
                val timerValue = time - timer

                // Ticks update the UI only while recording. Tick 3 of 15 sets the progress to
                // 3*100/15 = 20 and the text to 00:03.
                if(state == 1){
                    val progress = timer * 100 / time
                    mBinding.pbIng.progress = progress.toInt()
                    mBinding.tvTime.text = formatSeconds(timer.toInt())
                }
                LogUtils.verbose("startCountdown-----timer=$timer; val =$timerValue")

            }, { throwable: Throwable ->
                cancelCountdown()

                throwable.printStackTrace()
                LogUtils.info("startAnswerCountdown-----error=" + throwable)

            }) {
                // On completion, if still recording, the bar is set to 100 and the text to the
                // full limit.
                if(state == 1){
                    mBinding.pbIng.progress = 100
                    mBinding.tvTime.text = formatSeconds(time)
                }
                LogUtils.verbose("startAnswerCountdown====onComplete")
            }
    }
    /**
     * The state is stored and reported before the views change. The groups are shown using this
     * view's own visibility instead of VISIBLE.
     */
    private fun updateState(state: Int) {
        this.state = state
        listener?.onStateChanged(this.state)

        when (state) {
            0 -> {

                mBinding.ivInitMic.apply { setImageResource(R.drawable.mine_d_mic) }

                mBinding.groupInit.visibility = this.visibility
                mBinding.groupIng.visibility = GONE
                mBinding.tvTime.visibility = INVISIBLE
                mBinding.tvTime.text = "00:00"
                mBinding.tvDes.text = context.getString(R.string.mine_audio_Click_Record)

            }
            1 -> {
                mBinding.groupInit.visibility = GONE
                mBinding.groupIng.visibility = this.visibility
                mBinding.tvDes.text = context.getString(R.string.mine_audio_Record_ing)
                mBinding.tvTime.visibility = VISIBLE
            }
            // Recorded (2) and failed (3) look the same, but initEvents gives state 3 no branch,
            // so taps are ignored until reset.
            2, 3 -> {
                mBinding.groupInit.visibility = this.visibility
                mBinding.groupIng.visibility = GONE
                mBinding.ivInitMic.setImageResource(R.drawable.mine_d_play)
                mBinding.tvDes.text = ""
                mBinding.tvTime.visibility = VISIBLE
            }
            4 -> {
                mBinding.groupInit.visibility = this.visibility
                mBinding.groupIng.visibility = GONE
                mBinding.ivInitMic.setImageResource(R.drawable.mine_d_stop)
                mBinding.tvDes.text = ""
                mBinding.tvTime.visibility = VISIBLE
            }
        }
    }

    /**
     * The flag is passed to completeRecord, and the countdown is disposed either way. reset,
     * release and stopAndGetPath pass true; the button passes false.
     */
    private fun finishRecord(cancle: Boolean) {
        LogUtils.verbose("finishedRecord ==$cancle")
        audioRecorder.completeRecord(cancle)
        cancelCountdown()
    }


    private fun prepareLayout() {

    }


    private fun initEvents() {

        mBinding.ivBtn.setOnViewClick {
            when (state) {
                0 -> {
                    requestRecordPermission()
                }

                1 -> {
                    finishRecord(false)
                }

                2
                -> {
                    audioPath?.let {
                        // Playback starts only if the player is ready. Otherwise the tap does
                        // nothing and the state stays 2.
                        if (exoMediaPlay.isReady) {
                            playVideo(it)
                            updateState(4)
                        }
                    }

                }

                4 -> {
                    // If nothing is playing, the tap is ignored and the state stays 4.
                    if (exoMediaPlay.isPlaying) {
                        exoMediaPlay.pause()
                        updateState(2)
                    }

                }

            }
        }

        exoMediaPlay.setPlaybackListener(object : PlaybackController.PlaybackListener {
            override fun onPlaybackStarted() {
            }

            // Returns to recorded when the clip ends, so the next tap plays it again.
            override fun onCompletion() {

                LogUtils.verbose("exoMediaPlay.onCompletion ==")

                updateState(2)

            }

            override fun onError(what: Int, extra: Int, e: java.lang.Exception?): Boolean {
                return false
            }

            override fun onBufferingEnd() {
            }

            // Pausing as soon as the clip is prepared holds it until the button's play branch
            // calls play.
            override fun onPrepared() {
                LogUtils.verbose("exoMediaPlay.onPrepared ==")
                exoMediaPlay.pause()
            }

            override fun onProgressUpdate(current: Long, duration: Long) {

                LogUtils.verbose("exoMediaPlay.onProgressUpdate ==$current")

                // Shows the playback position in the time label; for example, 7,400 ms shows as
                // 00:07.
                mBinding.tvTime.text = formatTime(current)
            }

            override fun onStateChanged(state: Int) {

                LogUtils.verbose("exoMediaPlay.onStateChanged ==$state")
            }

            override fun onPlayStateChanged(state: Int) {

                LogUtils.verbose("exoMediaPlay.onPlayStateChange ==$state")
            }

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                rotation: Int,
                ratio: Float
            ) {
            }

            override fun onInfo(what: Int, extra: Int): Boolean {
                return false
            }
        })


    }

    private fun resetState() {
        updateState(0)
    }

    /**
     * Whole seconds, truncated: 14,800 ms gives 14.
     */
    val audioTime: Int
        get() = duration / 1000
    /**
     * Only pads the seconds: 5 gives 00:05 and 12 gives 00:12.
     */
    private fun formatSeconds(second: Int): String {
        return if (second > 9) {
            "00:$second"
        } else {
            "00:0$second"
        }

    }

    /**
     * Truncates to whole seconds before formatting: 9,999 ms gives 00:09.
     */
    private fun formatTime(millis: Long): String {
        val second = millis / 1000
        return if (second > 9) {
            "00:$second"
        } else {
            "00:0$second"
        }

    }


    private fun playVideo(path: String) {

        LogUtils.verbose("playVideo----------->path=$path")
        LogUtils.verbose("exoMediaPlay.isPlayable----------->==" + exoMediaPlay.isReady)
        if (exoMediaPlay.isReady) {
            exoMediaPlay.play()
        }


    }
    /**
     * Loads the clip into the player without looping. A null path leaves the player untouched.
     */
    private fun preparePlayback(path: String?) {

        LogUtils.verbose("playVideo----------->path=$path")
        LogUtils.verbose("exoMediaPlay.isPlayable----------->==" + exoMediaPlay.isReady)
        path?.let {
            exoMediaPlay.setUrl(it)
            exoMediaPlay.setLooping(false)
            exoMediaPlay.resume()

        }


    }

    /**
     * Cancels any recording and stops the player before setting state 0, so the listener hears
     * state 0 last. audioPath becomes "", not null.
     */
    fun reset() {
        audioPath = ""
        mBinding.pbIng.progress = 0
        finishRecord(true)

        exoMediaPlay.halt()

        resetState()
    }

    /**
     * Tears down both the recorder and the player, so recording and playback cannot be used
     * afterwards.
     */
    fun release() {
        finishRecord(true)
        audioRecorder.destroyAudioRecorder()
        exoMediaPlay.halt()
        exoMediaPlay.release()
    }

    /**
     * A recording in progress is cancelled, not completed, and its path is cleared.
     */
    fun stopAndGetPath():String?{

        if(audioRecorder.isRecording){
            finishRecord(true)
            audioPath = ""
        }
        // Playback is halted too. The returned value is null if nothing was ever recorded, ""
        // after a cancel, reset or failure, and otherwise the path of the file.
        if(exoMediaPlay.isPlaying){
            exoMediaPlay.halt()
        }
        return audioPath

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated with no parent and added after removeAllViews, so this layout is the only
        // child. resetState and initEvents need it in place.
        val view = LayoutInflater.from(context).inflate(R.layout.mine_view_audio_topic, null)
        removeAllViews()
        addView(view)
        resetState()
        prepareLayout()
        initEvents()
    }

    override fun onRecordReady() {
        LogUtils.verbose("onRecordReady ==")
        listener?.onRecordReady()
    }

    override fun onRecordCancel() {
        LogUtils.verbose("onRecordCancel ==")
        listener?.onRecordCancel()
    }

    override fun onRecordFail() {
        LogUtils.verbose("onRecordFail ==")
        // A failed recording drops its path and moves to state 3.
        audioPath = ""
        listener?.onRecordFail()
        updateState(3)
    }

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        LogUtils.verbose("onRecordStart ==" + audioFile?.absolutePath)
        // The path is taken now, so onRecordReachedMaxTime can prepare playback without receiving
        // a file.
        audioPath = audioFile?.absolutePath
        duration = 0
        listener?.onRecordStart(audioFile, recordType)
        updateState(1)
        startCountdown(maxTime)

    }

    override fun onRecordSuccess(audioFile: File?, length: Long, recordType: RecordType?) {
        LogUtils.verbose("onRecordSuccess ==")

        // Clips under 2000 ms are discarded through reset with a toast. For example, 1,500 ms is
        // reset and 2,000 ms is kept.
        if (length < 2000) {
            reset()
            ToastUtils.showToast(context.getString(R.string.mine_audio_short))
        } else {
            audioPath = audioFile?.absolutePath
            duration = length.toInt()
            listener?.onRecordSuccess(audioFile, length, recordType)
            updateState(2)

            preparePlayback(audioPath)
        }

    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        LogUtils.verbose("onRecordReachedMaxTime ==$maxTime")
        // Reaching the limit goes straight to recorded. With maxTime 15, duration becomes 15,000
        // and audioTime returns 15.
        updateState(2)
        // Stores maxTime, reported in seconds, as milliseconds.
        duration = maxTime * 1000
        preparePlayback(audioPath)

        listener?.onRecordReachedMaxTime(maxTime)
    }

}
