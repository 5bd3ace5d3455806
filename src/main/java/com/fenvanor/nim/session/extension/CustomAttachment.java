package com.fenvanor.nim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message attachments. On the wire: {"type": type, "data": packData()};
 * CustomAttachParser turns that back into the subclass registered for the type.
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Fills the fields from the "data" object of the wire form. */
    public void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        JSONObject data = packData();
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    /** The key's value as a string, or null when the object or the key is missing. */
    protected static String readString(JSONObject object, String key) {
        return object == null ? null : object.getString(key);
    }
}
