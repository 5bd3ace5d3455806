/*
 * Wraps one user info bean as a chat attachment, packing it under the "userInfo" key and
 * rebuilding it from that key.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.chat.bean.MsgSimpleUserInfo;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class UserInfoAttachment extends CustomAttachment {
    private MsgSimpleUserInfo info;

    public UserInfoAttachment(int type) {
        super(type);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        MsgSimpleUserInfo userInfo = this.info;
        if (userInfo != null) {
            // fastjson writes the bean as a JSON string value; with no info set, the packed object
            // stays empty.
            object.put("userInfo", JSON.toJSONString(userInfo));
        }

        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // Without the key, info keeps its current value.
        if (object != null && object.containsKey("userInfo")) {
            JSONObject userInfoObject = object.getJSONObject("userInfo");
            this.setInfo(userInfoObject.toJavaObject(MsgSimpleUserInfo.class));
        }

    }

    public final MsgSimpleUserInfo getInfo() {
        return this.info;
    }

    public final void setInfo(MsgSimpleUserInfo info) {
        this.info = info;
    }
}
