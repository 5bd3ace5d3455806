/*
 * A Serializable summary of a finished call: type, duration, the other user's ID, avatar and
 * nickname, channel and scene.
 */
package com.fenvanor.common.bean.chat.bean

import com.fenvanor.common.bean.LiveRoomType
import com.fenvanor.common.config.AppConstants
import com.fenvanor.ui.util.DensityUtils

import java.io.Serializable

class CallEndData : Serializable {
    // 通话类型，语音  视频
    @LiveRoomType
    var type: Int = 0

    // 通话时长
    var callDuration: Long = 0

    // 对方用户ID
    var userId: String? = null
    // 对方用户头像
    var avatar: String? = null
    // 对方用户昵称
    var nickname: String? = null
    // 房间id
    var channelName: String? = null

    //场景
    var scene: Int = -1

    // 对方用户模糊头像
    val blurAvatar: String
        get() {
            // Returns an empty string when avatar is null. Otherwise it returns the resolved image
            // URL with the shared blur parameters appended.
            return avatar?.let { DensityUtils.getImageUrl(it) + AppConstants.blurImageParams }.orEmpty()
        }
}
