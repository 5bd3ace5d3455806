/*
 * Searches one chat session's message index for a keyword and publishes the outcome through a
 * single-delivery LiveData. Each searchMessages call takes a new sequence number, and replies from
 * older searches are dropped. clearResult resets the value to null.
 */
package com.fenvanor.chat.search

import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.chat.bean.SearchMsgBean
import com.fenvanor.chat.bean.SearchResult
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.search.model.MsgIndexRecord

class SearchMessageViewModel : TeamViewModel() {
    private var searchSeq = 0

    private val resultLiveData = SingleLiveData<SearchResult?>()

    val result: SingleLiveData<SearchResult?>
        get() = resultLiveData

    fun clearResult() {
        resultLiveData.setValue(null)
    }

    fun searchMessages(
        keyword: String, sessionId: String,
        sessionType: SessionTypeEnum
    ) {
        // Example: "a" takes seq 1 and then "ab" takes seq 2. If the reply for "a" arrives later,
        // 1 != 2, so that reply is dropped.
        val seq = ++searchSeq

        ChatMessageHelper.getMsgService().searchSession(
            keyword,
            sessionType, sessionId
        )
            .setCallback(object : RequestCallbackWrapper<List<MsgIndexRecord>?>() {
                override fun onResult(code: Int, records: List<MsgIndexRecord>?, exception: Throwable?) {
                    // 丢弃过期搜索的结果
                    if (seq != searchSeq) {
                        return
                    }
                    // Only code 200 with at least one record gives a list. An empty reply and any
                    // other code both publish the keyword with a null list.
                    if (code == 200) {
                        if (records != null && !records.isEmpty()) {
                            val beans: MutableList<SearchMsgBean> = java.util.ArrayList<SearchMsgBean>()
                            for (r in records) {
                                beans.add(SearchMsgBean(r))
                            }
                            resultLiveData.setValue(SearchResult(keyword, beans))
                        } else {
                            resultLiveData.setValue(SearchResult(keyword, null))
                        }
                    } else {
                        resultLiveData.setValue(SearchResult(keyword, null))
                    }
                }
            })
    }

}
