/*
 * Holds the room's chat message list, which is inflated into `container` on the first
 * `inflateChatPanel` call and not again until `onDestroy` clears the flag. The panel height comes
 * from the constructor, or from a dimen resource if that value is not positive, and
 * `setChatHeight` can change it. `showJoinFailure` hides the list and shows a tappable error text;
 * tapping it hides the text and asks `listener` to refresh.
 */
package com.fenvanor.live.ui.module.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.fenvanor.live.R
import com.fenvanor.live.ui.module.listener.PkRefreshListener
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.widget.LiveRoomMsgRecyclerView

class RoomChatView(
    rootView: View,
    private val container: ViewGroup,
    chatWindowHeight: Int,
    private var listener: PkRefreshListener?
) : LiveBaseView(rootView) {
    /**
     * Null until `inflateChatPanel` runs.
     */
    @JvmField var msgRecyclerView: LiveRoomMsgRecyclerView? = null
    private var joinFailText: TextView? = null
    private var chatWindowHeight: Int = 0
    private var chatContentLayout: FrameLayout? = null
    private var chatInitialized = false

    init {
        if (chatWindowHeight > 0) {
            this.chatWindowHeight = chatWindowHeight
        } else {
            initChatWindowHeight()
        }
    }

    private fun initChatWindowHeight() {
        this.chatWindowHeight = context.resources.getDimensionPixelSize(R.dimen.live_chat_window_h)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restoring the resource height and clearing the flag means a later `inflateChatPanel`
        // rebuilds the panel at the default size.
        initChatWindowHeight()
        listener = null
        chatInitialized = false
    }

    fun getMsgRecyclerView(): LiveRoomMsgRecyclerView? {
        return msgRecyclerView
    }

    fun hideJoinFailText() {
        joinFailText?.isVisible = false
    }

    fun inflateChatPanel() {
        if (chatInitialized) return
        chatInitialized = true

        val contentView = LayoutInflater.from(context).inflate(R.layout.live_room_chat_content, container, false)
        contentView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            chatWindowHeight
        )
        chatContentLayout = contentView as? FrameLayout
        joinFailText = findViewIn(contentView, R.id.live_join_chat_room_fail_tv) as TextView?
        container.removeAllViews()
        container.addView(contentView)

        msgRecyclerView = findViewIn(contentView, R.id.live_room_chat_rv) as LiveRoomMsgRecyclerView?
        msgRecyclerView?.nestScrollEnabled = false

        joinFailText?.setOnViewClick {
            joinFailText?.isVisible = false
            listener?.onRefresh()
        }
    }

    fun showJoinFailure(code: Int, message: String? = null) {
        // An explicit message wins. Otherwise code 416 gives the too-frequent text, 415 gives the
        // generic text plus a network error line, and any other code gives the generic text.
        val text = message ?: when (code) {
            416 -> context.getString(R.string.live_join_chat_room_too_frequent)
            415 -> context.getString(R.string.live_join_chat_room_fail_tips) + "\n" +
                context.getString(R.string.chat_network_error)
            else -> context.getString(R.string.live_join_chat_room_fail_tips)
        }
        joinFailText?.text = text
        joinFailText?.isVisible = true
        setChatVisible(false)
    }

    fun setChatVisible(visible: Boolean) {
        // INVISIBLE keeps the list's space, so the failure text appears without moving other
        // views.
        msgRecyclerView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        if (visible) {
            joinFailText?.isVisible = false
        }
    }

    fun setChatHeight(height: Int) {
        // Stored before the check, so a panel inflated later uses this height.
        chatWindowHeight = height
        if (!chatInitialized) return
        val layoutParams = chatContentLayout?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.height = height
        chatContentLayout?.layoutParams = layoutParams
    }
}
