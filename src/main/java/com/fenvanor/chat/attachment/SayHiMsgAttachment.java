/*
 * Attachment with content text, an integer textType and optional SayHiTips, round-tripped through
 * fastjson. content has a getter but no setter, so parseData is its only source.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.chat.bean.SayHiTips;
import com.fenvanor.nim.session.extension.CustomAttachment;

public class SayHiMsgAttachment extends CustomAttachment {

    private String content;
    public int textType;
    public SayHiTips tips;
    public SayHiMsgAttachment(int type) {
        super(type);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("textType", textType);
        if (tips != null) {
            data.put("tips", JSON.toJSON(tips));
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        if (data.containsKey("tips")) {
            tips = data.getJSONObject("tips").toJavaObject(SayHiTips.class);
        }
        // Read without a containsKey check, so a payload lacking content sets it to null and
        // replaces any previous text.
        content = data.getString("content");
        if (data.containsKey("textType")) {
            textType = data.getInteger("textType");
        }

    }

    public String getContent() {
        return content;
    }
}
