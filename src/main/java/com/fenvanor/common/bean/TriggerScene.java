/*
 * Lists recharge trigger scenes, each with a fixed numeric code.
 */
package com.fenvanor.common.bean;

//触发场景
public enum TriggerScene {
    //礼物引导  礼物列表点击充值
    GIFT_GUIDE(1),    VIDEO_CALL_GUIDE(2),    //	语音或视频通话中余额不足充值
    USER_ACTIVE_RECHARGE(3) //	充值页面主动点击充值按钮
    , SEND_MSG(4), BROADCAST_SEND_GIFT(5), SEND_GIFT(6),
    VIP_PAGE(7)

    , HOME_CHAT_PAGE(8), USER_DETAIL_PAGE(9), P2P_CHAT_PAGE(10), HOME_FOLLOW_PAGE(11),
    CALL_END_PAGE(12);
    /**
     * The code is independent of ordinal(). For example, GIFT_GUIDE has ordinal 0 but type 1, and
     * CALL_END_PAGE has ordinal 11 but type 12.
     */
    private final int type;

    TriggerScene(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
