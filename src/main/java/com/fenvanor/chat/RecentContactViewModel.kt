/*
 * Deletes recent NIM sessions and their chat history off the main thread and reports progress
 * through a single-event live data. delAllRecentContact emits START, then runs the blocking query
 * and the deletions on the IO dispatcher. It then emits COMPLETE when nothing was removed, or
 * COMPLETE_NOTIFY when at least one session was. Sessions that are stuck to top are kept in every
 * case.
 */
package com.fenvanor.chat

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.nim.helper.session.StickTopHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentContactViewModel : ViewModel() {

    /**
     * Exposed only through delState, so outside code observes these events but does not emit them.
     */
    private val delStateLiveData = SingleLiveData<DelState>()

    val delState: SingleLiveData<DelState>
        get() = delStateLiveData

    private suspend fun delRecentContacts(ste: SessionTypeEnum?): DelState =
        withContext(Dispatchers.IO) {
            LogUtils.verbose("queryRecentContactsBlock----->")
            val top = ChatMessageHelper.getMsgService().queryRecentContactsBlock()
            var state = DelState.COMPLETE
            if (top == null || top.isEmpty()) {
                return@withContext DelState.COMPLETE
            }
            // A null type selects every session. A given type selects only sessions of that type
            // that are not system accounts. With ste null, a system account's session is deleted
            // too unless it is stuck to top.
            val contacts = top.filter { recent ->
                // 此条目会话类型必须吻合
                (ste == null || ((recent.sessionType == ste) && !MsgHelper.instance
                    .isSystemAccount(recent.contactId)))
                        && !isProtectedContact(recent) // 此条目不受保护
            }
            if (contacts.isNotEmpty()) {
                state = DelState.COMPLETE_NOTIFY
                contacts.forEach {
                    ChatMessageHelper.getMsgService().deleteRecentContact(it)
                    ChatMessageHelper.getMsgService()
                        .clearChattingHistory(it.contactId, it.sessionType)
                }
                // Blocks the IO thread for one second after the deletions, before COMPLETE_NOTIFY
                // is returned.
                SystemClock.sleep(1000)
            }
            return@withContext state
        }

    /**
     * 此条目受保护
     */
    private fun isProtectedContact(recentContact: RecentContact): Boolean {
        return StickTopHelper.isStickTop(recentContact)
    }

    /**
     * 删除所有的最近联系人
     */
    fun delAllRecentContact(ste: SessionTypeEnum?) {
        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher, and withContext resumes here after the IO
            // work, so both setValue calls happen on the main thread.
            delStateLiveData.setValue(DelState.START)
            val state = delRecentContacts(ste)
            LogUtils.verbose("delAllRecentContact result = $state")
            delStateLiveData.setValue(state)
        }
    }

}
