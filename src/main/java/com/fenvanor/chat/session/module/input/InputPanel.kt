package com.fenvanor.chat.session.module.input

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.session.callback.SessionCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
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
        if (callback?.canRecallMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text)) == true) {
            edit.setText("")
        }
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
