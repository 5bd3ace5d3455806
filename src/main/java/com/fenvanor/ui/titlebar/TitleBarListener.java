package com.fenvanor.ui.titlebar;

/**
 * Clicks on the three parts of a {@link TitleBar}. Each has a default that does nothing, so a
 * listener overrides only the parts it handles.
 */
public interface TitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
