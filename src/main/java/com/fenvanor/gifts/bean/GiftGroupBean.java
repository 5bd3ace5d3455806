/*
 * Serializable named group of GiftBean entries; toString prints the name and the list, formatting
 * each element with its own toString.
 */
package com.fenvanor.gifts.bean;

import androidx.annotation.NonNull;

import com.fenvanor.common.bean.GiftBean;

import java.io.Serializable;
import java.util.List;

public class GiftGroupBean implements Serializable {
    public String name;
    public List<GiftBean> gifts;

    @NonNull
    @Override
    public String toString() {
        return "GiftGroupBean{" +
                "name='" + name + '\'' +
                ", gifts=" + gifts +
                '}';
    }
}
