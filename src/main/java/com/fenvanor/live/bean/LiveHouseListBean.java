/*
 * Parcelable page of rooms with four paging counters and a list of LiveHouseBean entries. The
 * counters are written first. The list then goes through writeList and readList, so each entry is
 * stored as a Parcelable and rebuilt with the LiveHouseBean class loader.
 */
package com.fenvanor.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiveHouseListBean implements Parcelable {
    public int current;
    public int pages;
    public int size;
    public int total;
    public List<LiveHouseBean> list;


    /**
     * The four paging ints and then list are read, in writeToParcel's order.
     */
    protected LiveHouseListBean(Parcel in) {
        current = in.readInt();
        pages = in.readInt();
        size = in.readInt();
        total = in.readInt();
        // readList adds into the list it is given, so a fresh list is created first. The list
        // field is never left null after unparceling.
        list = new ArrayList<>();
        // The class loader lets each parcelled entry be rebuilt through LiveHouseBean's CREATOR.
        in.readList(list, LiveHouseBean.class.getClassLoader());
    }


    public static final Creator<LiveHouseListBean> CREATOR = new Creator<LiveHouseListBean>() {
        @Override
        public LiveHouseListBean createFromParcel(Parcel in) {
            return new LiveHouseListBean(in);
        }

        @Override
        public LiveHouseListBean[] newArray(int size) {
            return new LiveHouseListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LiveHouseListBean{" +
                "current=" + current +
                ", pages=" + pages +
                ", size=" + size +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current);
        dest.writeInt(pages);
        dest.writeInt(size);
        dest.writeInt(total);
        // Must stay last, after the four ints, to match the constructor's read order.
        dest.writeList(list);
    }
}
