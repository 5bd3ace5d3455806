/*
 * Callbacks for @ message handling, each with an empty default so implementers override only what
 * they need.
 */
package com.fenvanor.chat.business

import androidx.annotation.WorkerThread
import com.netease.nimlib.sdk.msg.model.RecentContact

interface AitMsgListener {
    @WorkerThread
    fun onRecentContacts(result: ArrayList<RecentContact>) {

    }

    fun onSessionSelected(id: String) {

    }

    /**
     * 每当一个team会话的最近至少包含一次@的消息列表查询完毕时触发此回调
     * 如果需要刷新界面可以在这个回调中处理
     */
    fun onHistoryLoaded() {

    }
}
