/*
 * Live-room attachment carrying a channel name and a list of mic users, plus a stateSeq fixed by
 * the constructor and never serialized. packData and parseData mirror each other on the keys
 * channelName and micList, each skipping fields that are null or absent.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.common.bean.MicUserBean;
import com.fenvanor.nim.session.extension.CustomAttachment;

import java.util.List;

public final class LiveRoomLinkMicAttachment extends CustomAttachment {

    private String channelName;
    private final int stateSeq;
    /**
     * Kept as a wildcard list so setMicList accepts lists of any MicUserBean subtype. getMicList
     * casts it back unchecked and returns the same list, not a copy.
     */
    private List<? extends MicUserBean> micList;

    public LiveRoomLinkMicAttachment(int type, int stateSeq) {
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

    public final void setMicList(List<? extends MicUserBean> list) {
        this.micList = list;
    }

    public final List<MicUserBean> getMicList() {
        return (List<MicUserBean>) this.micList;
    }

    @Override
    public String toString() {
        return "LiveRoomLinkMicAttachment(channelName=" + channelName + ", micList=" + micList + "); type=" + type+";stateSeq="+stateSeq;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (channelName != null) {
            data.put("channelName", getChannelName());
        }
        if (micList != null) {
            // The list is stored as a JSON text string under micList, not as a nested array.
            data.put("micList", JSON.toJSONString(micList));
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject dataJson) {
        if (dataJson != null) {
            if (dataJson.containsKey("channelName")) {
                setChannelName(dataJson.getString("channelName"));
            }

            if (dataJson.containsKey("micList")) {
                // A malformed micList is logged and ignored, leaving any earlier list and the
                // already-set channelName in place.
                try {
                    List<MicUserBean> beans = dataJson.getJSONArray("micList").toJavaList(MicUserBean.class);
                    setMicList(beans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
