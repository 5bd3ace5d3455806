/*
 * Lists service-side recharge trigger scenes with codes 1 to 5.
 */
package com.fenvanor.common.bean;

//触发场景
public enum TriggerServiceScene {
    GIFT_GUIDE(1),
    VIDEO_CALL_GUIDE(2), //	语音或视频通话中余额不足充值
    ACTIVE_RECHARGE(3), //	充值页面主动点击充值按钮
    /**
     * Codes overlap TriggerScene by number only. Here 4 is GAME_RECHARGE, while in TriggerScene 4
     * is SEND_MSG.
     */
    GAME_RECHARGE(4)//游戏页面中余额不足充值
    , LIVE_GIFT_GUIDE(5)//直播礼物选择界面中余额不足充值
    ;
    private final int type;

    TriggerServiceScene(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
