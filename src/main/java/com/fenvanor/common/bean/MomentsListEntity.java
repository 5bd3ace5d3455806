/*
 * Holds one page of moment posts and carries it between Android components as a Parcelable. The
 * outer class keeps paging counters and a list of ListEntity items, and each item nests
 * UserEntity, TagEntity, VideosEntity and OfficialEntity objects, all Parcelable as well. Writing
 * runs outer to inner: writeToParcel writes the counters, writeTypedList calls each item's
 * writeToParcel, and that calls writeParcelable on the nested objects. Reading mirrors this
 * through each CREATOR and protected Parcel constructor, and every class depends on its
 * constructor reading values in exactly the order its writeToParcel wrote them.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel and is protected, so code outside the package and its
 * subclasses gets instances through CREATOR.createFromParcel.
 */
public class MomentsListEntity implements Parcelable {

    /**
     * Paging values are stored and returned exactly as given; nothing here checks that current
     * lies within pages, that total matches the other counts, or that list holds size items.
     */
    private int       current;
    /**
     * The three booleans travel as single bytes, 1 for true and 0 for false, and are restored by
     * comparing the byte with zero.
     */
    private boolean   optimizeCountSql;
    private boolean   optimizeJoinOfCountSql;
    private int       pages;
    private boolean   searchCount;
    private int       size;
    private int       total;
    /**
     * May be null: writeTypedList writes a null marker for it and createTypedArrayList turns that
     * back into null, while an empty list comes back as a new empty ArrayList.
     */
    private List<ListEntity> list;

