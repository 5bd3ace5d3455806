/*
 * Pairs an optional channel name with a status code and prints both in toString.
 */
package com.fenvanor.chat.bean

class UserLiveState(var channelName: String? = null, var status: Int) {

    override fun toString(): String {
        return "UserLiveState(channelName=$channelName, status=$status)"
    }
}
