/*
 * Live-room attachment that carries only a channel name through JSON, alongside a stateSeq fixed
 * at construction. Only channelName crosses the JSON boundary, so stateSeq must be supplied by
 * whoever constructs the instance.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.fenvanor.nim.session.extension.CustomAttachment;

public final class LiveRoomEndAttachment extends CustomAttachment {

    private String channelName;
    /**
     * Final and never packed or parsed, so it reflects only the constructor argument and never a
     * received payload.
     */
    private final int stateSeq;

    public LiveRoomEndAttachment(int type, int stateSeq) {
        super(type);
        this.stateSeq = stateSeq;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final int getStateSeq(){
        return stateSeq;
    }

    @Override
    public String toString() {
        return "LiveRoomLinkMicAttachment(channelName=" + channelName + ",; type=" + type;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (channelName != null) {
            data.put("channelName", getChannelName());
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject dataJson) {
        // A missing key or a null object leaves channelName as it was, which is null on a fresh
        // instance.
        if (dataJson != null && dataJson.containsKey("channelName")) {
            setChannelName(dataJson.getString("channelName"));
        }
    }


}
