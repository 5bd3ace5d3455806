/*
 * Holds one account's profile and session data as public fields and moves it across Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same fields in
 * the same order: strings as strings, ints and the long as numbers, each boolean as one byte, and
 * the nested UserInfo as a Parcelable. CREATOR ties that constructor to the platform, and toString
 * gathers most fields into one text. The field set, its write order and its read order must change
 * together.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FenvanorUserInfo implements Parcelable {
    public String id;
    public int advancedFilter;
    /**
     * Defaults to 1, the value FenvanorGender.MALE carries.
     */
    public int gender = 1;
    /**
     * gender_ is a String kept beside the int gender; nothing here derives one from the other, and
     * both are parceled separately.
     */
    public String gender_;
    public String avatar;
    public boolean avatared;
    public boolean canEditInfo;//是否可以修改信息
    public boolean canEditPhoto;
    public boolean needSetGender;//是否设置性别
    public boolean realNamed;//是否认证
    public boolean vip;//是否VIP
    public int tvAnonymous;
    public int chatUpExpireTimeDiff;//用户倒计时
    public int likeGender;//喜欢性别
    public int loginWay;//登陆方式
    public String certNo;

    public String inviteCode;
    public String nickname;
    public String phone;
    public String realName;
    public String username;
    /**
     * vipExpireTime is a long and vipExpireTime_ a String; like gender and gender_, the two are
     * stored and parceled independently.
     */
    public long vipExpireTime;
    public String vipExpireTime_;
    public String birthday_;
    public boolean canVideoChat;
    public boolean isFirstChat;
    /**
     * UserInfo must implement Parcelable, since writeToParcel hands it to writeParcelable; it may
     * be null.
     */
    public UserInfo userInfo;
    public boolean isFollowed;
    public String token;
    public String imToken;
    public String language;
    public boolean isRegister;
    public String likeCountry;
    public String likeNationalFlag;
    public String national;
    public boolean aliPayWhite;
    public boolean needSetLikeLanguage;//是否要求设置语言
    public boolean needSetLikeTag;
    public boolean needSetLikeGenre;
    public boolean forceSetTag;
    public boolean newcomer;//true--新人 false--老人
    /**
     * Starts true only for the no-argument constructor; the Parcel constructor overwrites it with
     * the stored byte, so a parceled copy keeps the sender's value.
     */
    public boolean rechargeSystem=true;
    public boolean needPay;
    public boolean sysBlack;
    /**
     * Leaves out national and needPay; userInfo prints through its own toString, and null strings
     * print as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FenvanorUserInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", advancedFilter=").append(advancedFilter);
        sb.append(", gender=").append(gender);
        sb.append(", gender_='").append(gender_).append('\'');
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", avatared=").append(avatared);
        sb.append(", canEditInfo=").append(canEditInfo);
        sb.append(", canEditPhoto=").append(canEditPhoto);
        sb.append(", needSetGender=").append(needSetGender);
        sb.append(", realNamed=").append(realNamed);
        sb.append(", vip=").append(vip);
        sb.append(", tvAnonymous=").append(tvAnonymous);
        sb.append(", chatUpExpireTimeDiff=").append(chatUpExpireTimeDiff);
        sb.append(", likeGender=").append(likeGender);
        sb.append(", loginWay=").append(loginWay);
        sb.append(", certNo='").append(certNo).append('\'');
        sb.append(", inviteCode='").append(inviteCode).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", realName='").append(realName).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", vipExpireTime=").append(vipExpireTime);
        sb.append(", vipExpireTime_='").append(vipExpireTime_).append('\'');
        sb.append(", birthday_='").append(birthday_).append('\'');
        sb.append(", canVideoChat=").append(canVideoChat);
        sb.append(", isFirstChat=").append(isFirstChat);
        sb.append(", userInfo=").append(userInfo);
        sb.append(", isFollowed=").append(isFollowed);
        sb.append(", token='").append(token).append('\'');
        sb.append(", imToken='").append(imToken).append('\'');
        sb.append(", language='").append(language).append('\'');
        sb.append(", isRegister=").append(isRegister);
        sb.append("', likeCountry='").append(likeCountry);
        sb.append("', needSetLikeLanguage='").append(needSetLikeLanguage);
        sb.append("', needSetLikeTag='").append(needSetLikeTag);
        sb.append("', needSetLikeGenre='").append(needSetLikeGenre);
        sb.append("', newcomer='").append(newcomer);
        sb.append("', forceSetTag='").append(forceSetTag);
        sb.append("', likeNationalFlag='").append(likeNationalFlag);
        sb.append(", aliPayWhite=").append(aliPayWhite);
        sb.append("', rechargeSystem=").append(rechargeSystem);
        sb.append("', sysBlack=").append(sysBlack);
        sb.append("'}");
        return sb.toString();
    }

    /**
     * Leaves gender at 1 and rechargeSystem at true, the only two fields with initializers; every
     * other field starts at zero, false or null.
     */
    public FenvanorUserInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel holds values
     * without names: adding, removing or reordering a field on one side only shifts every later
     * read onto the wrong value. Each boolean comes back from one byte, nonzero meaning true, and
     * a string written as null reads back as null.
     */
    protected FenvanorUserInfo(Parcel in) {
        id = in.readString();
        advancedFilter = in.readInt();
        gender = in.readInt();
        gender_ = in.readString();
        avatar = in.readString();
        avatared = in.readByte() != 0;
        canEditInfo = in.readByte() != 0;
        canEditPhoto = in.readByte() != 0;
        needSetGender = in.readByte() != 0;
        realNamed = in.readByte() != 0;
        vip = in.readByte() != 0;
        tvAnonymous = in.readInt();
        chatUpExpireTimeDiff = in.readInt();
        likeGender = in.readInt();
        loginWay = in.readInt();
        certNo = in.readString();
        inviteCode = in.readString();
        nickname = in.readString();
        phone = in.readString();
        realName = in.readString();
        username = in.readString();
        vipExpireTime = in.readLong();
        vipExpireTime_ = in.readString();
        birthday_ = in.readString();
        canVideoChat = in.readByte() != 0;
        isFirstChat = in.readByte() != 0;
        // Passes UserInfo's class loader so the nested object's CREATOR can be found; a null
        // written by writeParcelable reads back as null.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        isFollowed = in.readByte() != 0;
        token = in.readString();
        imToken = in.readString();
        language = in.readString();
        isRegister = in.readByte() != 0;
        likeCountry = in.readString();
        likeNationalFlag = in.readString();
        national = in.readString();
        aliPayWhite = in.readByte() != 0;
        needSetLikeLanguage = in.readByte() != 0;
        needSetLikeTag = in.readByte() != 0;
        needSetLikeGenre = in.readByte() != 0;
        forceSetTag = in.readByte() != 0;
        newcomer = in.readByte() != 0;
        rechargeSystem = in.readByte() != 0;
        needPay = in.readByte() != 0;
        sysBlack = in.readByte() != 0;
    }

    /**
     * Parcelable contract: the platform calls createFromParcel to rebuild an instance from the
     * stream and newArray to allocate a typed array of the requested size.
     */
    public static final Creator<FenvanorUserInfo> CREATOR = new Creator<FenvanorUserInfo>() {
        @Override
        public FenvanorUserInfo createFromParcel(Parcel in) {
            return new FenvanorUserInfo(in);
        }

        @Override
        public FenvanorUserInfo[] newArray(int size) {
            return new FenvanorUserInfo[size];
        }
    };

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the wire order that the Parcel constructor mirrors: for example, vip true is written
     * as the byte 1 and read back as true, and gender's default 1 travels as a plain int. flags is
     * used only for the nested userInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(advancedFilter);
        dest.writeInt(gender);
        dest.writeString(gender_);
        dest.writeString(avatar);
        dest.writeByte((byte) (avatared ? 1 : 0));
        dest.writeByte((byte) (canEditInfo ? 1 : 0));
        dest.writeByte((byte) (canEditPhoto ? 1 : 0));
        dest.writeByte((byte) (needSetGender ? 1 : 0));
        dest.writeByte((byte) (realNamed ? 1 : 0));
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeInt(tvAnonymous);
        dest.writeInt(chatUpExpireTimeDiff);
        dest.writeInt(likeGender);
        dest.writeInt(loginWay);
        dest.writeString(certNo);
        dest.writeString(inviteCode);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(realName);
        dest.writeString(username);
        dest.writeLong(vipExpireTime);
        dest.writeString(vipExpireTime_);
        dest.writeString(birthday_);
        dest.writeByte((byte) (canVideoChat ? 1 : 0));
        dest.writeByte((byte) (isFirstChat ? 1 : 0));
        // Writes the class name and then the object's own fields, or a null marker when userInfo
        // is null; the reader needs the matching class loader.
        dest.writeParcelable(userInfo, flags);
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeString(token);
        dest.writeString(imToken);
        dest.writeString(language);
        dest.writeByte((byte) (isRegister ? 1 : 0));
        dest.writeString(likeCountry);
        dest.writeString(likeNationalFlag);
        dest.writeString(national);
        dest.writeByte((byte) (aliPayWhite ? 1 : 0));
        dest.writeByte((byte) (needSetLikeLanguage ? 1 : 0));
        dest.writeByte((byte) (needSetLikeTag ? 1 : 0));
        dest.writeByte((byte) (needSetLikeGenre ? 1 : 0));
        dest.writeByte((byte) (forceSetTag ? 1 : 0));
        dest.writeByte((byte) (newcomer ? 1 : 0));
        dest.writeByte((byte) (rechargeSystem ? 1 : 0));
        dest.writeByte((byte) (needPay ? 1 : 0));
        // Last value written; a new field appended after it must also be read last in the Parcel
        // constructor.
        dest.writeByte((byte) (sysBlack ? 1 : 0));
    }
}
