/*
 * Holds the mutable state of one call: status, direction, RTC vendor and channel, both users'
 * info, camera states, and mute and speaker flags. reset() clears most fields before the next
 * call. copy() snapshots one subset of the fields, and writeToParcel() with the Parcel constructor
 * carries another subset. The two Parcel methods must write and read the same fields in the same
 * order. Any field outside that subset comes back with its default value after unparceling.
 */
package com.fenvanor.common.bean.chat.bean

import android.os.Parcel
import android.os.Parcelable

import com.fenvanor.common.bean.TriggerScene

class CallData() : Parcelable {
    var callStatus = CallStatus.IDLE //通话状态
    var direct: CallDirect? = null //呼入 呼出
    var vendor: VendorType = VendorType.NONE // vendor 第三方enum

    var rtcChannelName: String? = null  //音频的房间ID
    var shieldVideoCall: Boolean = false  //屏蔽视频通话
    var localCameraState: DeviceState = DeviceState.OPEN_STATE  //本地开启摄像头
    var remoteCameraState: DeviceState = DeviceState.OPEN_STATE //对方开启摄像头
    var mIsZoomMode = false  //全屏展示模式
    var meUserInfo: CallUserInfo? = null //用户信息
    var otherUserInfo: CallUserInfo? = null //对方信息
    var callType = 3 //通话类型,语音或视频
    var audioMute: Int = 0  //是否保持静音

    var speakerphoneEnabled = false //免提按钮状态
    var joinRtcChannelSuccess: Boolean = false //joinRtcChannel是否成功
    var minKeepAlive = 0    //心跳
    var chatRoomId: String? = null    //房间ID
    var recordVideo: String? = null    //语音聊天内容 filePath
    var scene: Int = 0 //房间类型
    var isNeedReloadRemoteFrame: Boolean = false //是否需要重新加载远端视频
    var triggerScene: TriggerScene? = null //触发语音的场景
    /**
     * A nullable Boolean, so null is a third state beside true and false. reset() returns it to
     * null, and neither copy() nor the parcel carries it.
     */
    var canSetDisturb: Boolean? = null
    var disturbInterval: Int = 0
    var style = 0 //类型
    /**
     * 判断是否为关闭摄像头模式
     */
    fun enableCloseCameraMode(): Boolean = style == 1
    /**
     * A camera counts as open only in OPEN_STATE, so MUTE_STATE, CLOSE_STATE and NONE all return
     * false here. Only isRemoteCameraMuteState singles out MUTE_STATE.
     */
    fun isLocalCameraOpen(): Boolean = localCameraState == DeviceState.OPEN_STATE
    fun isRemoteCameraOpen(): Boolean = remoteCameraState == DeviceState.OPEN_STATE
    fun isRemoteCameraMuteState(): Boolean = remoteCameraState == DeviceState.MUTE_STATE

    /**
     * 重置数据
     */
    fun reset() {
        // Puts the per-call fields back to their declared defaults. vendor and callType are not
        // touched, so they carry over into the next call.
        otherUserInfo = null
        meUserInfo = null
        mIsZoomMode = false
        direct = null
        rtcChannelName = null
        audioMute = 0
        speakerphoneEnabled = false
        callStatus = CallStatus.IDLE
        joinRtcChannelSuccess = false
        minKeepAlive = 0
        chatRoomId = null
        recordVideo = null
        scene = 0
        triggerScene = null
        isNeedReloadRemoteFrame = false
        localCameraState = DeviceState.OPEN_STATE
        remoteCameraState = DeviceState.OPEN_STATE
        shieldVideoCall = false
        canSetDisturb = null
        disturbInterval = 0
        style = 0
    }

