/*
 * Represents one charge setting that is also a list row: getItemType lets a multi-type adapter
 * tell title rows from content rows. Equality looks only at intimacyLevel and price, so beans that
 * differ in type, id or select still match. copy gives a new bean whose select list is the same
 * list object as the source's.
 */
package com.fenvanor.mine.bean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Objects;

/**
 * 描述：付费配置实体类
 */
public class ChargeConfigBean implements MultiItemEntity {

    /**
     * Row kinds returned by getItemType; new beans are content rows unless built or changed to
     * TYPE_TITLE.
     */
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_TITLE = 1;

    public static final int TEXT = 1;
    public static final int AUDIO = 2;
    public static final int VIDEO = 3;
    @Expose(serialize = false, deserialize = false)
    public int itemType = TYPE_CONTENT;

    public int intimacyLevel;//intimacyLevel: 亲密度等级id

    public int type;//付费类型(1文字2语音3视频)

    public int id;

    public String price;

    // 选择列表
    public List<ChargeConfigBean> select;

    public ChargeConfigBean() {
    }

    public ChargeConfigBean(int itemType, int type) {
        this.itemType = itemType;
        this.type = type;
    }

    /**
     * Shallow copy: select is shared, so adding to or removing from the copy's list changes the
     * original's list too.
     */
    public ChargeConfigBean copy() {
        final ChargeConfigBean chargeConfigBean = new ChargeConfigBean();
        chargeConfigBean.type = this.type;
        chargeConfigBean.itemType = this.itemType;
        chargeConfigBean.intimacyLevel = this.intimacyLevel;
        chargeConfigBean.id = this.id;
        chargeConfigBean.price = this.price;
        chargeConfigBean.select = this.select;
        return chargeConfigBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChargeConfigBean that = (ChargeConfigBean) o;
        // For example, a bean with intimacyLevel 3 and price "10" equals any other level-3 bean
        // priced "10", whatever its type or id. This matters for set membership and for indexOf
        // lookups.
        return intimacyLevel == that.intimacyLevel &&
                Objects.equals(price, that.price);
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal beans hash alike. Changing either field
        // while the bean is a HashSet member or HashMap key leaves it in the wrong bucket.
        return Objects.hash(intimacyLevel, price);
    }

    @NonNull
    @Override
    public String toString() {
        return "ChargeConfigBean{" +
                "itemType=" + itemType +
                ", intimacyLevel=" + intimacyLevel +
                ", type=" + type +
                ", id=" + id +
                ", price='" + price + '\'' +
                ", select=" + select +
                '}';
    }
}
