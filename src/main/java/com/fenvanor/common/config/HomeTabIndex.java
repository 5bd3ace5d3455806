package com.fenvanor.common.config;

/**
 * Tabs of the home page, in their pager order.
 */
public enum HomeTabIndex {
    HOT(0), CHAT(1), VIP(2), GAMES(3);

    private final int tabIndex;

    HomeTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
