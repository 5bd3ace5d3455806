/*
 * Holds a gift message attachment: the gift bean plus counts and display flags, serialized with
 * fastjson. Packing writes only num, amount and the nested gift, and returns null when no gift is
 * set. Parsing accepts a wider set of keys, including eventType, play and toNickname.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.nim.session.extension.CustomAttachment;

public class GiftsMsgAttachment extends CustomAttachment {
    public int amount;
    public int eventType;
    public boolean play;
    public int num;
    public GiftBean giftBean;
    public String toNickname;

    public GiftsMsgAttachment(int type) {
        super(type);
    }

    @Override
    protected JSONObject packData() {
        if (giftBean != null) {
            JSONObject data = new JSONObject();
            data.put("num", num);
            data.put("amount", amount);
            data.put("gift", JSON.toJSON(giftBean));
            return data;
        }
        return null;
    }

    @Override
    public void parseData(JSONObject data) {
        // Any exception silently aborts the rest of the parse, so fields read before the failing
        // key keep their new values and later ones keep their old values. Because gift is read
        // last, a malformed earlier value such as a non-numeric amount leaves giftBean unset.
        try {
            if (data.containsKey("amount")) {
                amount = data.getInteger("amount");
            }
            if (data.containsKey("num")) {
                num = data.getInteger("num");
            }
            if (data.containsKey("eventType")) {
                eventType = data.getInteger("eventType");
            }
            if (data.containsKey("play")) {
                play = data.getBoolean("play");
            }
            if (data.containsKey("toNickname")) {
                toNickname = data.getString("toNickname");
            }

            if (data.containsKey("gift")) {
                giftBean = data.getJSONObject("gift").toJavaObject(GiftBean.class);
            }
        } catch (Exception ignored) {
        }
    }
}
