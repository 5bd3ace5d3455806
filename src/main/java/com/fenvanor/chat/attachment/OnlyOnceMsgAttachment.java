/*
 * Attachment wrapping an OnlyOnceBean. Parsing hands the whole JSON to Gson, while packing writes
 * back only picUrl and localUrl.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.chat.bean.OnlyOnceBean;
import com.fenvanor.nim.session.extension.CustomAttachment;
import com.google.gson.Gson;

public final class OnlyOnceMsgAttachment extends CustomAttachment {

    public OnlyOnceMsgAttachment(int type) {
        super(type);
    }

    public final OnlyOnceBean getBean() {
        return bean;
    }

    public final void setBean(OnlyOnceBean onlyOnceBean) {
        this.bean = onlyOnceBean;
    }

    private OnlyOnceBean bean;

    @Override
    protected void parseData(JSONObject dataJson) {
        if (dataJson != null) {
            // The fastjson object is re-serialized to text and parsed by Gson, so every key
            // OnlyOnceBean maps is read, not just the two that packData writes.
            setBean(new Gson().fromJson(dataJson.toJSONString(), OnlyOnceBean.class));
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (bean != null) {
            data.put("picUrl", bean.getPicUrl());
            data.put("localUrl", bean.getLocalUrl());
        }
        return data;
    }


}
