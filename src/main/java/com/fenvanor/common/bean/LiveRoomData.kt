/*
 * Holds a live room's client-side state: identifiers, the local and owner users, role, seat and PK
 * maps, counters and flags. It can be passed between components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order. roomSeats,
 * eventSeq, roomPkList and leaveState are not written, so a copy gets them back empty or null.
 * Equality and hashCode depend only on ownerUser, so two rooms with the same owner compare equal.
 * destroy resets role, seats and PK data but keeps identifiers such as roomID.
 */
package com.fenvanor.common.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

/**
 * Description:直播间数据模型
 */
class LiveRoomData() : Parcelable{

    /**
     * Reads in the exact order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this() {
        roomID = parcel.readString()
        isActive = parcel.readByte() != 0.toByte()
        roomToken = parcel.readString()
        streamId = parcel.readString()
        chatRoomId = parcel.readString()
        liveId = parcel.readString()
        ownerUser = parcel.readParcelable(LiveRoomUser::class.java.classLoader)
        meUser = parcel.readParcelable(LiveRoomUser::class.java.classLoader)
        liveRoomState = LiveRoomState.getLiveRoomState(parcel.readInt())
        userRole = parcel.readInt()
        dataParamsInit = parcel.readByte() != 0.toByte()
        diamond = parcel.readInt()
        hot = parcel.readInt()
        isFollowedOwner = parcel.readByte() != 0.toByte()
        joinDelay = parcel.readInt()
        // writeToParcel writes canMute through its getter, which ORs in isOwner, so an owner's
        // copy arrives with true stored in the field.
        canMute = parcel.readByte() != 0.toByte()
        canBan = parcel.readByte() != 0.toByte()
        isOffMicApply = parcel.readByte() != 0.toByte()
        stateSeq = parcel.readInt()
        duration = parcel.readInt()
        startBroadcastPreviewMode = parcel.readByte() != 0.toByte()
        sysBlack = parcel.readByte() != 0.toByte()
    }

    //sdk聊天室ID
    var chatRoomId: String? = null
    //直播流id
    var streamId: String? = null
    //房间id
    var roomID: String? = null
    //真正进入RTC的token
    var roomToken: String? = null
    //当前房间状态
    var liveRoomState: LiveRoomState = LiveRoomState.IDLE
    //本地用户信息
    var meUser: LiveRoomUser? = null
    //房主信息
    var ownerUser: LiveRoomUser? = null
    //当前用户角色 1-房主 2-主播 3-用户
    var userRole = UserRole.OWNER
    //麦位信息
    var roomSeats: HashMap<String, LiveRoomSeat> = HashMap(3)
    //请求主播计数
    var stateSeq = -1
    //待处理事件seq
    var eventSeq: HashMap<Int, Int> = HashMap(5)
    //直播id
    var liveId: String? = null
    //直播模型参数是否拉取成功
    var dataParamsInit = false
    var diamond = 0
    var hot = 0
    //是否关注了房主
    var isFollowedOwner = false
    //进入离开房间
    var leaveState: LiveRoomState.LeaveState? = null
    var joinDelay = 0
    //房间时长
    var duration = 0
    //房主始终可以禁言
    var canMute = false
        get() = isOwner() || field
    var canBan = false
    //是否只是开启直播预览模式
    var startBroadcastPreviewMode = false
    var isOffMicApply = false
    //是否参与系统黑名单
    var sysBlack = false
    //pk
    var roomPkList: HashMap<String, LiveRoomSeat> = HashMap(1)
    /**
     * Taken from whichever entry the map's iterator yields first; with several PK entries the
     * choice follows HashMap order, and it is null when the map is empty.
     */
    val pkId: String?
        get() {
            if (roomPkList.isNotEmpty()) {
                return roomPkList.values.iterator().next().pkId
            }
            return null
        }
    var isActive = false


    /**
     * 是否已经加入房间了
     */
    fun isJoinedState(): Boolean {
        return liveRoomState == LiveRoomState.JOINED
    }

