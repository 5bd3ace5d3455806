/*
 * Carries one boolean through an Android Parcel as a single byte, 1 or 0; reading treats any
 * nonzero byte as true.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnRegisterBean implements Parcelable {

    public boolean enRegister;


    /**
     * The only constructor takes a Parcel, so instances are made from parceled data and cannot be
     * built empty.
     */
    protected EnRegisterBean(Parcel in) {
        enRegister = in.readByte() != 0;
    }

    public static final Creator<EnRegisterBean> CREATOR = new Creator<EnRegisterBean>() {
        @Override
        public EnRegisterBean createFromParcel(Parcel in) {
            return new EnRegisterBean(in);
        }

        @Override
        public EnRegisterBean[] newArray(int size) {
            return new EnRegisterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enRegister ? 1 : 0));
    }
}
