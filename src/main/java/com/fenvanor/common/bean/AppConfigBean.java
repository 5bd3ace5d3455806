/*
 * Holds four boolean switches as public fields, all starting false, and renders them as name=value
 * pairs in toString.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class AppConfigBean {
    public boolean isHideLiveGame;
    public boolean isGame;
    public boolean isSearch;
    public boolean defaultTab;

    /**
     * Prints isGame before isHideLiveGame, not in declaration order.
     */
    @Override
    @NonNull
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppConfigBean{");
        sb.append("isGame=").append(isGame);
        sb.append(", isHideLiveGame=").append(isHideLiveGame);
        sb.append(", isSearch=").append(isSearch);
        sb.append(", defaultTab=").append(defaultTab);
        sb.append('}');
        return sb.toString();
    }
}
