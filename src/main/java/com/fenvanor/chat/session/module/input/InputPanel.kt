package com.fenvanor.chat.session.module.input

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.session.callback.SessionCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.fenvanor.nim.mention.AitHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MemberPushOption
import java.io.File

/**
 * The input area of a chat screen: the edit box and send button, the picture button (through the
 * callback's picker) and the intimacy locks; composed messages go to the callback, which shows and
 * sends them.
 */
class InputPanel(private val fragment: Fragment) : DefaultLifecycleObserver {
    private var binding: ChatFragmentMsgBinding? = null
    private var callback: SessionCallback? = null
    private var sessionId: String = ""
    private var sessionType: SessionTypeEnum = SessionTypeEnum.P2P
    /** Team chats: the title of the @ push, and the members @-mentioned in the text being typed, by name. */
    private var aitCustomName: String? = null
    private val aitMembers = LinkedHashMap<String, String>()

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

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.getStringExtra("path")?.let { sendImage(it, false) }
    }
}