    /**
     * Reads in the same order writeToParcel writes: current, two flag bytes, pages, a flag byte,
     * size, total, then the list. Adding or moving a field on one side only shifts every later
     * read, so both methods must change together.
     */
    protected MomentsListEntity(Parcel in) {
        current = in.readInt();
        // Any nonzero byte reads as true, so the 1 written for true gives true and the 0 written
        // for false gives false.
        optimizeCountSql = in.readByte() != 0;
        optimizeJoinOfCountSql = in.readByte() != 0;
        pages = in.readInt();
        searchCount = in.readByte() != 0;
        size = in.readInt();
        total = in.readInt();
        // Each element is rebuilt through ListEntity.CREATOR, matching the writeTypedList call
        // that wrote the items.
        list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    /**
     * Android finds this public static field by name when unmarshalling; createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls with
     * the given length.
     */
    public static final Creator<MomentsListEntity> CREATOR = new Creator<MomentsListEntity>() {
        @Override
        public MomentsListEntity createFromParcel(Parcel in) {
            return new MomentsListEntity(in);
        }

        @Override
        public MomentsListEntity[] newArray(int size) {
            return new MomentsListEntity[size];
        }
    };

    /**
     * Zero declares that none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isOptimizeJoinOfCountSql() {
        return optimizeJoinOfCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Stores the reference as given, with no copy, and null is accepted.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOptimizeJoinOfCountSql(boolean optimizeJoinOfCountSql) {
        this.optimizeJoinOfCountSql = optimizeJoinOfCountSql;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The list prints through each ListEntity.toString. The nested user, tag, video and
        // official classes define no toString, so they appear in the default Object form.
        return "MomentsListEntity{" +
                "current=" + current +
                ", optimizeCountSql=" + optimizeCountSql +
                ", optimizeJoinOfCountSql=" + optimizeJoinOfCountSql +
                ", pages=" + pages +
                ", searchCount=" + searchCount +
                ", size=" + size +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    /**
     * Fixes the Parcel layout that the constructor reads back. writeTypedList writes the item
     * count and then each item through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current);
        dest.writeByte((byte) (optimizeCountSql ? 1 : 0));
        dest.writeByte((byte) (optimizeJoinOfCountSql ? 1 : 0));
        dest.writeInt(pages);
        dest.writeByte((byte) (searchCount ? 1 : 0));
        dest.writeInt(size);
        dest.writeInt(total);
        dest.writeTypedList(list);
    }

    /**
     * One moment post holding text, image and time values, counters, flags and nested author, tag,
     * video and official objects. Any of the nested objects may be null, because writeParcelable
     * and readParcelable carry null through.
     */
    public static class ListEntity implements Parcelable {

        private UserEntity     user;
        private VideosEntity   videos;
        private OfficialEntity official;

        private String        content;
        private String        images;
        private String        updateTime0_;
        private String        userId;

        /**
         * The id here is a long, while UserEntity.id is a String and TagEntity.id an int, so each
         * class uses the Parcel method that matches its own type.
         */
        private long          id;
        private long          updateTime;
        private long          millTime;
        private boolean       isDug;
        private boolean       isFollowed; //是否关注发表用户
        private boolean       isDonated;  //是否打赏
        private boolean       isFirstChat;
        private boolean       open;
        private boolean       canDelete;
        private boolean       canDig;  //是否可以点赞

        private int           donateAmount; /*打赏礼物数量*/
        private int           digCount; /*点赞数*/
        private TagEntity     tag;

        /**
         * Reads fields in exactly the order writeToParcel writes them, which is not the
         * declaration order, so a new field must go into both methods at the same position.
         */
        protected ListEntity(Parcel in) {
            canDelete = in.readByte() != 0;
            content = in.readString();
            digCount = in.readInt();
            isFirstChat = in.readByte() != 0;
            id = in.readLong();
            images = in.readString();
            open = in.readByte() != 0;
            updateTime = in.readLong();
            updateTime0_ = in.readString();
            // readParcelable reads the class name that writeParcelable stored and finds that
            // class's CREATOR through the given class loader. A null marker yields null.
            user = in.readParcelable(UserEntity.class.getClassLoader());
            userId = in.readString();
            canDig = in.readByte() != 0;
            isDug = in.readByte() != 0;
            millTime = in.readLong();
            tag = in.readParcelable(TagEntity.class.getClassLoader());
            videos = in.readParcelable(VideosEntity.class.getClassLoader());
            official = in.readParcelable(OfficialEntity.class.getClassLoader());
            donateAmount = in.readInt();
            isDonated = in.readByte() != 0;
            isFollowed = in.readByte() != 0;
        }

        /**
         * Used by MomentsListEntity's createTypedArrayList to rebuild each item.
         */
        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel in) {
                return new ListEntity(in);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getContent() {
            return content;
        }

        public int getDigCount() {
            return digCount;
        }

        public int getDonateAmount() {
            return donateAmount;
        }

        public long getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public long getMillTime() {
            return millTime;
        }

        public OfficialEntity getOfficial() {
            return official;
        }

        public TagEntity getTag() {
            return tag;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUpdateTime0_() {
            return updateTime0_;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getUserId() {
            return userId;
        }

        public VideosEntity getVideos() {
            return videos;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        public boolean isCanDig() {
            return canDig;
        }

        public boolean isDonated() {
            return isDonated;
        }

        public boolean isDug() {
            return isDug;
        }

        public boolean isFirstChat() {
            return isFirstChat;
        }

        public boolean isFollowed() {
            return isFollowed;
        }

        public boolean isOpen() {
            return open;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public void setCanDig(boolean canDig) {
            this.canDig = canDig;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDigCount(int digCount) {
            this.digCount = digCount;
        }

        public void setDonateAmount(int donateAmount) {
            this.donateAmount = donateAmount;
        }

        /**
         * Setter names drop the is prefix: setDonated, setDug, setFirstChat and setFollowed write
         * isDonated, isDug, isFirstChat and isFollowed.
         */
        public void setDonated(boolean donated) {
            isDonated = donated;
        }

        public void setDug(boolean dug) {
            isDug = dug;
        }

        public void setFirstChat(boolean firstChat) {
            isFirstChat = firstChat;
        }

        public void setFollowed(boolean followed) {
            isFollowed = followed;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setMillTime(long millTime) {
            this.millTime = millTime;
        }

        public void setOfficial(OfficialEntity official) {
            this.official = official;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setTag(TagEntity tag) {
            this.tag = tag;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateTime0_(String updateTime0_) {
            this.updateTime0_ = updateTime0_;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideos(VideosEntity videos) {
            this.videos = videos;
        }

        @Override
        public String toString() {
            // String fields appear in single quotes and nested objects through their own toString,
            // so a null one prints as null.
            return "ListEntity{" +
                    "canDelete=" + canDelete +
                    ", content='" + content + '\'' +
                    ", digCount=" + digCount +
                    ", isFirstChat=" + isFirstChat +
                    ", id=" + id +
                    ", images='" + images + '\'' +
                    ", open=" + open +
                    ", updateTime=" + updateTime +
                    ", updateTime0_='" + updateTime0_ + '\'' +
                    ", user=" + user +
                    ", userId='" + userId + '\'' +
                    ", canDig=" + canDig +
                    ", isDug=" + isDug +
                    ", millTime=" + millTime +
                    ", tag=" + tag +
                    ", videos=" + videos +
                    ", official=" + official +
                    ", donateAmount=" + donateAmount +
                    ", isDonated=" + isDonated +
                    ", isFollowed=" + isFollowed +
                    '}';
        }

        /**
         * Layout per item is canDelete, content, digCount, isFirstChat, id, images, open,
         * updateTime, updateTime0_, user, userId, canDig, isDug, millTime, tag, videos, official,
         * donateAmount, isDonated, isFollowed. The constructor must keep this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (canDelete ? 1 : 0));
            dest.writeString(content);
            dest.writeInt(digCount);
            dest.writeByte((byte) (isFirstChat ? 1 : 0));
            dest.writeLong(id);
            dest.writeString(images);
            dest.writeByte((byte) (open ? 1 : 0));
            dest.writeLong(updateTime);
            dest.writeString(updateTime0_);
            // flags passes on to each nested writeParcelable, and each nested object writes its
            // class name ahead of its fields.
            dest.writeParcelable(user, flags);
            dest.writeString(userId);
            dest.writeByte((byte) (canDig ? 1 : 0));
            dest.writeByte((byte) (isDug ? 1 : 0));
            dest.writeLong(millTime);
            dest.writeParcelable(tag, flags);
            dest.writeParcelable(videos, flags);
            dest.writeParcelable(official, flags);
            dest.writeInt(donateAmount);
            dest.writeByte((byte) (isDonated ? 1 : 0));
            dest.writeByte((byte) (isFollowed ? 1 : 0));
        }

        /**
         * Three strings, read and written in the order logo, name, url, and each may be null.
         */
        public static class OfficialEntity implements Parcelable {

            private String logo;
            private String name;
            private String url;

            protected OfficialEntity(Parcel in) {
                logo = in.readString();
                name = in.readString();
                url = in.readString();
            }

            public static final Creator<OfficialEntity> CREATOR = new Creator<OfficialEntity>() {
                @Override
                public OfficialEntity createFromParcel(Parcel in) {
                    return new OfficialEntity(in);
                }

                @Override
                public OfficialEntity[] newArray(int size) {
                    return new OfficialEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(logo);
                dest.writeString(name);
                dest.writeString(url);
            }
        }

        /**
         * Two ints around two strings; the order h, video, videoCover, w must hold in both the
         * constructor and writeToParcel.
         */
        public static class VideosEntity implements Parcelable {

            private int    h;
            private String video;
            private String videoCover;
            private int    w;

            protected VideosEntity(Parcel in) {
                h = in.readInt();
                video = in.readString();
                videoCover = in.readString();
                w = in.readInt();
            }

            public static final Creator<VideosEntity> CREATOR = new Creator<VideosEntity>() {
                @Override
                public VideosEntity createFromParcel(Parcel in) {
                    return new VideosEntity(in);
                }

                @Override
                public VideosEntity[] newArray(int size) {
                    return new VideosEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public int getH() {
                return h;
            }

            public String getVideo() {
                return video;
            }

            public String getVideoCover() {
                return videoCover;
            }

            public int getW() {
                return w;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideoCover(String videoCover) {
                this.videoCover = videoCover;
            }

            public void setW(int w) {
                this.w = w;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(h);
                dest.writeString(video);
                dest.writeString(videoCover);
                dest.writeInt(w);
            }
        }

        /**
         * An int id followed by three strings, in the order id, image, name, summary in both
         * directions.
         */
        public static class TagEntity implements Parcelable {

            private int    id;
            private String image;
            private String name;
            private String summary;

            protected TagEntity(Parcel in) {
                id = in.readInt();
                image = in.readString();
                name = in.readString();
                summary = in.readString();
            }

            public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
                @Override
                public TagEntity createFromParcel(Parcel in) {
                    return new TagEntity(in);
                }

                @Override
                public TagEntity[] newArray(int size) {
                    return new TagEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(image);
                dest.writeString(name);
                dest.writeString(summary);
            }
        }

        /**
         * Four fields are public and read directly. age, gender and constellation have no getters
         * or setters, while avatarFrame has both. All nine fields, public and private, go into the
         * Parcel.
         */
        public static class UserEntity implements Parcelable {

            public String avatarFrame;
            public int    age;
            public int    gender;
            public String constellation;

            private String avatar;
            private String id;
            private String name;
            private boolean vip;

            private boolean needPay; //  是否需要付费

            /**
             * Order is avatar, id, name, vip, age, gender, constellation, avatarFrame, needPay,
             * matching writeToParcel exactly.
             */
            protected UserEntity(Parcel in) {
                avatar = in.readString();
                id = in.readString();
                name = in.readString();
                vip = in.readByte() != 0;
                age = in.readInt();
                gender = in.readInt();
                constellation = in.readString();
                avatarFrame = in.readString();
                needPay = in.readByte() != 0;
            }

            public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
                @Override
                public UserEntity createFromParcel(Parcel in) {
                    return new UserEntity(in);
                }

                @Override
                public UserEntity[] newArray(int size) {
                    return new UserEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatarFrame() {
                return avatarFrame;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isNeedPay() {
                return needPay;
            }

            public boolean isVip() {
                return vip;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatarFrame(String avatarFrame) {
                this.avatarFrame = avatarFrame;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNeedPay(boolean needPay) {
                this.needPay = needPay;
            }

            public void setVip(boolean vip) {
                this.vip = vip;
            }

            /**
             * Must stay in step with the constructor: three strings, a vip byte, two ints, two
             * strings, then the needPay byte.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(avatar);
                dest.writeString(id);
                dest.writeString(name);
                dest.writeByte((byte) (vip ? 1 : 0));
                dest.writeInt(age);
                dest.writeInt(gender);
                dest.writeString(constellation);
                dest.writeString(avatarFrame);
                dest.writeByte((byte) (needPay ? 1 : 0));
            }
        }
    }
}
