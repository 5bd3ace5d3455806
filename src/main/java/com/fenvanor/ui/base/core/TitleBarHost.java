package com.fenvanor.ui.base.core;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.titlebar.TitleBarListener;

/**
 * TitleBar access for a screen; shared default behaviour lives in {@link TitleBarUtils}.
 */
public interface TitleBarHost extends TitleBarListener {

    /**
     * Set TitleBar height.
     *
     * @param height Target TitleBar height.
     */
    void setTitleBarHeight(int height);

    /**
     * Set TitleBar title text resource.
     *
     * @param titleTextRes Title text resource.
     */
    void setTitleBarTitleRes(int titleTextRes);

    /**
     * Supply an existing TitleBar instance from the current layout.
     *
     * @return The existing TitleBar for this screen; null is allowed when absent.
     */
    @Nullable
    TitleBar getTitleBar();

    /**
     * Searches the subtree of viewGroup for a TitleBar, or returns null;
     * TitleBarUtils.findTitleBar recurses through this method.
     */
    TitleBar findTitleBarIn(ViewGroup viewGroup);

    /**
     * Compare TitleBarUtils.applyTitleBarBackground, which skips the update when getTitleBar()
     * returns null.
     */
    void setTitleBarBackground(Drawable background);
}
