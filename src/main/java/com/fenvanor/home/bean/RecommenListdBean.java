/*
 * Paged list of RecommendBean results that can be passed in a Parcel. The constructor reads fields
 * back in exactly the order writeToParcel writes them: four ints, three booleans as bytes, then
 * the orders and list typed lists. CREATOR is what Android calls to rebuild the object, and it
 * goes through that constructor.
 */
package com.fenvanor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommenListdBean implements Parcelable {

    public int current;
    public int pages;
    public int size;
    public int total;
    public boolean optimizeCountSql;
    public boolean optimizeJoinOfCountSql;
    public boolean searchCount;
    public List<RecommendBean> orders;
    public List<RecommendBean> list;


    protected RecommenListdBean(Parcel in) {
        current = in.readInt();
        pages = in.readInt();
        size = in.readInt();
        total = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        optimizeCountSql = in.readByte() != 0;
        optimizeJoinOfCountSql = in.readByte() != 0;
        searchCount = in.readByte() != 0;
        // createTypedArrayList rebuilds each element through RecommendBean.CREATOR, and a list
        // written as null comes back as null.
        orders = in.createTypedArrayList(RecommendBean.CREATOR);
        list = in.createTypedArrayList(RecommendBean.CREATOR);
    }

    public static final Creator<RecommenListdBean> CREATOR = new Creator<RecommenListdBean>() {
        @Override
        public RecommenListdBean createFromParcel(Parcel in) {
            return new RecommenListdBean(in);
        }

        @Override
        public RecommenListdBean[] newArray(int size) {
            return new RecommenListdBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current);
        dest.writeInt(pages);
        dest.writeInt(size);
        dest.writeInt(total);
        dest.writeByte((byte) (optimizeCountSql ? 1 : 0));
        dest.writeByte((byte) (optimizeJoinOfCountSql ? 1 : 0));
        dest.writeByte((byte) (searchCount ? 1 : 0));
        dest.writeTypedList(orders);
        dest.writeTypedList(list);
    }

}
