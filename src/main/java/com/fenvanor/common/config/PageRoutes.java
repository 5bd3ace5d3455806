/*
 * String keys that other code compares against to pick a screen. Each value equals its constant's
 * name, so renaming a constant without changing its string keeps the key the same. Keys are
 * compared as exact strings, so changing a value breaks every sender that uses the old one.
 */
package com.fenvanor.common.config;

/**
 * Page keys that server messages and web pages name to open an app screen (AppRouter.routeByKey, JS bridges).
 */
public final class PageRoutes {
    public static final String avatarAuthPage = "avatarAuthPage";
    public static final String completeMaterialPage = "completeMaterialPage";
    public static final String initiateSayHiPage = "initiateSayHiPage";
    public static final String privateMessageChatPage = "privateMessageChatPage";
    public static final String releaseMomentsPage = "releaseMomentsPage";
    public static final String myProfitPage = "myProfitPage";
    public static final String rechargePage = "rechargePage";
    public static final String bindPhonePage = "bindPhonePage";
    public static final String refreshRechargePage = "refreshRechargePage";
    public static final String rechargeRecordFormPage = "rechargeRecordFormPage";
    public static final String rechargeRecordFormGoldPage = "rechargeRecordFormGoldPage";
    public static final String rechargeGoldPage = "rechargeGoldPage";
    public static final String rechargeQuestContactCustomerPage = "rechargeQuestContactCustomerPage";
    public static final String contactCustomerPage = "contactCustomerPage";
    public static final String userDetailPage = "userDetailPage";
    public static final String homeChatListPage = "homeChatListPage";
    public static final String appMarketPage = "appMarketPage";
    public static final String appAlbumPage = "appAlbumPage";

    /**
     * No instances; the class only holds constants.
     */
    private PageRoutes() {
    }
}
