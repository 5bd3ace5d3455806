/*
 * Describes one call participant: profile fields, RTC uid, token and stream ID. It also builds
 * blurred avatar URLs. It is Parcelable so that CallData can nest it. Only nickname, userId,
 * rtcUid, avatar, rtcToken, gender and streamId cross the parcel. region, nationalFlag, slogan,
 * age, isAvatared, iceBreakingIndex and recordVideo come back as defaults.
 */
package com.fenvanor.common.bean.chat.bean

import android.os.Parcel
import android.os.Parcelable

import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.config.AppConstants
import com.fenvanor.ui.util.DensityUtils

class CallUserInfo() : Parcelable {
    // 昵称
    var nickname: String? = null
    // 用户id
    var userId: String? = null
    // rtc uid
    var rtcUid: Long = 0
    // 头像
    var avatar: String? = null
    // 地区
    var region: String? = null
    // 国旗
    var nationalFlag: String? = null
    // 签名
    var slogan: String? = null
    // rtcToken
    var rtcToken: String? = null
    // 性别
    var gender: Int = FenvanorGender.MALE.value
    // 年龄
    var age: Int = 0
    // 流id
    var streamId: String? = null
    // 是否上传头像
    var isAvatared: String? = null
    // 破冰
    var iceBreakingIndex: Int = 0

    var recordVideo: String? = null

    /**
     * Reads in the same order that writeToParcel writes. A new parcel field must be added at the
     * same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        nickname = parcel.readString()
        userId = parcel.readString()
        rtcUid = parcel.readLong()
        avatar = parcel.readString()
        rtcToken = parcel.readString()
        gender = parcel.readInt()
        streamId = parcel.readString()
    }

    val blurAvatar: String
        get() {
            return avatar?.let { DensityUtils.getImageUrl(it) + AppConstants.blurImageParams }.orEmpty()
        }

    /**
     * Works like blurAvatar but lets the caller choose the blur. For example, radius 10 and sigma
     * 5 append ?x-oss-process=image/blur,r_10,s_5 to the resolved URL. A null avatar gives an
     * empty string.
     */
    fun getBlurAvatar(radius: Int, sigma: Int): String {
        return avatar?.let { DensityUtils.getImageUrl(it) + "?x-oss-process=image/blur,r_$radius,s_$sigma" }.orEmpty()
    }

    override fun toString(): String {
        return "CallUserInfo(nickname=$nickname, userId=$userId, " +
                "rtcUid=$rtcUid, avatar=$avatar, " +
                "rtcToken=$rtcToken, " +
                "streamId=$streamId, " +
                "gender=$gender" +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(userId)
        parcel.writeLong(rtcUid)
        parcel.writeString(avatar)
        parcel.writeString(rtcToken)
        parcel.writeInt(gender)
        parcel.writeString(streamId)
    }

    companion object CREATOR : Parcelable.Creator<CallUserInfo> {
        override fun createFromParcel(parcel: Parcel): CallUserInfo {
            return CallUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<CallUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
