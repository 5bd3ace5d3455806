package com.fenvanor.websocket.utils;

/**
 * Keys for EventBus subscriptions. A listener receives only the IDs it passed to register, each
 * with a String payload supplied by the poster.
 */
public enum EventID {
    /**
     * 发送信息为顾问失败
     */
    SEND_ERROR_UPDATA,
    /**
     * 电视墙
     */
    TV_WALL_DATA,
    /**
     * 更新用户悬浮窗
     */
    USER_FLOAT_DATA,
    /**
     * 更新用户余额
     */
    MONEY_FLOAT_DATA,
    /**
     * 上报悬浮窗点击事件
     */
    FAS_UPDATA,

    /**
     * 更新任务中心数据
     */
    TASK_CENTER,
    /**
     * 浏览器收到更新信息
     */
    BROWER_UPDATA,

    /**
     * 性别修改
     */
    GENDER_UPDATA,
    /**
     * VIP购买成功通知
     */
    VIP_UPDATA,
    /**
     * 添加点赞
     */
    MOMENTS_LIKE,
    /**
     * 无言问题状态更新
     */
    MSG_TACIT_QUESTION,
    /**
     * 快速匹配，超时结束匹配
     */
    MSG_QUICK_MATCH_ERROR,
    /**
     * 签到数据返回
     */
    MSG_SIGN_IN_DATA,
    /**
     * 聊天场景化引导消息
     */
    MSG_CHAT_GUIDE,
    /**
     * 隐藏聊天弹框
     */
    HIDE_CHAT_PHRASES,

    /**
     * SocketConnected Server端连接结果通知
     */
    SOCKET_CONNECTED,
    /**
     * 直播点击头像
     */
    LIVE_USAER_CLICK,
    /**
     * 直播p2p通话被叫
     */
    LIVE_CALLP2P_IN,
    /**
     * 直播p2p通话开始
     */
    LIVE_CALLP2P_START,
    /**
     * 直播p2p通话关闭房间
     */
    LIVE_CALLP2P_CLOSEROOM,
    /**
     * 直播p2p通话挂断通知
     */
    LIVE_CALLP2P_HANGUP
}
