/*
 * Live-room message attachment holding text, the sending user, gift data, a wish list with its
 * coin total, and status flags. parseData reads a broad set of optional keys, but packData writes
 * only text, fromUser and giftData. A packed-then-parsed instance therefore loses wish, wishMsg,
 * totalCoin, status and newWish, and those fall back to their defaults.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.common.bean.MsgUserBean;
import com.fenvanor.gifts.bean.GiftData;
import com.fenvanor.gifts.bean.LiveGiftListBean;
import com.fenvanor.nim.session.extension.CustomAttachment;

import java.util.List;

public final class LiveRoomMsgAttachment extends CustomAttachment {

    public LiveRoomMsgAttachment(int type) {
        super(type);
    }

    public final MsgUserBean getFromUser() {
        return fromUser;
    }

    public final void setFromUser(MsgUserBean msgUserBean) {
        this.fromUser = msgUserBean;
    }

    /**
     * Filled in parseData either from a full fromUser object or, when that key is absent, from a
     * bare fromUserId.
     */
    private MsgUserBean fromUser;
    private String wishMsg;

    public final Integer getTotalCoin() {
        return totalCoin;
    }

    public final void setTotalCoin(Integer totalCoin) {
        this.totalCoin = totalCoin;
    }

    /**
     * Starts at 0 rather than null; the status field below copies this value when fields
     * initialise.
     */
    private Integer totalCoin = 0;

    public final List<LiveGiftListBean> getWish() {
        return (List<LiveGiftListBean>) this.wish;
    }

    public final void setWish(List<? extends LiveGiftListBean> list) {
        this.wish = list;
    }

    private List<? extends LiveGiftListBean> wish;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    private String text;

    public final GiftData getGiftData() {
        return this.giftData;
    }

    public final void setGiftData(GiftData giftData) {
        this.giftData = giftData;
    }

    private GiftData giftData;

    public final Integer getStatus() {
        return status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Initialised from totalCoin, which is already 0 because field initialisers run in declaration
     * order; status therefore starts as 0, not null.
     */
    private Integer status = totalCoin;

    public final String getWishMsg() {
        return wishMsg;
    }

    public final void setWishMsg(String wishMsg) {
        this.wishMsg = wishMsg;
    }

    /**
     * Defaults to false until a payload carries newWish.
     */
    private Boolean newWish = false;

    public final void setNewWish(Boolean newWish) {
        this.newWish = newWish;
    }

    public final Boolean getNewWish() {
        return newWish;
    }

    @Override
    protected void parseData(JSONObject dataJson) {
        if (dataJson != null) {
            if (dataJson.containsKey("text")) {
                setText(dataJson.getString("text"));
            }
            if (dataJson.containsKey("wishMsg")) {
                setWishMsg(dataJson.getString("wishMsg"));
            }
            // A full fromUser object takes priority. Only when it is absent does fromUserId
            // produce a new MsgUserBean with just userId set, leaving its other fields at their
            // defaults.
            if (dataJson.containsKey("fromUser")) {
                setFromUser(dataJson.getJSONObject("fromUser").toJavaObject(MsgUserBean.class));

            } else if (dataJson.containsKey("fromUserId")) {
                MsgUserBean user = new MsgUserBean();
                setFromUser(user);
                MsgUserBean fromUser = getFromUser();
                if (fromUser != null) {
                    fromUser.userId = dataJson.getString("fromUserId");
                }
            }
            if (dataJson.containsKey("giftData")) {
                setGiftData(dataJson.getJSONObject("giftData").toJavaObject(GiftData.class));
            }
            // Read after giftData, so when a payload has both keys the vo object replaces the gift
            // data just parsed.
            if (dataJson.containsKey("vo")) {
                setGiftData(dataJson.getJSONObject("vo").toJavaObject(GiftData.class));
            }
            // This conversion has no catch, so a malformed wish array throws out of parseData and
            // totalCoin, status and newWish are not read.
            if (dataJson.containsKey("wish")) {
                List<LiveGiftListBean> wishs = dataJson.getJSONArray("wish").toJavaList(LiveGiftListBean.class);
                setWish(wishs);
            }
            if (dataJson.containsKey("totalCoin")) {
                setTotalCoin(dataJson.getInteger("totalCoin"));
            }
            if (dataJson.containsKey("status")) {
                setStatus(dataJson.getInteger("status"));
            }
            if (dataJson.containsKey("newWish")) {
                setNewWish(dataJson.getBoolean("newWish"));
            }
        }
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        if (text != null) {
            data.put("text", getText());
        }

        if (fromUser != null) {
            // fromUser and giftData are embedded as JSON text strings rather than nested objects.
            data.put("fromUser", JSON.toJSONString(fromUser));
        }
        if (giftData != null) {
            data.put("giftData", JSON.toJSONString(giftData));
        }
        return data;
    }


}