    /**
     * userRole defaults to OWNER, so a fresh object counts as owner until userRole is set.
     */
    fun isOwner(): Boolean {
        return userRole == UserRole.OWNER
    }
    /**
     * 是否结束状态(封禁或则结束)
     */
    fun isEndState(): Boolean {
        // BAD and END both count as ended; endLiveRoom sets only END.
        return liveRoomState == LiveRoomState.BAD || liveRoomState == LiveRoomState.END
    }

    /**
     * 标记直播结束
     */
    fun endLiveRoom() {
        liveRoomState = LiveRoomState.END
    }

    /**
     * 重置退房状态
     */
    fun resetLeaveState() {
        leaveState = null
    }

    /**
     * 释放
     */
    fun destroy() {
        // Setting userRole to GENERAL_USER below makes isOwner false, so canMute then reflects
        // only its stored field.
        stateSeq = -1
        roomSeats.clear()
        isActive = false
        userRole = UserRole.GENERAL_USER
        // Only changes meUser if present; the user object itself is kept.
        meUser?.seatRole = LiveRoomSeatRole.AUDIENCE
        roomPkList.clear()
    }

    /**
     * Same first-entry rule as pkId, so both read the same entry while the map is unchanged.
     */
    val pkState: PKState?
        get() {
            if (roomPkList.isNotEmpty()) {
                return roomPkList.values.iterator().next().pkState
            }
            return null
        }

    /**
     * True exactly when pkId and pkState have an entry to read from.
     */
    val isInPk: Boolean
        get() = roomPkList.size > 0

    override fun hashCode(): Int {
        // Consistent with equals: both use ownerUser only, and a null owner hashes to 0.
        return ownerUser?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a LiveRoomData.
        if (javaClass != other?.javaClass) return false
        other as LiveRoomData
        return ownerUser == other.ownerUser
    }

    override fun toString(): String {
        // Leaves out eventSeq, roomPkList, canMute and canBan.
        return "LiveRoomData(roomID=$roomID, isActive=$isActive, roomToken=$roomToken, " +
                "streamId=$streamId, chatRoomId=$chatRoomId, liveId=$liveId" +
                ", ownerUser=$ownerUser, meUser=$meUser, roomSeats=$roomSeats, liveRoomState=$liveRoomState, " +
                "userRole=$userRole, dataParamsInit=$dataParamsInit" +
                ", diamond=$diamond, hot=$hot, isFollowedOwner=$isFollowedOwner" +
                ",leaveState=${leaveState}, joinDelay=${joinDelay}, duration=$duration, sysBlack=$sysBlack" +
                ", startBroadcastPreviewMode=$startBroadcastPreviewMode" +
                ", isOffMicApply=$isOffMicApply" +
                ", stateSeq=$stateSeq)"
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomID)
        // Booleans go out as one byte, 1 or 0, and are read back as true when not zero.
        dest.writeByte(if (isActive) 1 else 0)
        dest.writeString(roomToken)
        dest.writeString(streamId)
        dest.writeString(chatRoomId)
        dest.writeString(liveId)
        dest.writeParcelable(ownerUser, flags)
        dest.writeParcelable(meUser, flags)
        // Written as the enum's int value and mapped back through LiveRoomState.getLiveRoomState
        // in the Parcel constructor.
        dest.writeInt(liveRoomState.value)
        dest.writeInt(userRole)
        dest.writeByte(if (dataParamsInit) 1 else 0)
        dest.writeInt(diamond)
        dest.writeInt(hot)
        dest.writeByte(if (isFollowedOwner) 1 else 0)
        dest.writeInt(joinDelay)
        dest.writeByte(if (canMute) 1 else 0)
        dest.writeByte(if (canBan) 1 else 0)
        dest.writeByte(if (isOffMicApply) 1 else 0)
        dest.writeInt(stateSeq)
        dest.writeInt(duration)
        dest.writeByte(if (startBroadcastPreviewMode) 1 else 0)
        dest.writeByte(if (sysBlack) 1 else 0)
    }

    /**
     * Named CREATOR so the Parcelable framework finds it as the static field it looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<LiveRoomData> {
        override fun createFromParcel(parcel: Parcel): LiveRoomData {
            return LiveRoomData(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomData?> {
            return arrayOfNulls(size)
        }
    }
}
