/*
 * Packs four string fields of a team invitation into a JSON object and reads them back, as a
 * CustomAttachment subtype. packData writes only the non-null fields. parseData reads each of the
 * four keys through the base class's readString.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class TeamInviteAttachment extends CustomAttachment {

    private String groupIcon;

    private String groupId;

    private String groupName;

    private String fromId;

    public final String getFromId() {
        return this.fromId;
    }

    public final String getGroupIcon() {
        return this.groupIcon;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public final void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TeamInviteAttachment(int type) {
        super(type);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // Null fields are left out, so a packed object may hold anywhere from zero to four keys.
        if (this.fromId != null) {
            object.put("fromId", this.getFromId());
        }

        if (this.groupIcon != null) {
            object.put("groupIcon", this.getGroupIcon());
        }

        if (this.groupId != null) {
            object.put("groupId", this.getGroupId());
        }

        if (this.groupName != null) {
            object.put("groupName", this.getGroupName());
        }

        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        if (object != null) {
            // Unlike packData, this has no per-key checks: every setter runs, so each field is
            // replaced by whatever readString returns for its key, whether the key is present or
            // not.
            this.setFromId(this.readString(object, "fromId"));
            this.setGroupIcon(this.readString(object, "groupIcon"));
            this.setGroupId(this.readString(object, "groupId"));
            this.setGroupName(this.readString(object, "groupName"));
        }

    }
}
