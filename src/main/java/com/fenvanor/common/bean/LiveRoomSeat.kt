/*
 * Holds one live-room seat and carries it across Android components as a Parcelable. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and CREATOR hands unmarshalling
 * to that constructor; equality looks only at userId and streamId.
 */
package com.fenvanor.common.bean

import android.os.Parcel
import android.os.Parcelable

class LiveRoomSeat() : Parcelable {
    var pkId: String? = null
    var userId: String? = null
    var streamId: String? = null
    var avatar: String? = null
    var isOwner = false
    var nickname: String? = null
    var avatarFrame: String? = null
    var isFollowed = false
    /**
     * These three are not written to the parcel, so a seat rebuilt from one has OPEN, OPEN and
     * null here.
     */
    var cameraState = DeviceStatus.OPEN
    var micState = DeviceStatus.OPEN
    var pkState: PKState? = null


    /**
     * Reads must follow writeToParcel's order exactly; moving one read shifts every later field
     * onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        pkId = parcel.readString()
        userId = parcel.readString()
        streamId = parcel.readString()
        avatar = parcel.readString()
        // Booleans travel as one byte, 1 for true and 0 for false.
        isOwner = parcel.readByte() != 0.toByte()
        nickname = parcel.readString()
        avatarFrame = parcel.readString()
        isFollowed = parcel.readByte() != 0.toByte()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LiveRoomSeat

        if (userId != other.userId) return false
        if (streamId != other.streamId) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, 31 * hash(userId) + hash(streamId), with
     * null counting as 0.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (streamId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveRoomSeat(pkId=$pkId,userId=$userId, streamId=$streamId, avatar=$avatar, isOwner=$isOwner, nickname=$nickname, avatarFrame=$avatarFrame, isFollowed=$isFollowed, cameraState=$cameraState, micState=$micState)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pkId)
        parcel.writeString(userId)
        parcel.writeString(streamId)
        parcel.writeString(avatar)
        parcel.writeByte(if (isOwner) 1 else 0)
        parcel.writeString(nickname)
        parcel.writeString(avatarFrame)
        parcel.writeByte(if (isFollowed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveRoomSeat> {
        override fun createFromParcel(parcel: Parcel): LiveRoomSeat {
            return LiveRoomSeat(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomSeat?> {
            return arrayOfNulls(size)
        }
    }

}
