/*
 * Carries two question beans and two integer markers as a chat attachment. packData turns the
 * fields into a JSON object, and parseData fills them back from one; both are called through the
 * CustomAttachment base. -1 means not set for id and selected, and null means not set for the two
 * beans, so unset fields are left out of the packed object. The beans are converted with Gson into
 * JSON text, while the outer object is built with fastjson.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.chat.bean.TacitQuestionBean;
import com.fenvanor.nim.session.extension.CustomAttachment;
import com.google.gson.Gson;

public final class TacitQuestionAttachment extends CustomAttachment {

    /**
     * Starts at -1, and packData never writes -1, so an unset id is simply absent after packing.
     */
    private int id = -1;

    private int selected = -1;

    private TacitQuestionBean from;

    private TacitQuestionBean to;

    public final TacitQuestionBean getFrom() {
        return this.from;
    }

    public final int getId() {
        return this.id;
    }

    public final int getSelected() {
        return this.selected;
    }

    public final TacitQuestionBean getTo() {
        return this.to;
    }

    public final void setFrom(TacitQuestionBean from) {
        this.from = from;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    public final void setTo(TacitQuestionBean to) {
        this.to = to;
    }

    public TacitQuestionAttachment(int type) {
        super(type);
    }

    @Override
    protected JSONObject packData() {
        // Example: with id 3, selected -1, from set and to null, the packed object holds only the
        // "id" and "from" keys.
        JSONObject object = new JSONObject();
        int value = this.id;
        if (value != -1) {
            object.put("id", value);
        }

        value = this.selected;
        if (value != -1) {
            object.put("selected", value);
        }

        TacitQuestionBean bean = this.from;
        if (bean != null) {
            // The bean is stored as a JSON string value, not as a nested object.
            object.put("from", new Gson().toJson(bean));
        }

        bean = this.to;
        if (bean != null) {
            object.put("to", new Gson().toJson(bean));
        }

        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        if (object != null) {
            // A missing key leaves the current field value as it is; it is not reset to -1 or
            // null.
            if (object.containsKey("id")) {
                this.setId(object.getIntValue("id"));
            }

            if (object.containsKey("selected")) {
                this.setSelected(object.getIntValue("selected"));
            }

            if (object.containsKey("from")) {
                // The value is read through fastjson and then turned back into text, so Gson can
                // build the bean from it.
                JSON fromObject = object.getJSONObject("from");
                Gson gson = new Gson();
                String json = fromObject.toJSONString();
                this.setFrom(gson.fromJson(json, TacitQuestionBean.class));
            }

            if (object.containsKey("to")) {
                JSON toObject = object.getJSONObject("to");
                Gson gson = new Gson();
                String json = toObject.toJSONString();
                this.setTo(gson.fromJson(json, TacitQuestionBean.class));
            }
        }

    }
}
