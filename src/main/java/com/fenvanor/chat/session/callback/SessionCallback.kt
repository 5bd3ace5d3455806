/*
 * Declares the callbacks a chat message list uses to report message events, session entry and
 * exit, scrolling, paging and input-panel changes to its host. It also asks the host for view ids,
 * scroll position and whether a recall is allowed. Members with bodies are optional, and the rest
 * must be implemented.
 */
package com.fenvanor.chat.session.callback

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import com.fenvanor.chat.bean.MsgSimpleUserInfo
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.TriggerScene
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 消息列表交互回调。
 */
interface SessionCallback {
    // 消息相关
    fun onMessageClick(message: IMMessage) {}
    fun onSendTextResult(appTeamId: String, fromId: String)
    fun canRecallMessage(message: IMMessage): Boolean
    fun setUnreadBadge(needUnlockIntimacy: Int)
    fun onMessageForwarded(message: IMMessage?) {}
    /**
     * Unless overridden, this answers true for every message, whether local or remote.
     */
    fun shouldInterceptMessage(msg: IMMessage, remote: Boolean): Boolean = true

    fun onUserInfoLoaded(info: MsgSimpleUserInfo)
    fun onAudioPlayed(accId: String)
    /**
     * The result may be null, so callers must handle an implementation that starts no request.
     */
    fun sendGift(gift: GiftBean, scene: TriggerScene?): LiveData<RespResult<Boolean>>?

    // 会话级状态
    fun onEnterSession()
    fun onExitSession()
    fun clearUnread()
    fun getScrollPosition(): Int
    fun setTitle(data: String)
    fun onNoticeShown(notice: String?)
    @IdRes
    fun getMessageListId(): Int
    @IdRes
    fun getInputViewId(): Int

    // 列表 / 滚动 / 分页 / 未读
    fun updateScrollState(itemCount: Int, pageSize: Int, unreadHint: Int)
    /**
     * Both flags default to false, so a bare call asks for a plain, unforced jump.
     */
    fun scrollToBottom(smooth: Boolean = false, force: Boolean = false)
    fun setRefreshing(refreshing: Boolean)
    fun onLoadMore() {}
    fun setTypingVisible(visible: Boolean)
    fun loveTreeClick(message: IMMessage? = null)
    fun onMessageStatusChanged(message: IMMessage, status: Boolean) {}
    /** Team chats: the gifts button starts a red packet. */
    fun onRecallFailed() {}
    fun onMessageDeleted(message: IMMessage)
    fun onMessagesAppended(msg: List<IMMessage>) {}
    fun onReload()

    fun setEmojiPanelVisible(visible: Boolean) {}
    fun onTabSwitched(tabIndex: Int)
    fun getGuideOffset(): Int
    fun onKeyboardHidden()
    fun collapseInput()

    // 输入支持
    fun isInputEnabled(): Boolean = true
}
