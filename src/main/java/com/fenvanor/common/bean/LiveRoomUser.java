/*
 * Describes a user in a live room: identity, avatar, stream token, RTC uid, stream id, sex, seat
 * role, mic and camera state, and avatar frame. It implements Parcelable so it can be passed
 * between Android components. Two instances are equal whenever their userIds match, whatever their
 * other state. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class LiveRoomUser implements Parcelable {

    public String userId;
    public String userName;
    /**
     * 头像
     */
    public String avatar;

    /**
     * 拉流token
     */
    public String token;
    /**
     * 对应声网服务器的uid 小端字节序
     */
    public long agoraUid;
    /**
     * 推流流id
     */
    public String streamId;
    //========================================
    /**
     * 性别
     */
    public int sex;
    
    /**
     * 直播房间用户角色
     */
    public LiveRoomSeatRole seatRole;
    /**
     * 麦克风状态
     */
    public DeviceStatus micState=DeviceStatus.OPEN;
    /**
     * 摄像头状态
     */
    public DeviceStatus cameraState=DeviceStatus.OPEN;

    /**
     * 头像框
     */
    public String avatarFrame;

    public LiveRoomUser() {
    }

    /**
     * Reads in write order: four strings, the long uid, the stream id, sex, the seat role int, the
     * avatar frame, then camera state before mic state. Swapping any two reads would shift every
     * value after them.
     */
    protected LiveRoomUser(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        token = in.readString();
        agoraUid = in.readLong();
        streamId = in.readString();
        sex = in.readInt();
        // The int read here was written as seatRole.ordinal(), so the lookup receives an ordinal,
        // not a key.
        seatRole = LiveRoomSeatRole.getLiveRoomSeatRole(in.readInt());
        avatarFrame = in.readString();
        // Camera state comes before mic state, matching writeToParcel. Both were written through
        // getKey, so each lookup receives that key.
        cameraState = DeviceStatus.getDeviceStatus(in.readInt());
        micState = DeviceStatus.getDeviceStatus(in.readInt());
    }

    public static final Creator<LiveRoomUser> CREATOR = new Creator<LiveRoomUser>() {
        @Override
        public LiveRoomUser createFromParcel(Parcel in) {
            return new LiveRoomUser(in);
        }

        @Override
        public LiveRoomUser[] newArray(int size) {
            return new LiveRoomUser[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveRoomUser liveRoomUser = (LiveRoomUser) o;
        // Compares userId only, so the same user with a different stream or device state counts as
        // equal. Two users whose userIds are both null are also equal.
        return Objects.equals(userId, liveRoomUser.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the token and leaves out avatarFrame.
        return "LiveRoomUser{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", agoraUid=" + agoraUid +
                ", streamId='" + streamId + '\'' +
                ", sex=" + sex +
                ", seatRole=" + seatRole +
                ", micState=" + micState +
                ", cameraState=" + cameraState +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // seatRole has no default and must be set before writing, because ordinal() is called on
        // it. cameraState and micState must also be non-null for getKey. Camera state is written
        // before mic state.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(token);
        dest.writeLong(agoraUid);
        dest.writeString(streamId);
        dest.writeInt(sex);
        dest.writeInt(seatRole.ordinal());
        dest.writeString(avatarFrame);
        dest.writeInt(cameraState.getKey());
        dest.writeInt(micState.getKey());
    }
}
