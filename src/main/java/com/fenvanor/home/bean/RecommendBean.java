/*
 * Recommended user record passed between components as a Parcelable, with a nested PhotoVideoBean
 * parcelled inside it. The Parcel constructor and writeToParcel must keep the same field order,
 * because Parcel values carry no names. A new field has to go at the same position in both.
 * Equality and hashing look only at a subset of identity and profile fields, so two records that
 * differ only in online, vip or other flags still compare equal.
 */
package com.fenvanor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class RecommendBean implements Parcelable {
    public String id;
    public String constellation;
    public String nickname;
    public int gender;
    public String avatar;
    public int age;
    public String slogan;
    public boolean avatared;
    public boolean isFirstChat;
    public boolean online;
    public boolean realNamed;
    public String national;
    public String nationalFlag;
    public boolean vip;
    public boolean isNewcomer;
    public boolean isFollowed;
    public PhotoVideoBean photoVideo;
    public int dialRate;
    public boolean needPay;

    protected RecommendBean(Parcel in) {
        id = in.readString();
        constellation = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        age = in.readInt();
        slogan = in.readString();
        avatared = in.readByte() != 0;
        isFirstChat = in.readByte() != 0;
        online = in.readByte() != 0;
        realNamed = in.readByte() != 0;
        national = in.readString();
        nationalFlag = in.readString();
        vip = in.readByte() != 0;
        isNewcomer = in.readByte() != 0;
        isFollowed = in.readByte() != 0;
        // readParcelable needs the PhotoVideoBean class loader to find its CREATOR, and a
        // photoVideo written as null reads back as null.
        photoVideo = in.readParcelable(PhotoVideoBean.class.getClassLoader());
        dialRate = in.readInt();
        needPay = in.readByte() != 0;
    }

    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel in) {
            return new RecommendBean(in);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    // 先通过地址是否相同，快速判断一下。然后再比较具体的字段。
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain RecommendBean.
        if (o == null || getClass() != o.getClass()) return false;
        RecommendBean that = (RecommendBean) o;

        // Only gender, age, id, nickname, avatar and slogan take part, and Objects.equals treats
        // two null strings as equal. For example, two beans with the same id and profile fields,
        // one with online true and one with online false, give true.
        return (gender == that.gender && age == that.age && Objects.equals(id, that.id)
                && Objects.equals(nickname, that.nickname)
                && Objects.equals(avatar, that.avatar)
                && Objects.equals(slogan, that.slogan)
        );
    }


    // 保持hashCode和equals 逻辑上的一致。
    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal beans always share a hash
        // code in a HashSet or HashMap.
        return Objects.hash(id, nickname, gender, avatar, age, slogan);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(constellation);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeString(avatar);
        dest.writeInt(age);
        dest.writeString(slogan);
        dest.writeByte((byte) (avatared ? 1 : 0));
        dest.writeByte((byte) (isFirstChat ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (realNamed ? 1 : 0));
        dest.writeString(national);
        dest.writeString(nationalFlag);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeByte((byte) (isNewcomer ? 1 : 0));
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        // writeParcelable writes the class name before the data, which is why the reading side
        // passes a class loader.
        dest.writeParcelable(photoVideo, flags);
        dest.writeInt(dialRate);
        dest.writeByte((byte) (needPay ? 1 : 0));
    }

    /**
     * Video attachment holding a url, a cover and a width and height, parcelled as two strings and
     * then two ints, in the same order for reading and writing.
     */
    public static class PhotoVideoBean implements Parcelable {
        public String video;
        public String videoCover;
        public int w;
        public int h;

        protected PhotoVideoBean(Parcel in) {
            video = in.readString();
            videoCover = in.readString();
            w = in.readInt();
            h = in.readInt();
        }

        public static final Creator<PhotoVideoBean> CREATOR = new Creator<PhotoVideoBean>() {
            @Override
            public PhotoVideoBean createFromParcel(Parcel in) {
                return new PhotoVideoBean(in);
            }

            @Override
            public PhotoVideoBean[] newArray(int size) {
                return new PhotoVideoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video);
            dest.writeString(videoCover);
            dest.writeInt(w);
            dest.writeInt(h);
        }
    }
}
