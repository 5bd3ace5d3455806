/*
 * Wraps an announcement text as a custom attachment, stored under the JSON key "announcement" in
 * both directions.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class GroupAnnouncementAttachment extends CustomAttachment {

    private String announcement;

    public GroupAnnouncementAttachment(int type) {
        super(type);
    }

    public final void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public final String getAnnouncement() {
        return this.announcement;
    }

    @Override
    protected void parseData(JSONObject dataJson) {
        if (dataJson != null) {
            // The value comes from CustomAttachment's readString helper; a null JSON object is
            // skipped and leaves the previous announcement in place.
            setAnnouncement(readString(dataJson, "announcement"));
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // A null announcement yields an empty object rather than a null-valued key.
        if (announcement != null) {
            data.put("announcement", getAnnouncement());
        }
        return data;
    }
}
