/*
 * Holds one user's profile, account flags, counters and nested coin, points and photo records as
 * public fields, and flattens all of them into an Android Parcel so the object can be handed
 * between components. writeToParcel writes every field in a fixed sequence, and the protected
 * Parcel constructor reads them back in exactly that sequence. CREATOR connects that constructor
 * to the framework. Booleans travel as single bytes, UserInfo, CoinBean and IntegralBean travel as
 * nested Parcelables, and photoVideo uses Java serialization. Nothing validates values or keeps
 * related fields consistent with each other.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCradInfoBean implements Parcelable {
    public int advancedFilter;
    /**
     * Starts at 1 only for objects built with the no-argument constructor; the Parcel constructor
     * always overwrites it with the value that was sent.
     */
    public int gender =1;
    public int age;
    /**
     * Parceled separately from the int gender, and nothing in this class derives one from the
     * other or keeps them in agreement.
     */
    public String gender_;
    public String avatar;
    public String avatarFrame;
    public boolean avatared;
    public boolean avataring;
    public boolean canEditInfo;
    public boolean canEditPhoto;
    public boolean needSetGender;
    public boolean realNamed;
    public boolean vip;
    public int tvAnonymous;
    public int chatUpExpireTimeDiff;
    public int likeGender;
    public String certNo;
    public String constellation;
    public String inviteCode;
    public String nickname;
    public String phone;
    public String realName;
    public String username;
    /**
     * Parceled separately from the long vipExpireTime, so either one can be set without the other
     * changing.
     */
    public String vipExpireTime_;
    public long birthday;
    public long vipExpireTime;
    public boolean canVideoChat;
    public boolean isFirstChat;
    /**
     * Written with writeParcelable, so a null userInfo survives a parcel round trip as null.
     */
    public UserInfo userInfo;
    /**
     * Sent through writeSerializable rather than as a Parcelable, which means PhotoVideoBean has
     * to be Serializable for this class to compile.
     */
    public PhotoVideoBean photoVideo;
    public boolean isFollowed;   // 是否关注
    public int supplyProgress;   // 完成进度
    public boolean isBlock;   // true已经屏蔽对方，false未屏蔽对方
    public boolean canUnblock;
    /**
     * This is the nested UserCradInfoBean.CoinBean, which has String amounts. It is a different
     * type from UserGoldBean.CoinBean, whose amounts are ints.
     */
    public CoinBean coin;
    public IntegralBean integral;
    public boolean avatarVerifying;
    public boolean needSetAvatar;
    public String id;
    public boolean hasAgent;// 绑定了代理
    public boolean agentModelOpen;// 开启代理模式
    public boolean inviteModelOpen;// 邀请模式
    public boolean changedAvatar;// 头像已修改
    public String channelName;// 渠道
    public boolean aliPayWhite;// 支付宝白名单
    public String national;
    public String country;
    public String nationalFlag;
    public String rechargeSystem;// 充值系统
    public String followCount;
    public String fansCount;
    /**
     * Parceled with writeInt, so the -1 default survives a round trip unchanged.
     */
    public int coinDay = -1;// 连签天数，-1表示未签到
    public boolean needSetLikeLanguage;
    public boolean needSetLikeTag;
    public boolean needSetLikeGenre;
    public boolean forceSetTag;// 个人标签设置
    public int dialRate;// 呼叫被接听率
    public int userLevel;//  -- 用户等级
    public String likeLanguageAbbr;//喜欢的语言
    public boolean needPay;//需要充值

    /**
     * Points record with three string fields. writeToParcel and the Parcel constructor must keep
     * the same id, activeAmount, totalAmount sequence.
     */
    public static class IntegralBean implements Parcelable {
        public String id;
        public String activeAmount;
        public String totalAmount;


        public IntegralBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.activeAmount);
            dest.writeString(this.totalAmount);
        }

        /**
         * Reads the strings in the order writeToParcel wrote them. Swapping two reads would
         * silently swap the values, because all three are strings.
         */
        protected IntegralBean(Parcel in) {
            this.id = in.readString();
            this.activeAmount = in.readString();
            this.totalAmount = in.readString();
        }

        /**
         * Lets readParcelable rebuild an IntegralBean from a parcel, and supplies typed arrays of
         * the requested size.
         */
        public static final Creator<IntegralBean> CREATOR = new Creator<IntegralBean>() {
            @Override
            public IntegralBean createFromParcel(Parcel source) {
                return new IntegralBean(source);
            }

            @Override
            public IntegralBean[] newArray(int size) {
                return new IntegralBean[size];
            }
        };
    }

    /**
     * Coin record with two string fields, parceled as id and then activeAmount.
     */
    public static class CoinBean implements Parcelable {
        public String id;
        public String activeAmount;


        public CoinBean() {
        }


        /**
         * Still implements Parcelable.describeContents even without the annotation. Returning 0
         * declares no file descriptors in the contents.
         */
        public int describeContents() {
            return 0;
        }


        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.activeAmount);
        }

        /**
         * Must read in the same id, activeAmount sequence that writeToParcel uses.
         */
        protected CoinBean(Parcel in) {
            this.id = in.readString();
            this.activeAmount = in.readString();
        }

        /**
         * Lets readParcelable rebuild a CoinBean from a parcel, and supplies typed arrays of the
         * requested size.
         */
        public static final Creator<CoinBean> CREATOR = new Creator<CoinBean>() {
            @Override
            public CoinBean createFromParcel(Parcel source) {
                return new CoinBean(source);
            }

            @Override
            public CoinBean[] newArray(int size) {
                return new CoinBean[size];
            }
        };
    }


    /**
     * Builds a single-line dump in which string fields appear in single quotes and nested objects
     * use their own toString. A null nested object prints as null. The output includes the phone,
     * realName and certNo values.
     */
    @Override
    public String toString() {
        return "UserCradInfoBean{" +
                "id='" + id + '\'' +
                ", advancedFilter=" + advancedFilter +
                ", gender=" + gender +
                ", age=" + age +
                ", gender_='" + gender_ + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatarFrame='" + avatarFrame + '\'' +
                ", avatared=" + avatared +
                ", avataring=" + avataring +
                ", canEditInfo=" + canEditInfo +
                ", canEditPhoto=" + canEditPhoto +
                ", needSetGender=" + needSetGender +
                ", realNamed=" + realNamed +
                ", vip=" + vip +
                ", tvAnonymous=" + tvAnonymous +
                ", chatUpExpireTimeDiff=" + chatUpExpireTimeDiff +
                ", likeGender=" + likeGender +
                ", certNo='" + certNo + '\'' +
                ", constellation='" + constellation + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", realName='" + realName + '\'' +
                ", username='" + username + '\'' +
                ", vipExpireTime_='" + vipExpireTime_ + '\'' +
                ", birthday=" + birthday +
                ", vipExpireTime=" + vipExpireTime +
                ", canVideoChat=" + canVideoChat +
                ", isFirstChat=" + isFirstChat +
                ", userInfo=" + userInfo +
                ", photoVideo=" + photoVideo +
                ", isFollowed=" + isFollowed +
                ", supplyProgress=" + supplyProgress +
                ", isBlock=" + isBlock +
                ", canUnblock=" + canUnblock +
                ", coin=" + coin +
                ", integral=" + integral +
                ", avatarVerifying=" + avatarVerifying +
                ", needSetAvatar=" + needSetAvatar +
                ", hasAgent=" + hasAgent +
                ", agentModelOpen=" + agentModelOpen +
                ", inviteModelOpen=" + inviteModelOpen +
                ", changedAvatar=" + changedAvatar +
                ", aliPayWhite=" + aliPayWhite +
                ", national='" + national + '\'' +
                ", country='" + country + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", rechargeSystem='" + rechargeSystem + '\'' +
                ", followCount='" + followCount + '\'' +
                ", fansCount='" + fansCount + '\'' +
                ", coinDay=" + coinDay +
                ", needSetLikeLanguage=" + needSetLikeLanguage +
                ", needSetLikeTag=" + needSetLikeTag +
                ", needSetLikeGenre=" + needSetLikeGenre +
                ", forceSetTag=" + forceSetTag +
                ", dialRate=" + dialRate +
                ", userLevel=" + userLevel +
                ", likeLanguageAbbr='" + likeLanguageAbbr + '\'' +
                ", needPay=" + needPay +
                '}';
    }

    /**
     * Leaves gender at 1, coinDay at -1, and every other field at the Java default: null, 0 or
     * false.
     */
    public UserCradInfoBean() {
    }

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value written here is read back positionally, so a reader that is out of step would
     * misread every field that follows. For example, dropping the writeInt of age would feed
     * gender_'s string data into the age read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.advancedFilter);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.gender_);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarFrame);
        // Each boolean becomes 1 or 0 in a byte, because the byte-based reads in the constructor
        // expect exactly one byte per flag.
        dest.writeByte(this.avatared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.avataring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditPhoto ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needSetGender ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realNamed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tvAnonymous);
        dest.writeInt(this.chatUpExpireTimeDiff);
        dest.writeInt(this.likeGender);
        dest.writeString(this.certNo);
        dest.writeString(this.constellation);
        dest.writeString(this.inviteCode);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.realName);
        dest.writeString(this.username);
        dest.writeString(this.vipExpireTime_);
        dest.writeLong(this.birthday);
        dest.writeLong(this.vipExpireTime);
        dest.writeByte(this.canVideoChat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstChat ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the object data, which is why the matching
        // read passes a class loader.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.supplyProgress);
        dest.writeByte(this.isBlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canUnblock ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.coin, flags);
        dest.writeParcelable(this.integral, flags);
        dest.writeByte(this.avatarVerifying ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needSetAvatar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAgent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.agentModelOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inviteModelOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changedAvatar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.aliPayWhite ? (byte) 1 : (byte) 0);
        dest.writeString(this.national);
        dest.writeString(this.country);
        dest.writeString(this.nationalFlag);
        dest.writeString(this.rechargeSystem);
        dest.writeString(this.followCount);
        dest.writeString(this.fansCount);
        dest.writeInt(this.coinDay);
        dest.writeByte(this.needSetLikeLanguage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needSetLikeTag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needSetLikeGenre ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forceSetTag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dialRate);
        dest.writeString(this.likeLanguageAbbr);
        dest.writeByte(this.needPay ? (byte) 1 : (byte) 0);
        // userLevel, channelName and photoVideo come last, after needPay, not in declaration order.
        // A new field has to be appended after photoVideo here and at the end of the Parcel
        // constructor.
        dest.writeInt(this.userLevel);
        // channelName is written out of declaration order, between userLevel and photoVideo.
        dest.writeString(this.channelName);
        // Java serialization of the photo and video object. A null value is written as a null and
        // is read back as null.
        dest.writeSerializable(this.photoVideo);

    }

    /**
     * Rebuilds the object from a parcel produced by writeToParcel, consuming exactly as many
     * values of each type as were written.
     */
    protected UserCradInfoBean(Parcel in) {
        this.id = in.readString();
        this.advancedFilter = in.readInt();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.gender_ = in.readString();
        this.avatar = in.readString();
        this.avatarFrame = in.readString();
        // Any nonzero byte counts as true, so the 1/0 encoding round-trips exactly.
        this.avatared = in.readByte() != 0;
        this.avataring = in.readByte() != 0;
        this.canEditInfo = in.readByte() != 0;
        this.canEditPhoto = in.readByte() != 0;
        this.needSetGender = in.readByte() != 0;
        this.realNamed = in.readByte() != 0;
        this.vip = in.readByte() != 0;
        this.tvAnonymous = in.readInt();
        this.chatUpExpireTimeDiff = in.readInt();
        this.likeGender = in.readInt();
        this.certNo = in.readString();
        this.constellation = in.readString();
        this.inviteCode = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.realName = in.readString();
        this.username = in.readString();
        this.vipExpireTime_ = in.readString();
        this.birthday = in.readLong();
        this.vipExpireTime = in.readLong();
        this.canVideoChat = in.readByte() != 0;
        this.isFirstChat = in.readByte() != 0;
        // The class loader lets the parcel resolve the UserInfo class name that writeParcelable
        // recorded. A null that was written comes back as null.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.isFollowed = in.readByte() != 0;
        this.supplyProgress = in.readInt();
        this.isBlock = in.readByte() != 0;
        this.canUnblock = in.readByte() != 0;
        this.coin = in.readParcelable(CoinBean.class.getClassLoader());
        this.integral = in.readParcelable(IntegralBean.class.getClassLoader());
        this.avatarVerifying = in.readByte() != 0;
        this.needSetAvatar = in.readByte() != 0;
        this.hasAgent = in.readByte() != 0;
        this.agentModelOpen = in.readByte() != 0;
        this.inviteModelOpen = in.readByte() != 0;
        this.changedAvatar = in.readByte() != 0;
        this.aliPayWhite = in.readByte() != 0;
        this.national = in.readString();
        this.country = in.readString();
        this.nationalFlag = in.readString();
        this.rechargeSystem = in.readString();
        this.followCount = in.readString();
        this.fansCount = in.readString();
        this.coinDay = in.readInt();
        this.needSetLikeLanguage = in.readByte() != 0;
        this.needSetLikeTag = in.readByte() != 0;
        this.needSetLikeGenre = in.readByte() != 0;
        this.forceSetTag = in.readByte() != 0;
        this.dialRate = in.readInt();
        this.likeLanguageAbbr = in.readString();
        this.needPay = in.readByte() != 0;
        this.userLevel = in.readInt();
        this.channelName = in.readString();
        // The cast succeeds only if the serialized object is a PhotoVideoBean or null. Any other
        // type would throw ClassCastException.
        this.photoVideo = (PhotoVideoBean) in.readSerializable();
    }

    /**
     * Used by the framework and by readParcelable to recreate instances, and to allocate arrays of
     * the requested size.
     */
    public static final Creator<UserCradInfoBean> CREATOR = new Creator<UserCradInfoBean>() {
        @Override
        public UserCradInfoBean createFromParcel(Parcel source) {
            return new UserCradInfoBean(source);
        }

        @Override
        public UserCradInfoBean[] newArray(int size) {
            return new UserCradInfoBean[size];
        }
    };
}
