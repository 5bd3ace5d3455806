/*
 * Orders messages by ascending time, e.g. times 5 and 3 give 1; a null on either side compares as
 * equal.
 */
package com.fenvanor.chat.business

import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageTimeComparator : Comparator<IMMessage?> {
    override fun compare(msg1: IMMessage?, msg2: IMMessage?): Int {
        return if (msg1 != null && msg2 != null) {
            val delta = msg1.time - msg2.time
            if (delta.toInt() == 0)
                0
            else {
                if (delta > 0) 1 else -1
            }
        } else {
            0
        }
    }

}
