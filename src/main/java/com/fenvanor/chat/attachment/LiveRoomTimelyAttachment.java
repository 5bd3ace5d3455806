/*
 * Live-room attachment carrying a channel name, heat and coin counters, a live id, a user count,
 * top users, owner info and a mic list, plus a constructor-fixed stateSeq. parseData fills each
 * field whose key is present and leaves the rest untouched. packData emits only channelName and
 * micList, so the other fields reach an instance only by parsing or through the setters.
 */
package com.fenvanor.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.common.bean.LiveLinkMicBean;
import com.fenvanor.common.bean.LiveUserinfoBean;
import com.fenvanor.common.bean.MicUserBean;
import com.fenvanor.nim.session.extension.CustomAttachment;

import java.util.List;

public final class LiveRoomTimelyAttachment extends CustomAttachment {

    private String channelName;
    private Integer hot;
    private Integer totalCoin;
    private String liveId;
    /**
     * Final, set only by the constructor and excluded from both JSON directions.
     */
    private final int stateSeq;

    public LiveRoomTimelyAttachment(int type, int stateSeq) {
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

    public final void setHot(Integer hot) {
        this.hot = hot;
    }

    public final Integer getHot() {
        return this.hot;
    }

    public final void setTotalCoin(Integer totalCoin) {
        this.totalCoin = totalCoin;
    }

    public final Integer getTotalCoin() {
        return this.totalCoin;
    }

    public final void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public final String getLiveId() {
        return this.liveId;
    }

    public final void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public final Integer getUserCount() {
        return this.userCount;
    }

    private Integer userCount;

    public final void setTopUsers(List<? extends LiveUserinfoBean> list) {
        this.topUsers = list;
    }

    public final List<LiveUserinfoBean> getTopUsers() {
        return (List<LiveUserinfoBean>) this.topUsers;
    }

    /**
     * topUsers and micList are stored as wildcard lists so their setters accept subtype lists.
     * Their getters cast back unchecked and return the stored list itself.
     */
    private List<? extends LiveUserinfoBean> topUsers;

    public final void setMicList(List<? extends MicUserBean> list) {
        this.micList = list;
    }

    public final List<MicUserBean> getMicList() {
        return (List<MicUserBean>) this.micList;
    }

    private List<? extends MicUserBean> micList;

    public final void setOwnerInfo(LiveLinkMicBean liveLinkMicBean) {
        this.ownerInfo = liveLinkMicBean;
    }

    public final LiveLinkMicBean getOwnerInfo() {
        return this.ownerInfo;
    }

    private LiveLinkMicBean ownerInfo;

    @Override
    public String toString() {
        return "LiveRoomTimelyAttachment(channelName=" + channelName + ", hot=" + hot + ", totalCoin=" + totalCoin + ", liveId=" + liveId + ", userCount=" + userCount + ", stateSeq=" + stateSeq + ", topUsers=" + topUsers + ", ownerInfo=" + ownerInfo + ", micList=" + micList + ")";
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (channelName != null) {
            data.put("channelName", getChannelName());
        }
        if (micList != null) {
            // micList is written as a JSON text string, matching LiveRoomLinkMicAttachment's
            // packing.
            data.put("micList", JSON.toJSONString(micList));
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject dataJson) {
        // Each key is optional and absent keys keep their prior values, so on a fresh instance
        // hot, totalCoin and userCount stay null rather than 0.
        if (dataJson != null) {
            if (dataJson.containsKey("channelName")) {
                setChannelName(dataJson.getString("channelName"));
            }
            if (dataJson.containsKey("hot")) {
                setHot(dataJson.getInteger("hot"));
            }
            if (dataJson.containsKey("totalCoin")) {
                setTotalCoin(dataJson.getInteger("totalCoin"));
            }
            if (dataJson.containsKey("liveId")) {
                setLiveId(dataJson.getString("liveId"));
            }
            if (dataJson.containsKey("userCount")) {
                setUserCount(dataJson.getInteger("userCount"));
            }
            if (dataJson.containsKey("topUsers")) {
                // A failure converting topUsers is logged and skipped, so ownerInfo and micList
                // are still read.
                try {
                    List<LiveUserinfoBean> users = dataJson.getJSONArray("topUsers").toJavaList(LiveUserinfoBean.class);
                    setTopUsers(users);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dataJson.containsKey("ownerInfo")) {
                // This conversion has no catch, so an exception here propagates out of parseData
                // and micList below is not read.
                setOwnerInfo(dataJson.getJSONObject("ownerInfo").toJavaObject(LiveLinkMicBean.class));
            }

            if (dataJson.containsKey("micList")) {
                // Handled like topUsers: a bad micList is logged and any earlier list is kept.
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