    /**
     * Builds a new CallData holding only the fields listed below. meUserInfo and otherUserInfo
     * point to the same CallUserInfo objects as the source. Camera states, shieldVideoCall,
     * triggerScene, style and the other unlisted fields keep their defaults.
     */
    fun copy(): CallData {
        val copyCallData = CallData()
        // vendor
        copyCallData.vendor = vendor
        //语音文件路径
        copyCallData.recordVideo = recordVideo
        //当前账号信息
        copyCallData.meUserInfo = meUserInfo
        // 对方用户信息
        copyCallData.otherUserInfo = otherUserInfo
        // 通话状态
        copyCallData.callStatus = callStatus
        // 通话类型
        copyCallData.callType = callType
        // 通话呼叫方向 呼出 还是 呼入
        copyCallData.direct = direct
        //房间类型
        copyCallData.scene = scene
        //全屏展示模式
        copyCallData.mIsZoomMode = mIsZoomMode
        //minKeepAlive
        copyCallData.minKeepAlive = minKeepAlive
        copyCallData.joinRtcChannelSuccess = joinRtcChannelSuccess
        copyCallData.chatRoomId = chatRoomId
        // rtcChannelName
        copyCallData.rtcChannelName = rtcChannelName
        //外放模式
        copyCallData.speakerphoneEnabled = speakerphoneEnabled
        // 麦克风
        copyCallData.audioMute = audioMute

        return copyCallData
    }

    /**
     * Omits triggerScene, canSetDisturb, disturbInterval, style and isNeedReloadRemoteFrame.
     */
    override fun toString(): String {
        return "CallData(callStatus=$callStatus, direct=$direct,  vendor=$vendor, rtcChannelName=$rtcChannelName, shieldVideoCall=$shieldVideoCall, localCameraState=$localCameraState, remoteCameraState=$remoteCameraState, mIsZoomMode=$mIsZoomMode, meUserInfo=$meUserInfo, otherUserInfo=$otherUserInfo, callType=$callType, audioMute=$audioMute, speakerphoneEnabled=$speakerphoneEnabled, joinRtcChannelSuccess=$joinRtcChannelSuccess, chatRoomId=$chatRoomId, minKeepAlive=$minKeepAlive, recordVideo=$recordVideo, scene=$scene)"
    }


    constructor(parcel: Parcel) : this() {
        // callStatus travels as its enum ordinal, so the writer and the reader need the same
        // CallStatus constant order. A stored -1 decodes to IDLE.
        callStatus = parcel.readInt().let { if (it == -1) CallStatus.IDLE else CallStatus.values()[it] }
        // A null direct is written as -1 and read back as null. Any other number is a CallDirect
        // ordinal.
        direct = parcel.readInt().let { if (it == -1) null else CallDirect.values()[it] }
        rtcChannelName = parcel.readString()
        // mIsZoomMode is one byte, where 1 means true, while speakerphoneEnabled below uses an
        // Int. Each read must use the same type as its write.
        mIsZoomMode = parcel.readByte() != 0.toByte()
        meUserInfo = parcel.readParcelable(CallUserInfo::class.java.classLoader)
        otherUserInfo = parcel.readParcelable(CallUserInfo::class.java.classLoader)
        callType = parcel.readInt()
        audioMute = parcel.readInt()
        speakerphoneEnabled = parcel.readInt() == 1
        chatRoomId = parcel.readString()
        recordVideo = parcel.readString()
        scene = parcel.readInt()
        // vendor is read last because writeToParcel writes it last. VendorType.getVendorType
        // decides how an unknown number maps.
        vendor = VendorType.getVendorType(parcel.readInt())
    }

    /**
     * Writes thirteen fields in exactly the order the Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(callStatus.ordinal)
        parcel.writeInt(direct?.ordinal ?: -1)
        parcel.writeString(rtcChannelName)
        parcel.writeByte(if (mIsZoomMode) 1 else 0)
        parcel.writeParcelable(meUserInfo, flags)
        parcel.writeParcelable(otherUserInfo, flags)
        parcel.writeInt(callType)
        parcel.writeInt(audioMute)
        parcel.writeInt(if (speakerphoneEnabled) 1 else 0)
        parcel.writeString(chatRoomId)
        parcel.writeString(recordVideo)
        parcel.writeInt(scene)
        // Stores the explicit vendor.value rather than the ordinal, so the number does not change
        // if the VendorType constants are reordered.
        parcel.writeInt(vendor.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR, which Android reads as the static field it uses to
     * rebuild CallData from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CallData> {
        override fun createFromParcel(parcel: Parcel): CallData {
            return CallData(parcel)
        }

        override fun newArray(size: Int): Array<CallData?> {
            return arrayOfNulls(size)
        }
    }
}
