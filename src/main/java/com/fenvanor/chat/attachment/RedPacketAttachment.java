/*
 * Attachment carrying a sender id, two group ids, a message, a token, a coin total and an optional
 * recipient, converted to and from JSON. Field names and JSON keys differ in places, and totalCoin
 * travels as a string. parseData and packData use the same key mapping.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.common.bean.UserSimpleBean;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class RedPacketAttachment extends CustomAttachment {

    public RedPacketAttachment(int type) {
        super(type);
    }

    public final String getAppTeamId() {
        return appTeamId;
    }

    /**
     * Exchanged under the JSON key groupId.
     */
    private String appTeamId;


    public final String getFromUserId() {
        return fromUserId;
    }

    public final void setFromUserId(String string) {
        this.fromUserId = string;
    }

    private String fromUserId;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String string) {
        this.msg = string;
    }

    private String msg;

    public final String getTeamId() {
        return teamId;
    }

    /**
     * Exchanged under the JSON key imGroupId, kept separate from appTeamId.
     */
    private String teamId;

    public final String getToken() {
        return token;
    }

    public final void setToken(String string) {
        this.token = string;
    }

    private String token;

    public final int getTotalCoin() {
        return totalCoin;
    }

    private int totalCoin;

    /**
     * True only when the inherited attachment type equals 889.
     */
    public final boolean isRedPacketType() {
        return type == 889;
    }

    public final void setAppTeamId(String string) {
        appTeamId = string;
    }


    public final void setTeamId(String string) {
        teamId = string;
    }


    public final void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }


    @Override
    protected void parseData(JSONObject dataJson) {
        if (dataJson != null) {
            setFromUserId(readString(dataJson, "fromUserId"));

            setAppTeamId(readString(dataJson, "groupId"));

            setTeamId(readString(dataJson, "imGroupId"));

            setMsg(readString(dataJson, "msg"));

            setToken(readString(dataJson, "token"));

            // totalCoin arrives as text, and a null result is replaced by "0"; e.g. "150" parses
            // to 150 and a missing key gives 0. Non-numeric text throws NumberFormatException out
            // of parseData, and toUser is then left unread.
            String totalCoin = readString(dataJson, "totalCoin");
            setTotalCoin(Integer.parseInt(totalCoin == null ? "0" : totalCoin));

            // toUser is overwritten only when the key is present, so a fresh instance keeps null.
            if (dataJson.containsKey("toUser")) {
                setToUser(dataJson.getJSONObject("toUser").toJavaObject(UserSimpleBean.class));
            }
        }
    }

    public final UserSimpleBean getToUser() {
        return toUser;
    }

    public final void setToUser(UserSimpleBean userSimpleBean) {
        this.toUser = userSimpleBean;
    }

    private UserSimpleBean toUser;

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (fromUserId != null) {
            data.put("fromUserId", getFromUserId());
        }

        if (appTeamId != null) {
            data.put("groupId", getAppTeamId());
        }
        if (teamId != null) {
            data.put("imGroupId", getTeamId());
        }
        if (msg != null) {
            data.put("msg", getMsg());
        }
        if (token != null) {
            data.put("token", getToken());
        }
        // Always written, as a string to match parseData, e.g. 150 becomes "150"; the other string
        // fields are written only when non-null.
        data.put("totalCoin", String.valueOf(getTotalCoin()));
        if (toUser != null) {
            data.put("toUser", JSON.toJSON(toUser));
        }
        return data;
    }


}
