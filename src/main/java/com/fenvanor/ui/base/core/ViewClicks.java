/*
 * Wires a ClickHost, itself an OnClickListener, to views. The bind methods pass the host as the
 * listener to its own setter methods, while the setClickListener helpers attach a given listener
 * directly.
 */
package com.fenvanor.ui.base.core;

import android.view.View;

/**
 * Default implementations for {@link ClickHost}: binds click listeners to views or to view ids.
 */
public final class ViewClicks {

    public static void bindView(ClickHost clickHost, View view) {
    }

    public static void bindClickIds(ClickHost clickHost, int... viewIds) {
        clickHost.setIdsClickListener(clickHost, viewIds);
    }

    public static void bindClickViews(ClickHost clickHost, View... views) {
        clickHost.setViewsClickListener(clickHost, views);
    }

    public static void setClickListenerByViews(
            ClickHost clickHost, View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListenerByIds(
            ClickHost clickHost, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            // Each id is resolved through the host's findViewById, so every id must belong to a
            // view in the host's current tree.
            clickHost.findViewById(id).setOnClickListener(listener);
        }
    }
}
