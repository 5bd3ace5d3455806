/*
 * Groups fifteen banner slots, each a public List of BannerBean named in upper case; every list
 * stays null until assigned, and nothing here creates or checks them.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class BannerRespData {
    public List<BannerBean> BANNER_MOMENT;
    public List<BannerBean> BANNER_TOP_HAND;
    public List<BannerBean> BANNER_TOP;
    public List<BannerBean> BANNER_IM_MSG;
    public List<BannerBean> BANNER_CASH;
    public List<BannerBean> GROUP_HAND;
    public List<BannerBean> CHAT_HAND;
    public List<BannerBean> IM_TWO;
    public List<BannerBean> IM_THREE;
    public List<BannerBean> IM_GROUP;
    public List<BannerBean> TOP_GAME;
    public List<BannerBean> TOP_POPUP;
    public List<BannerBean> TOP_FOLLOW;
    public List<BannerBean> TOP_LIVE;
    public List<BannerBean> MOMENT_FOLLOW;
    @NonNull
    @Override
    public String toString() {
        // Covers only the first seven lists; IM_TWO, IM_THREE, IM_GROUP, TOP_GAME, TOP_POPUP,
        // TOP_FOLLOW, TOP_LIVE and MOMENT_FOLLOW are not printed, so this text hides their
        // contents. Each list prints through its own toString, and a null list prints as null.
        final StringBuilder sb = new StringBuilder("BannerRespData{");
        sb.append("BANNER_MOMENT=").append(BANNER_MOMENT);
        sb.append(", BANNER_TOP_HAND=").append(BANNER_TOP_HAND);
        sb.append(", BANNER_TOP=").append(BANNER_TOP);
        sb.append(", BANNER_IM_MSG=").append(BANNER_IM_MSG);
        sb.append(", BANNER_CASH=").append(BANNER_CASH);
        sb.append(", GROUP_HAND=").append(GROUP_HAND);
        sb.append(", CHAT_HAND=").append(CHAT_HAND);
        sb.append('}');
        return sb.toString();
    }
}
