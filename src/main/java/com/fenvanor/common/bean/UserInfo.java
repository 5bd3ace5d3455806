/*
 * Holds a user's marital status, group membership details, location, job and slogan, and parcels
 * them as an Android Parcelable. writeToParcel writes six strings, then three ints, one long and
 * one byte. The Parcel constructor reads the same sequence back, and that sequence differs from
 * the order in which the fields are declared. Getters and setters only read and assign fields, and
 * toString prints every field.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    //maritalStatus 对应的汉字
    public String maritalStatus_;
    public int maritalStatus;  //婚姻状况
    public int groupVipLevel;  //群会员等级
    public int groupVipTotal;  //群会员总数
    public long groupVipExpireTime; //群会员过期时间
    public boolean groupVip; //是否群组会员
    public String id;
    public String national;
    /**
     * The only private field. It is reachable through getCountry and setCountry, yet it is still
     * parceled and printed like the public fields.
     */
    private String country;
    public String job;
    public String slogan;

    /**
     * Leaves the strings null, the numbers 0 and groupVip false.
     */
    public UserInfo() {
    }

    /**
     * The reads must match the sequence in writeToParcel exactly: maritalStatus_, national,
     * country, id, job, slogan, then the ints, the long and the flag byte. A mismatch would shift
     * every value after it.
     */
    protected UserInfo(Parcel in) {
        this.maritalStatus_ = in.readString();
        this.national = in.readString();
        this.country = in.readString();
        this.id = in.readString();
        this.job = in.readString();
        this.slogan = in.readString();
        this.maritalStatus = in.readInt();
        this.groupVipLevel = in.readInt();
        this.groupVipTotal = in.readInt();
        this.groupVipExpireTime = in.readLong();
        // Any nonzero byte reads as true, matching the 1/0 written for groupVip.
        this.groupVip = in.readByte() != 0;
    }

    /**
     * Lets the framework, and UserCradInfoBean's readParcelable call, rebuild a UserInfo and
     * allocate typed arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaritalStatus_() {
        return maritalStatus_;
    }

    public void setMaritalStatus_(String maritalStatus_) {
        this.maritalStatus_ = maritalStatus_;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getGroupVipLevel() {
        return groupVipLevel;
    }

    public void setGroupVipLevel(int groupVipLevel) {
        this.groupVipLevel = groupVipLevel;
    }

    public int getGroupVipTotal() {
        return groupVipTotal;
    }

    public void setGroupVipTotal(int groupVipTotal) {
        this.groupVipTotal = groupVipTotal;
    }

    public long getGroupVipExpireTime() {
        return groupVipExpireTime;
    }

    public void setGroupVipExpireTime(long groupVipExpireTime) {
        this.groupVipExpireTime = groupVipExpireTime;
    }

    public boolean isGroupVip() {
        return groupVip;
    }

    public void setGroupVip(boolean groupVip) {
        this.groupVip = groupVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * groupVip is written as 1 or 0 in a single byte so the constructor can read it back with
     * readByte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.maritalStatus_);
        dest.writeString(this.national);
        dest.writeString(this.country);
        dest.writeString(this.id);
        dest.writeString(this.job);
        dest.writeString(this.slogan);
        dest.writeInt(this.maritalStatus);
        dest.writeInt(this.groupVipLevel);
        dest.writeInt(this.groupVipTotal);
        dest.writeLong(this.groupVipExpireTime);
        dest.writeByte(this.groupVip ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "maritalStatus_='" + maritalStatus_ + '\'' +
                ", national='" + national + '\'' +
                ", country='" + country + '\'' +
                ", id='" + id + '\'' +
                ", job='" + job + '\'' +
                ", slogan='" + slogan + '\'' +
                ", maritalStatus=" + maritalStatus +
                ", groupVipLevel=" + groupVipLevel +
                ", groupVipTotal=" + groupVipTotal +
                ", groupVipExpireTime=" + groupVipExpireTime +
                ", groupVip=" + groupVip +
                '}';
    }
}
