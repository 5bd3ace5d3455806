/*
 * Holds one load attempt's status together with optional data, a type index, an error code and an
 * error message, where -1 means unset.
 */
package com.fenvanor.chat.group.bean

class FetchResult<T>(var loadStatus: LoadStatus = LoadStatus.Finish) {
    var data: T? = null
    var typeIndex = -1
    var code: Int = -1
    var errorMsg: String? = null
    override fun toString(): String {
        return "FetchResult(loadStatus=$loadStatus, data=$data, typeIndex=$typeIndex, errorCode=$code, errorMsg=$errorMsg)"
    }
}
