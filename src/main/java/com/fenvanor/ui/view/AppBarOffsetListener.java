package com.fenvanor.ui.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an app bar's state once per change: {@link #COLLAPSED} when it has scrolled past the
 * state change ratio of its scroll range, {@link #EXPANDED} otherwise.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public static final int COLLAPSED = 1;
    public static final int EXPANDED = 2;
    private int state;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int newState = range > 0 && Math.abs(verticalOffset) >= range * getStateChangeRatio() ? COLLAPSED : EXPANDED;
        if (newState != state) {
            state = newState;
            onStateChanged(appBarLayout, newState);
        }
    }

    /** The share of the scroll range (0-1) past which the bar counts as collapsed. */
    public float getStateChangeRatio() {
        return 0.5f;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
}
