/*
 * Serializable record of a gift event, with sender, recipient and gift details held in three
 * nested classes. Each nested type must also stay Serializable, or serializing the outer object
 * throws NotSerializableException.
 */
package com.fenvanor.home.bean;

import java.io.Serializable;

/**
 * 电视墙
 */
public class TvWallUserBean implements Serializable {
    public String id;
    public String type;
    public long time;
    public long stayTime;
    public TvWallSendUserBean user;
    public TvWallToUserBean to;
    public TvWallGiftBean gift;//礼物的具体参数

    public static class TvWallGiftBean implements Serializable {
        public long id;
        public String name;
        public int count;
        public int totalCoin;
        public String icon;
    }

    public static class TvWallSendUserBean implements Serializable {
        public String id;
        public String nickname;
        public String avatar;
    }

    public static class TvWallToUserBean implements Serializable {
        public String nickname;
        public String id;
        public String avatar;
    }

}
