/*
 * Shows the chat panel of a live room. It registers with LiveManager when created, builds a
 * RoomChatView and a message list panel lazily, and filters LiveManager callbacks by room id or
 * chat-room id. Join results arrive through onPkStateChanged; while the module is active, that
 * call builds the view and then either starts the message list or shows the failure. Room enter
 * and leave events clear the list and hide the chat, and release must be called to remove the
 * listener added at construction.
 */
package com.fenvanor.live.ui.module

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.ui.InputLayoutListener
import com.fenvanor.live.ui.module.msg.LiveRoomMessageListPanel
import com.fenvanor.live.ui.module.listener.LiveRoomCallback as RoomChatViewListener
import com.fenvanor.live.ui.module.listener.PkRefreshListener
import com.fenvanor.live.ui.module.view.RoomChatView

class RoomChatModule(
    roomId: String?,
    private var chatRoomId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    container: ViewGroup
) : BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, container),
    RoomChatViewListener,
    PkRefreshListener {

    /**
     * Created on the first successful join and kept afterwards; until then, message and gift
     * callbacks are dropped.
     */
    private var messageListPanel: LiveRoomMessageListPanel? = null
    private var chatView: RoomChatView? = null
    /**
     * Buffered until chatView exists and then passed to the RoomChatView constructor.
     */
    private var pendingValue: Int = 0

    init {
        liveManager.addListener(this)
    }

    /**
     * A later successful join reuses the existing panel and only shows its welcome notice.
     */
    private fun initMessageList(roomId: String?) {
        chatView?.setChatVisible(true)
        val panel = messageListPanel
        if (panel != null) {
            panel.showWelcomeNotice()
        } else {
            chatView?.let { view ->
                messageListPanel = LiveRoomMessageListPanel(
                    context,
                    view.msgRecyclerView!!,
                    roomId ?: ""
                )
            }
        }
    }

    /**
     * Builds the view once. For example, setPendingValue(300) before any join makes the first join
     * create the view with 300; a call after that goes to setChatHeight instead.
     */
    private fun ensureChatView() {
        if (chatView == null) {
            chatView = RoomChatView(
                rootView, container, pendingValue, this
            )
            chatView?.inflateChatPanel()
        }
    }

    override fun onChatClick() {
        if (activity is InputLayoutListener) {
            LogUtils.verbose("onInputMessageClick==>$roomId")
            (activity as InputLayoutListener)
                .showHideInputLayout(true, roomId)
        }
    }

    fun pauseMessageList(pause: Boolean) {
        if (!pause && isActive) {
            messageListPanel?.refreshLater()
        }
    }

    override fun onRoomClosed(roomId: String?) {
        // The failure text, with the fixed code -1, appears only for this module's room and only
        // while the module is active.
        if (roomId != null && this.roomId == roomId && isActive) {
            ensureChatView()
            chatView?.showJoinFailure(-1, "Invalid ChatRoom ID")
        }
    }

    fun updateRoomAndChatRoomId(roomId: String?, chatRoomId: String?) {
        if (roomId != null) this.roomId = roomId
        if (chatRoomId != null) this.chatRoomId = chatRoomId
    }

    fun setPendingValue(value: Int) {
        if (chatView == null) {
            pendingValue = value
        } else {
            chatView?.setChatHeight(value)
        }
    }

    override fun onPkStateChanged(chatRoomId: String, success: Boolean, errorCode: Int) {
        // Results for other chat rooms are ignored; the base class calls this with success true
        // and code 0 when activation finds a linked room.
        if (this.chatRoomId == chatRoomId) {
            LogUtils.verbose(
                "onJoinChatRoomResult success=$success;" +
                    "mChatRoomId=${this.chatRoomId}; chatRoomId=$chatRoomId;mIsActive=$isActive"
            )
            if (isActive) {
                ensureChatView()
                val message: String
                if (success) {
                    initMessageList(chatRoomId)
                    message = "登录聊天室成功=========>${this.chatRoomId}"
                } else {
                    chatView?.showJoinFailure(errorCode)
                    message = "登录聊天室失败=========>${this.chatRoomId};errorCode=$errorCode"
                }
                LogUtils.verbose(message)
            }
        }
    }

    override fun release() {
        // The base release clears the active flag before the view is destroyed and the listener
        // from init is removed.
        super.release()
        chatView?.onDestroy()
        LiveManager.getInstance().removeListener(this)
    }

    override fun markPaused() {
        super.markPaused()
        chatView?.onPause()
    }

    override fun markResumed() {
        super.markResumed()
        chatView?.onResume()
    }

    override fun onRoomMessageReceived(roomId: String, info: LiveRoomMsg) {
        // A message is shown only when the ids match and LiveManager reports the room JOINED and
        // active; missing room data drops it.
        if (this.roomId == roomId) {
            LogUtils.verbose("roomId=$roomId; info=$info; mRoomId=${this.roomId}")
            val data = LiveManager.getInstance().getRoomData(this.roomId)
            if (data != null) {
                LogUtils.verbose("it.isActive=${data.isActive}; liveRoomState=${data.liveRoomState}")
                if (data.liveRoomState == LiveRoomState.JOINED && data.isActive) {
                    messageListPanel?.onIncomingMessage(info)
                }
            }
        }
    }

    override fun onRefresh() {
        LogUtils.verbose("retryJoinChatRoom==>$isActive")
        // Retries the chat-room join through the room controller only while active; a missing
        // controller does nothing.
        if (isActive) {
            val controller = LiveManager.getInstance().getRoomController(roomId)
            controller?.joinChatRoom()
        }
    }

    override fun onRoomEntered(roomId: String) {
        // Clears the list and hides the chat and the failure text for this room;
        // onVideoStateChanged performs the same steps.
        if (this.roomId == roomId) {
            messageListPanel?.clearMessages()
            chatView?.setChatVisible(false)
            chatView?.hideJoinFailText()
            LogUtils.verbose("onLiveRoomEndEvent roomId=$roomId")
        }
    }

    override fun onGiftReceived(giftMsgBean: GiftBean) {
        // Gifts are not filtered by room id.
        messageListPanel?.showGiftMessage(giftMsgBean)
    }

    override fun onRoomJoined(chatRoomId: String) {
        if (this.chatRoomId == chatRoomId && isActive) {
            chatView?.setChatVisible(true)
        }
    }

    override fun onUserEntered(userId: String?) {}

    /**
     * Notifications are not filtered by room id; each is wrapped as a LiveRoomMsg of item type 4
     * and appended only if LiveManager reports the current room active.
     */
    override fun onNotification(data: String) {
        val message = LiveRoomMsg().apply {
            mItemType = 4
            content = data
        }
        val mData = LiveManager.getInstance().getRoomData(roomId)
        if (mData != null) {
            LogUtils.verbose("it.isActive=${mData.isActive}; liveRoomState=${mData.liveRoomState}")
            if (mData.isActive) {
                messageListPanel?.appendMessage(message)
            }
        }
    }

    override fun onVideoStateChanged(roomId: String, destroyRoom: Boolean) {
        if (this.roomId == roomId) {
            messageListPanel?.clearMessages()
            chatView?.hideJoinFailText()
            chatView?.setChatVisible(false)
            LogUtils.verbose("onLeaveRoomEvent destroyRoom=$destroyRoom; roomId=$roomId")
        }
    }
}
