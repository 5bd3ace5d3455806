/*
 * Parcelable room entry with public fields for heat, icon, ids, user name, channel and status
 * codes. writeToParcel writes the nine fields in one fixed order, and the Parcel constructor reads
 * them back in that same order. This is how an entry survives a parcel round trip, including as an
 * element of LiveHouseListBean's list.
 */
package com.fenvanor.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveHouseBean implements Parcelable {

    public int hot;
    public String icon;
    public String id;
    public int newUserTag;
    public int status;
    public int type;
    public String userId;
    public String userName;
    public String channelName;

    /**
     * Each read must match the write at the same position and of the same type. A new field has to
     * be added at the same place in both methods, or every later field reads shifted data.
     */
    protected LiveHouseBean(Parcel in) {
        hot = in.readInt();
        icon = in.readString();
        id = in.readString();
        newUserTag = in.readInt();
        status = in.readInt();
        type = in.readInt();
        userId = in.readString();
        userName = in.readString();
        channelName = in.readString();
    }

    /**
     * Unparceling looks up this field by the name CREATOR, so it must remain public static final
     * under that name.
     */
    public static final Creator<LiveHouseBean> CREATOR = new Creator<LiveHouseBean>() {
        @Override
        public LiveHouseBean createFromParcel(Parcel in) {
            return new LiveHouseBean(in);
        }

        @Override
        public LiveHouseBean[] newArray(int size) {
            return new LiveHouseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "LiveHouseBean{" +
                "hot=" + hot +
                ", icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", newUserTag=" + newUserTag +
                ", status=" + status +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", channelName='" + channelName + '\'' +
                '}';
    }

    /**
     * Writes hot, icon, id, newUserTag, status, type, userId, userName and channelName in that
     * order, which the constructor relies on. The flags argument is not read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hot);
        dest.writeString(icon);
        dest.writeString(id);
        dest.writeInt(newUserTag);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(channelName);
    }
}
