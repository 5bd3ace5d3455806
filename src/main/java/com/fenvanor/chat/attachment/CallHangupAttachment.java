/*
 * Carries the details of an ended voice or video call as a custom attachment, converting its
 * public fields to and from a fastjson object. packData writes every field unconditionally, while
 * parseData overwrites only fields whose keys are present. Absent keys therefore keep the defaults
 * set here.
 */
package com.fenvanor.chat.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.nim.session.extension.CustomAttachment;

public class CallHangupAttachment extends CustomAttachment {
    /**
     * Written and read under the JSON key "state", not "callStatus"; it stays -2 when no "state"
     * key arrives.
     */
    public int callStatus = -2;
    //语音或视频
    public int callType = 3;
    public boolean status;
    public long ts;
    //挂断房间
    public String channelName;
    //挂断人的id
    public String quitUserId;
    public String fromUserId;

    /**
     * The argument is the attachment type handed to CustomAttachment; it does not set the callType
     * field, which stays 3 until parseData changes it.
     */
    public CallHangupAttachment(int callType) {
        super(callType);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("status", status);
        data.put("ts", ts);
        data.put("channelName", channelName);
        data.put("type", callType);

        data.put("quitUserId", quitUserId);
        data.put("fromUserId", fromUserId);

        data.put("state",callStatus);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("status")) {
            status = data.getBoolean("status");
        }
        if (data.containsKey("ts")) {
            ts = data.getLongValue("ts");
        }

        if (data.containsKey("channelName")) {
            channelName = data.getString("channelName");
            // 频道名以 "V" 结尾表示视频通话
            if (!TextUtils.isEmpty(channelName) && channelName.endsWith("V")) {
                callType = 3;
            } else {
                callType = 2;
            }
        }
        // Checked after channelName, so an explicit "type" overrides the suffix rule, and any
        // value other than 3 becomes 2; e.g. channel "roomV" with type 5 ends as callType 2.
        if (data.containsKey("type")) {
            int type = data.getIntValue("type");
            callType = type == 3 ? 3 : 2;
        }
        if (data.containsKey("state")) {
            callStatus = data.getInteger("state");
        }
        if (data.containsKey("quitUserId")) {
            quitUserId = data.getString("quitUserId");
        }
        if (data.containsKey("fromUserId")) {
            fromUserId = data.getString("fromUserId");
        }
    }
}
