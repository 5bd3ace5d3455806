package com.fenvanor.chat.session.module.input

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.Emotion
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.emj.EmjViewPager2
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.nim.ui.emoji.EmojiResolver
import com.hjq.permissions.XXPermissions
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.fenvanor.nim.mention.AitHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MemberPushOption
import java.io.File

/**
 * The input area of a chat screen: the edit box and send button, voice (hold to talk), the emoji
 * and "+" panels, the picture button (through the callback's picker), video call, gifts (a red
 * packet in team chats) and the intimacy locks; composed messages go to the callback, which shows
 * and sends them.
 */
class InputPanel(private val fragment: Fragment) : DefaultLifecycleObserver {
    private var binding: ChatFragmentMsgBinding? = null
    private var callback: SessionCallback? = null
    private var sessionId: String = ""
    private var sessionType: SessionTypeEnum = SessionTypeEnum.P2P
    /** Team chats: the title of the @ push, and the members @-mentioned in the text being typed, by name. */
    private var aitCustomName: String? = null
    private val aitMembers = LinkedHashMap<String, String>()
    private var recorder: AudioRecorder? = null
    /** The finger is on the hold-to-talk bar; it moved above the bar (release cancels). */
    private var holding = false
    private var cancelRecord = false

    fun init(
        fragment: Fragment, binding: ChatFragmentMsgBinding, sessionId: String, myUid: String?,
        sessionType: SessionTypeEnum, callback: SessionCallback
    ) {
        this.binding = binding
        this.sessionId = sessionId
        this.sessionType = sessionType
        this.callback = callback
        binding.chatFragInputSendIv.setOnClickListener { sendText() }
        binding.chatFragExtPicIv.setOnClickListener { callback.clearUnread() }
        binding.chatFragExtEmjKeyboardIv.setOnClickListener { togglePanel(binding.chatPanelEmj) }
        binding.chatFragExtAddIv.setOnClickListener { togglePanel(binding.chatPanelAdd) }
        binding.chatFragExtVideoIv.setOnClickListener { AppRouter.getCallService().startCall(sessionId, TriggerScene.P2P_CHAT_PAGE) }
        binding.chatFragExtGiftsIv.setOnClickListener {
            if (sessionType == SessionTypeEnum.Team) callback.onRecallFailed() else callback.onReload()
        }
        binding.chatFragMsgInputVoiceIv.setOnClickListener { toggleVoiceInput() }
        binding.chatFragMsgInputVoiceTv.setOnTouchListener { _, event -> onVoiceTouch(event) }
        val pager = binding.chatPanelEmj.findViewById<EmjViewPager2>(R.id.chat_emj_vp)!!
        // the emoji pages are cut to the panel's size once it is laid out, and again when it changes
        pager.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (pager.width > 0 && pager.isSizeChanged(pager.width, pager.height)) {
                pager.buildEmjViews(fragment.requireActivity(), binding.chatPanelEmj.findViewById(R.id.chat_emj_indicator),
                    binding.chatFragMsgInputEdt, EmojiResolver.getTags().mapTo(ArrayList()) { Emotion(it) }, pager.width, pager.height, false)
            }
        }
    }

    /** The emoji and "+" panels open below the input in place of the keyboard; a second tap closes the open one. */
    private fun togglePanel(panel: View) {
        val open = panel.visibility != View.VISIBLE
        collapse()
        panel.visibility = if (open) View.VISIBLE else View.GONE
        callback?.setEmojiPanelVisible(open)
    }

    /** The voice button swaps the edit box for the hold-to-talk bar and back. */
    private fun toggleVoiceInput() {
        val binding = binding ?: return
        val voice = binding.chatFragMsgInputVoiceTv.visibility != View.VISIBLE
        collapse()
        binding.chatFragMsgInputVoiceTv.visibility = if (voice) View.VISIBLE else View.GONE
        binding.chatFragMsgInputEdt.visibility = if (voice) View.GONE else View.VISIBLE
    }

    /** Hold the bar to record, release to send; releasing above the bar cancels. */
    private fun onVoiceTouch(event: MotionEvent): Boolean {
        val binding = binding ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                holding = true
                cancelRecord = false
                XXPermissions.with(fragment).permission(Manifest.permission.RECORD_AUDIO).request { _, all ->
                    if (all && holding) startRecord()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                cancelRecord = event.y < 0
                binding.chatLayoutVoiceRoot.tipsText.setText(
                    if (cancelRecord) R.string.chat_release_cancel_send else R.string.chat_finger_up_cancel_send)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                holding = false
                recorder?.completeRecord(cancelRecord || event.actionMasked == MotionEvent.ACTION_CANCEL)
            }
        }
        return true
    }

    private fun startRecord() {
        binding?.chatLayoutVoiceRoot?.root?.visibility = View.VISIBLE
        binding?.chatLayoutVoiceRoot?.tipsText?.setText(R.string.chat_finger_up_cancel_send)
        recorder?.destroyAudioRecorder()
        recorder = AudioRecorder(fragment.requireContext(), RecordType.AAC, 60, recordCallback).also { it.startRecord() }
    }

    /** A finished recording goes out as an audio message; the recording view hides either way. */
    private val recordCallback = object : IAudioRecordCallback {
        override fun onRecordReady() {}
        override fun onRecordStart(audioFile: File, recordType: RecordType) {}
        override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
            binding?.chatLayoutVoiceRoot?.root?.visibility = View.GONE
            callback?.canRecallMessage(MessageBuilder.createAudioMessage(sessionId, sessionType, audioFile, audioLength))
        }
        override fun onRecordFail() {
            binding?.chatLayoutVoiceRoot?.root?.visibility = View.GONE
            ToastUtils.showToast(fragment.getString(R.string.chat_recording_failed_pls_try_again))
        }
        override fun onRecordCancel() {
            binding?.chatLayoutVoiceRoot?.root?.visibility = View.GONE
        }
        override fun onRecordReachedMaxTime(maxTime: Int) {
            recorder?.completeRecord(false)
        }
    }

    private fun sendText() {
        val edit = binding?.chatFragMsgInputEdt ?: return
        val text = edit.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        val message = MessageBuilder.createTextMessage(sessionId, sessionType, text)
        if (callback?.shouldInterceptMessage(message, false) == false) return
        if (callback?.canRecallMessage(message) == true) {
            edit.setText("")
        }
    }

    fun setAitCustomName(name: String?) {
        aitCustomName = name
    }

    /** Inserts "@name " at the cursor and remembers whom it names. */
    fun updateAitName(userId: String, name: String) {
        val edit = binding?.chatFragMsgInputEdt ?: return
        aitMembers[name] = userId
        val at = edit.selectionStart.coerceAtLeast(0)
        edit.text?.insert(at, "@$name ")
        edit.requestFocus()
    }

    /** A text that still names @-mentioned members is pushed to them (all of them for @All). */
    fun processAitMessage(message: IMMessage) {
        val content = message.content ?: return
        val aitAll = content.contains("@All")
        val accounts = aitMembers.filterKeys { content.contains("@$it") }.values.distinct()
        aitMembers.clear()
        if (!aitAll && accounts.isEmpty()) return
        message.memberPushOption = MemberPushOption().apply {
            isForcePush = true
            forcePushList = if (aitAll) null else accounts
            forcePushContent = AitHelper.buildAitText(fragment.requireContext(), aitCustomName ?: content, aitAll)
        }
    }

    /** Muted members can't type: the hint tells whether the whole team or only they are muted. */
    fun setInputEnabled(mute: Boolean, allMute: Boolean) {
        val binding = binding ?: return
        binding.chatFragMsgInputEdt.isEnabled = !mute
        binding.chatFragInputSendIv.isEnabled = !mute
        binding.chatFragMsgInputEdt.hint = if (!mute) null else fragment.getString(
            if (allMute) R.string.chat_team_all_mute else R.string.chat_team_member_mute_state)
    }

    fun sendImage(path: String, onlyOnce: Boolean) {
        val message = MessageBuilder.createImageMessage(sessionId, sessionType, File(path), null)
        if (onlyOnce) message.localExtension = hashMapOf<String, Any>("onlyOnce" to true)
        callback?.canRecallMessage(message)
    }

    fun sendVideo(path: String) {
        callback?.canRecallMessage(MessageBuilder.createVideoMessage(sessionId, sessionType, File(path), 0, 0, 0, null))
    }

    /** The picture and video buttons unlock with intimacy: below the level they show the lock tip. */
    fun updateLockState(intimacy: Int, unlockImage: Int, unlockCall: Int) {
        val binding = binding ?: return
        binding.chatFragExtPicIv.alpha = if (intimacy >= unlockImage) 1f else 0.5f
        binding.chatFragExtVideoIv.alpha = if (intimacy >= unlockCall) 1f else 0.5f
    }

    fun collapse() {
        val edit = binding?.chatFragMsgInputEdt ?: return
        ContextCompat.getSystemService(edit.context, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(edit.windowToken, 0)
        binding?.chatPanelEmj?.visibility = View.GONE
        binding?.chatPanelAdd?.visibility = View.GONE
    }

    override fun onDestroy(owner: LifecycleOwner) {
        recorder?.destroyAudioRecorder()
        recorder = null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.getStringExtra("path")?.let { sendImage(it, false) }
    }
}
