package com.fenvanor.ui.base.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.fenvanor.ui.titlebar.TitleBar;

/**
 * Shared defaults for TitleBarHost; every setter here does nothing when the host has no TitleBar.
 */
public final class TitleBarUtils {

    /**
     * Recursively scan for a TitleBar.
     *
     * @param viewGroup The TitleBar container.
     * @return TitleBar or null.
     */
    public static TitleBar findTitleBar(TitleBarHost host, ViewGroup viewGroup) {
        // A null container yields null, so callers can pass a missing root without checking.
        if (viewGroup == null) {
            return null;
        }

        // Search sequentially.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Depth-first in child order: a TitleBar nested in an earlier sibling wins over a
            // direct child further along. Nested containers are searched through
            // host.findTitleBarIn, so a host override changes the search below this level.
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            } else if (child instanceof ViewGroup) {
                // Recursively resolve child container.
                TitleBar result = host.findTitleBarIn((ViewGroup) child);
                if (null != result) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * No-op by default.
     *
     * @param titleBar The TitleBar instance.
     */
    public static void bindTitleBar(TitleBarHost host, TitleBar titleBar) {
    }

    /**
     * No-op by default.
     *
     * @param titleBar The TitleBar instance.
     */
    public static void unbindTitleBar(TitleBarHost host, TitleBar titleBar) {
    }

    /**
     * Update TitleBar title.
     *
     * @param titleRes Title resource id.
     */
    public static void setTitleBarTitle(TitleBarHost host, int titleRes) {
        // getTitleBar may return null when the layout has none; the title update is then skipped.
        if (null != host.getTitleBar()) {
            host.getTitleBar().setTitle(titleRes);
        }
    }

    /**
     * Update TitleBar background.
     *
     * @param background Background drawable.
     */
    public static void applyTitleBarBackground(TitleBarHost host, Drawable background) {
        if (null != host.getTitleBar()) {
            host.getTitleBar().setBarBackground(background);
        }
    }

    /**
     * Update TitleBar back icon.
     *
     * @param backIconRes Back icon resource.
     */
    public static void applyTitleBarIcon(TitleBarHost host, int backIconRes) {
        if (null != host.getTitleBar()) {
            host.getTitleBar().setBackIcon(backIconRes);
        }
    }

    /** Sets the title bar's height in px; nothing happens without a title bar. */
    public static void setTitleBarHeight(TitleBarHost host, int height) {
        TitleBar titleBar = host.getTitleBar();
        if (titleBar != null && titleBar.getLayoutParams() != null) {
            titleBar.getLayoutParams().height = height;
            titleBar.requestLayout();
        }
    }

    /** A tap on the title does nothing unless the host overrides onTitleClick. */
    public static void onTitleClick(TitleBarHost host, TitleBar titleBar) {
    }

    /** A tap on the right view does nothing unless the host overrides onRightClick. */
    public static void onRightClick(TitleBarHost host, TitleBar titleBar) {
    }
}
