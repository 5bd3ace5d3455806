/*
 * Holds one gift's data (price, category, id, name, type, icon, quantity, wish progress and
 * activity fields) plus a selection flag for the UI, and is Serializable so it can be passed
 * whole. Equality and hashing use only coin, giftCategoryId, id, backpackId and giftType, so two
 * beans that differ only in name, count or selection compare equal and land in the same hash
 * bucket. The nested GiftCategory carries a category's name, id and type.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import com.fenvanor.gifts.bean.GiftType;

import java.io.Serializable;
import java.util.Objects;

public class GiftBean implements Serializable {

    /**
     * Defaults to -1, which sets it apart from the zero default of the other ints. Because it
     * takes part in equals and hashCode, the same gift with a different backpackId is a different
     * key.
     */
    public int backpackId = -1;
    /**
     * 礼物扣费
     */
    public int coin;
    /**
     * 礼物标签
     */
    public String iconTag;
    /**
     * 礼物分类id
     */
    public int giftCategoryId;
    /**
     * 礼物id
     */
    public int id;
    /**
     * 礼物名称
     */
    public String name;
    /**
     * 是否全场广播
     */
    public int isBroadcast;
    /**
     * 礼物类型
     */
    public GiftType giftType = GiftType.NORMAL;
    /**
     * 礼物icon
     */
    public String icon;
    /**
     * URL地址
     */
    public String url;
    /**
     * 礼物赠送数量
     */
    public int giftNum;
    /* 许愿进度条 */
    public int acquired;
    public int wish;
    /**
     * 礼物 - 活动专用
     **/
    public int actIsScreen;
    public String actImg;
    public String actUrl;
    public int isDbClick;
    public int isAvgView;
    /**
     * 是否选中
     */
    public boolean isSelect;

    @NonNull
    @Override
    public String toString() {
        // Labels the output "GiftsData" and prints only some of the fields. giftType and giftNum
        // appear in quotes even though neither is a string.
        return "GiftsData{" +
                "coin=" + coin +
                ", giftCategoryId=" + giftCategoryId +
                ", id=" + id +
                ", isBroadcast=" + isBroadcast +
                ", isDbClick=" + isDbClick +
                ", name='" + name + '\'' +
                ", iconTag='" + iconTag + '\'' +
                ", icon='" + icon + '\'' +
                ", giftType='" + giftType + '\'' +
                ", giftNum='" + giftNum + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // GiftBean. giftType is compared with ==, which works for enum constants.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GiftBean bean = (GiftBean) o;
        return coin == bean.coin &&
                giftCategoryId == bean.giftCategoryId &&
                id == bean.id &&
                backpackId == bean.backpackId &&
                giftType == bean.giftType;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. All of them are public and mutable, so
        // changing one while the bean is a HashSet member or HashMap key makes it unreachable
        // there.
        return Objects.hash(coin, giftCategoryId, id, giftType, backpackId);
    }

    public static final class GiftCategory {
        public String name;
        public int id;
        public int type;

        @NonNull
        @Override
        public String toString() {
            return "GiftCategory{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    ", type=" + type +
                    '}';
        }
    }
}
