package com.fenvanor.moments.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of moment topics, as the topic list endpoints answer it; kept in MMKV as the topic strip's cache.
 */
public class MomentTopicEntity implements Parcelable {

    private int current;
    private int size;
    private int total;
    private List<ListBean> list;

    protected MomentTopicEntity(Parcel in) {
        current = in.readInt();
        size = in.readInt();
        total = in.readInt();
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<MomentTopicEntity> CREATOR = new Creator<MomentTopicEntity>() {
        @Override
        public MomentTopicEntity createFromParcel(Parcel in) {
            return new MomentTopicEntity(in);
        }

        @Override
        public MomentTopicEntity[] newArray(int size) {
            return new MomentTopicEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current);
        dest.writeInt(size);
        dest.writeInt(total);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One topic: its id, name, picture and how many moments carry it. */
    public static class ListBean implements Parcelable {

        private int id;
        private String name;
        private String image;
        private int totalCount;

        protected ListBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            image = in.readString();
            totalCount = in.readInt();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeInt(totalCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
