/*
 * Receives the history queried by AitMsgHandler for one team contact, picks the first message in
 * the list that needs an @ notification, and passes it to AitHelper before calling the handler's
 * listener.
 */
package com.fenvanor.chat.business

import com.fenvanor.nim.mention.AitHelper
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import java.util.TreeSet

class SessionHistoryCallback(
    private val anchor: IMMessage,
    private val handler: AitMsgHandler,
    private val contact: RecentContact
) : RequestCallbackWrapper<MutableList<IMMessage>>() {

    override fun onResult(code: Int, result: MutableList<IMMessage>?, exception: Throwable?) {
        // A failed query or null result adds nothing and leaves the listener uncalled.
        if (code != ResponseCode.RES_SUCCESS.toInt() || result == null) {
            return
        }
        // The anchor is inserted at index 0 so it is checked before the queried messages.
        result.add(0, anchor)
        // only the first message that needs an @ notification is kept
        var msgSet: TreeSet<IMMessage>? = null
        for (msg in result) {
            if (AitHelper.shouldNotifyAit(msg)) {
                msgSet = TreeSet(handler.timeComparator)
                msgSet.add(msg)
                break
            }
        }
        if (msgSet == null) {
            return
        }
        AitHelper.addAitMessages(contact, msgSet)
        handler.listener?.onHistoryLoaded()
    }
}
