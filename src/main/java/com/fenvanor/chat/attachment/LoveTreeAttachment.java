/*
 * Attachment that pairs a love-tree id and an invitation id with an event kind, exchanged as JSON.
 * The kind travels as an integer code under "type" and is mapped to the LoveTreeEventType enum
 * when parsed.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.chat.bean.LoveTreeEventType;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class LoveTreeAttachment extends CustomAttachment {

    public final String getLoveTreeId() {
        return loveTreeId;
    }

    public final void setLoveTreeId(String loveTreeId) {
        this.loveTreeId = loveTreeId;
    }

    private String loveTreeId;

    public final String getInvitationId() {
        return invitationId;
    }

    public final void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    private String invitationId;

    public final LoveTreeEventType getEventType() {
        return eventType;
    }

    public final void setEventType(LoveTreeEventType loveTreeEventType) {
        this.eventType = loveTreeEventType;
    }

    private LoveTreeEventType eventType;

    public LoveTreeAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null object returns before any field is touched.
        if (data == null) {
            return;
        }
        if (data.containsKey("loveTreeId")) {
            setLoveTreeId(data.getString("loveTreeId"));
        }
        if (data.containsKey("invitationId")) {
            setInvitationId(data.getString("invitationId"));
        }
        // The code is matched by scanning LoveTreeEventType.values() and taking the first constant
        // whose getType equals it. An unmatched code leaves eventType unchanged, which is null on
        // a fresh instance, and packData then omits the type key.
        if (data.containsKey("type")) {
            int type = data.getIntValue("type");
            for (LoveTreeEventType myEvent : LoveTreeEventType.values()) {
                if (myEvent.getType() == type) {
                    setEventType(myEvent);
                    break;
                }
            }
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Both ids are put even when null, unlike the optional type key.
        data.put("loveTreeId", getLoveTreeId());
        data.put("invitationId", getInvitationId());
        LoveTreeEventType eventType = getEventType();
        if (eventType != null) {
            data.put("type", eventType.getType());
        }
        return data;
    }


}
