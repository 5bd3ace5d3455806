/*
 * Attachment holding an icon URL, a link, introduction text and a tag message. It is converted to
 * and from JSON, with null fields omitted when packing and absent keys ignored when parsing.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class MsgGameShareAttachment extends CustomAttachment {

    private String iconUrl;
    private String link;
    private String introduction;
    private String tagMsg;

    public MsgGameShareAttachment(int type) {
        super(type);
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String string) {
        this.iconUrl = string;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String string) {
        this.link = string;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final void setIntroduction(String string) {
        this.introduction = string;
    }

    public final String getTagMsg() {
        return this.tagMsg;
    }

    public final void setTagMsg(String string) {
        this.tagMsg = string;
    }

    /**
     * Two JSON keys differ from the field names: "icon" maps to iconUrl and "text" maps to
     * introduction, while link and tagMsg use their own names.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            if (data.containsKey("icon")) {
                setIconUrl(data.getString("icon"));
            }
            if (data.containsKey("link")) {
                setLink(data.getString("link"));
            }
            if (data.containsKey("text")) {
                setIntroduction(data.getString("text"));
            }
            if (data.containsKey("tagMsg")) {
                setTagMsg(data.getString("tagMsg"));
            }
        }
    }

    /**
     * Uses the same key mapping as parseData and writes a key only when its field is non-null;
     * e.g. an instance with only link set packs to a single link entry.
     */
    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        if (iconUrl != null) {
            json.put("icon", getIconUrl());
        }

        if (link != null) {
            json.put("link", getLink());
        }

        if (introduction != null) {
            json.put("text", getIntroduction());
        }

        if (tagMsg != null) {
            json.put("tagMsg", getTagMsg());
        }

        return json;
    }


}
