package com.fenvanor.common.config;

/**
 * Banner positions; the name is the "types" value the banner list endpoint takes and the field it answers with.
 */
public enum BannerType {
    BANNER_TOP, BANNER_MOMENT, BANNER_IM_MSG, BANNER_CASH, BANNER_TOP_HAND, TOP_POPUP, TOP_GAME, TOP_FOLLOW,
    MOMENT_FOLLOW, IM_GROUP, IM_THREE, IM_TWO, TOP_LIVE, GROUP_HAND, CHAT_HAND
}
