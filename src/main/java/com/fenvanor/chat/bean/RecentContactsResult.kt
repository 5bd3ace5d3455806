/*
 * Reports one load of recent contacts: whether it was the first load, whether it succeeded, and
 * whether no more data remains. The result list may be null.
 */
package com.fenvanor.chat.bean

import com.netease.nimlib.sdk.msg.model.RecentContact

import java.util.ArrayList

class RecentContactsResult(
    val firstLoad: Boolean = false,
    val success: Boolean = false,
    val noMoreData: Boolean = false,
    val result: ArrayList<RecentContact>? = null
) {
    override fun toString(): String {
        return "RecentContactsResult(firstLoad=$firstLoad, success=$success, noMoreData=$noMoreData, result=$result)"
    }
}
