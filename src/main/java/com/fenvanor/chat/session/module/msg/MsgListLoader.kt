/*
 * Loads a chat session's message history page by page from the NIM message service and hands each
 * page to the MessageAdapter. loadData must run first: it sets the page size (100 for team
 * sessions, 50 otherwise), then starts either a query for messages newer than a given anchor or a
 * query for older messages. Later pages come from the adapter's callbacks: onFetchMoreRequested
 * asks for older messages and onLoadMoreRequested asks for newer ones, both through loadFromLocal.
 * mQueryDirection is shared state: it is set before each query and read both by the mAnchorMessage
 * getter and by the result callbacks. mIsFirstLoad decides de-duplication, anchor insertion,
 * scrolling, read receipts and unread handling, and it is cleared after the first result.
 */
package com.fenvanor.chat.session.module.msg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

/**
 * <p>消息加载器</p>
 *
 */
class MsgListLoader(
    private val msgPanel: MsgPanel,
    private val adapter: MessageAdapter,
    private val sessionId: String,
    private val sessionType: SessionTypeEnum,
    private val mMessages: MutableList<IMMessage>,
    private val lifecycleOwner: LifecycleOwner,
    private var anchorMessage: IMMessage?,       // 锚点消息
    private var unreadCount: Int,                // 未读消息数
    private var mIsRemote: Boolean,              // 是否远端数据
    private val sessionView: SessionCallback?
) : BaseFetchLoadAdapter.RequestFetchMoreListener, BaseFetchLoadAdapter.RequestLoadMoreListener {
    /**
     * Guards against overlapping local queries. It is set before a query and cleared only in a
     * callback that runs while the page is still alive.
     */
    private var isFetchDataFromLoc = false            // 是否正在从本地加载数据
    private var mIsFirstLoad = true                   // 是否是第一次加载
    /**
     * Cleared again after every page handled by onMessagesLoaded, so it only affects the next
     * first load.
     */
    private var mNeedsUnreadCheck = false             // 为 true 时首次加载后不处理未读消息
    /**
     * Stays 0 until loadData sets the page size, so paging before loadData queries with a limit of
     * 0.
     */
    private var loadMsgCount = 0                      // 加载的消息条数
    private var mQueryDirection: QueryDirectionEnum? = null  // 查询方向

    // 本地查询时的锚点消息
    private val mAnchorMessage: IMMessage
        get() {
            // With an empty list, the query starts from the caller's anchor or, failing that, from
            // an empty message for this session.
            return if (mMessages.size == 0) {
                anchorMessage ?: MessageBuilder.createEmptyMessage(sessionId, sessionType, 0)
            } else {
                // Newer queries continue from the last (bottom) message and older ones from the
                // first. With 30 messages, QUERY_NEW uses index 29 and QUERY_OLD uses index 0.
                val index = if (mQueryDirection == QueryDirectionEnum.QUERY_NEW) mMessages.size - 1 else 0
                mMessages[index]
            }
        }

    // 加载锚点后的消息
    private fun loadFromAnchor() {
        LogUtils.verbose("loadFromAnchor======>")
        // The direction must be set before mAnchorMessage is read, because the getter picks its
        // index by this direction.
        mQueryDirection = QueryDirectionEnum.QUERY_NEW
        val msgService = ChatMessageHelper.getMsgService()
        msgService.queryMessageListEx(mAnchorMessage, QueryDirectionEnum.QUERY_NEW, loadMsgCount, true
        ).setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
            override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                // Results are dropped once the page is destroyed. A failed query here calls no
                // adapter failure method.
                if (isDestroyed) return
                if (code == ResponseCode.RES_SUCCESS.toInt() && null == exception && result != null) {
                    onAnchorMessagesLoaded(result)
                }
            }
        })
    }

    private val isDestroyed: Boolean
        // 页面是否已销毁
        get() = lifecycleOwner.lifecycle.currentState === Lifecycle.State.DESTROYED

    private fun loadFromLocal(queryDirection: QueryDirectionEnum) {
        LogUtils.verbose("loadFromLoc====mIsFetchDataFromLoc=$isFetchDataFromLoc")
        if (isFetchDataFromLoc) {
            return
        }
        isFetchDataFromLoc = true
        this.mQueryDirection = queryDirection
        val anchorMessage = mAnchorMessage
        // The limit is the larger of unreadCount and the page size, so the first page can cover
        // every unread message. For example, 120 unread with a page size of 50 gives a limit of
        // 120.
        var limit: Int = if (unreadCount > loadMsgCount) {
            unreadCount
        } else {
            loadMsgCount
        }
        // The requested size is captured for the callback so that noMoreMsg compares against what
        // was actually asked for.
        val wantLimit = limit
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(anchorMessage, queryDirection, limit, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    LogUtils.verbose("load msg code=$code")
                    if (isDestroyed) return
                    isFetchDataFromLoc = false
                    if (code == ResponseCode.RES_SUCCESS.toInt() && exception == null) {
                        // On failure, the adapter is told by direction: fetchMoreFailed for the
                        // top (older) loader and loadMoreFail for the bottom (newer) loader.
                        result?.let { onMessagesLoaded(it, wantLimit) }
                    } else if (mQueryDirection == QueryDirectionEnum.QUERY_OLD) {
                        adapter.fetchMoreFailed()
                    } else if (mQueryDirection == QueryDirectionEnum.QUERY_NEW) {
                        adapter.loadMoreFail()
                    }
                }
            })
    }

    private fun fetchFromCache() {
    }


    /**
     * The result is cast to ArrayList and changed in place: it is reversed in remote mode and, on
     * the first load, the anchor is put in front so it sits above the newer messages.
     */
    private fun onAnchorMessagesLoaded(messages: List<IMMessage>) {
        val messageList = messages as ArrayList<IMMessage>
        if (mIsRemote) messageList.reverse()
        // The count is taken before the anchor is inserted, so the end-of-data check only counts
        // queried messages.
        val loadCount = messageList.size
        if (mIsFirstLoad) {
            anchorMessage?.let { messageList.add(0, it) } // 添加锚点
        }
        adapter.refreshTimeTags(messageList, true, mIsFirstLoad)
        msgPanel.updateReceiptStatus(messageList)

        LogUtils.verbose("onAnchorMsgLoaded ---->loadCount=$loadCount; loadMsgCount=$loadMsgCount")

        // Fewer results than the page size means nothing newer remains. For example, 20 results
        // with a page size of 50 ends bottom loading; 50 results appends the page and keeps
        // loading enabled.
        if (loadCount < loadMsgCount) {
            msgPanel.setReset(false)
            adapter.loadMoreEnd(messageList, true)
        } else {
            msgPanel.setReset(true)
            adapter.appendData(messageList)
        }

        // The view scrolls to the bottom only when a first anchor load finds nothing newer.
        if (mIsFirstLoad && loadCount == 0) {
            msgPanel.scrollToBottomDefault()
        }
        mIsFirstLoad = false
    }

    private fun onMessagesLoaded(messages: List<IMMessage>, loadMsgCount: Int) {
        // For example, asking for 50 and getting 12 sets noMoreMsg to true.
        val noMoreMsg = messages.size < loadMsgCount

        if (mIsRemote) {
            (messages as MutableList<IMMessage>).reverse()
        }

        // On the first load, for each loaded message the first equal entry in mMessages is removed
        // from the adapter by its index, so already shown copies are not duplicated. Then the
        // anchor is added to mMessages.
        if (mIsFirstLoad) {
            // 先删除已经存在的数据
            if (mMessages.isNotEmpty()) {
                for (imMessage in messages) {
                    var ind = 0
                    for (message in mMessages) {
                        if (message.isTheSame(imMessage)) {
                            adapter.remove(ind)
                            break
                        }
                        ind++
                    }
                }
            }
            if (anchorMessage != null) {
                mMessages.add(anchorMessage!!)
            }

        }
        // The merged copy is used only for time tags and receipt status. Newer pages go after the
        // current list and older pages go before it, matching their display order. The adapter
        // itself receives just the new page.
        val mergedMessages = ArrayList(mMessages)
        val isBottomLoad = mQueryDirection == QueryDirectionEnum.QUERY_NEW
        if (isBottomLoad) {
            mergedMessages.addAll(messages)
        } else {
            mergedMessages.addAll(0, messages)
        }

        adapter.refreshTimeTags(mergedMessages, true, mIsFirstLoad)
        msgPanel.updateReceiptStatus(mergedMessages)

        LogUtils.verbose("onMsgLoaded ---->noMoreMsg=$noMoreMsg; isBottomLoad=$isBottomLoad")

        if (isBottomLoad) {
            // Further bottom loading stays possible only while full pages keep arriving.
            msgPanel.setReset(!noMoreMsg)
            if (noMoreMsg) {
                adapter.loadMoreEnd(messages, true)
            } else {
                adapter.loadMoreComplete(messages)
            }
        } else {
            // For older pages, the time flag is set from whether the oldest page has been reached.
            adapter.setTimeVisible(noMoreMsg)
            if (noMoreMsg) {
                adapter.fetchMoreEnd(messages, true)
            } else {
                adapter.fetchMoreComplete(messages)
            }
        }

        if (mIsFirstLoad) {
            msgPanel.sendReceipt()
            msgPanel.scrollToBottomDefault(true)

            // Unread messages are handed on only when there is no anchor, the call is not
            // suppressed by mNeedsUnreadCheck and the session is not a team session.
            if (anchorMessage == null && !mNeedsUnreadCheck && !msgPanel.isTeamSession) {
                processUnreadMsg()
            }
            msgPanel.fetchAitMessage()
        }

        if (sessionType == SessionTypeEnum.Team) {
            ChatMessageHelper.getTeamService().refreshTeamMessageReceipt(messages)
        }
        // unreadCount is cleared after the first handled page, so later pages use the plain page
        // size as their limit.
        unreadCount = 0
        mIsFirstLoad = false
        mNeedsUnreadCheck = false

        if (noMoreMsg) {
            msgPanel.flushPendingUserInfo()
        }
    }

    // 处理未读消息
    private fun processUnreadMsg() {
        // Service accounts get no unread hand-off, and their unreadCount is left as it is.
        if (MsgHelper.isServiceAccount(sessionId)) {
            return
        }

        LogUtils.verbose("processUnreadMsg==$unreadCount; data=${mMessages.size}")

        // The last unreadCount entries of mMessages are passed on. For example, a size of 60 with
        // 10 unread passes indices 50 to 59. If unreadCount exceeds the size, fromIndex is
        // negative and nothing is passed, but the count is still cleared.
        if (unreadCount > 0) {
            val fromIndex = mMessages.size - unreadCount
            val toIndex = mMessages.size
            LogUtils.verbose("processUnreadMsg fromIndex=$fromIndex; toIndex=$toIndex")
            if (fromIndex >= 0 && fromIndex < toIndex) {
                sessionView?.onMessagesAppended(ArrayList(mMessages.subList(mMessages.size - unreadCount, mMessages.size)))
            }

            unreadCount = 0
        }
    }

    fun isFirstLoad(): Boolean {
        return mIsFirstLoad
    }

    override fun onFetchMoreRequested() {
        LogUtils.verbose("onFetchMoreRequested ------>")
        // A request for older messages goes to fetchFromCache in remote mode and to a local
        // QUERY_OLD query otherwise.
        if (mIsRemote) {
            fetchFromCache()
        } else {
            loadFromLocal(QueryDirectionEnum.QUERY_OLD)
        }
    }

    override fun onLoadMoreRequested() {
        LogUtils.verbose("onLoadMoreRequested ------>")
        // In remote mode, requests for newer messages are ignored.
        if (!mIsRemote) { // 本地则请求更新的数据
            loadFromLocal(QueryDirectionEnum.QUERY_NEW)
        }
    }

    fun setAnchorMessage(anchorMessage: IMMessage?) {
        this.anchorMessage = anchorMessage
    }

    fun setFirstLoad(firstLoad: Boolean) {
        mIsFirstLoad = firstLoad
    }

    fun setNeedsUnreadCheck(needsUnreadCheck: Boolean) {
        this.mNeedsUnreadCheck = needsUnreadCheck
    }

    /**
     * Entry point for the first page; it also sets the page size that all later queries and end
     * checks use.
     */
    fun loadData() {
        loadMsgCount = if (msgPanel.isTeamSession) 100 else 50
        if (mIsRemote) {
            fetchFromCache()
        } else {
            if (anchorMessage == null) {
                LogUtils.verbose("loadFromLoc ====>")
                loadFromLocal(QueryDirectionEnum.QUERY_OLD)
                isFetchDataFromLoc = true
            } else {
                // With an anchor, loading starts forward from it through loadFromAnchor instead of
                // going back in time.
                loadFromAnchor()
            }

        }
    }
}
