package com.fenvanor.ui.base.core;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * The host is its own OnClickListener, so ViewClicks can bind it directly as the listener for ids
 * or views.
 */
public interface ClickHost extends View.OnClickListener {

    /**
     * Binds this listener to the views with the given ids.
     *
     * @param ids Ids of the views which will have the OnClickListener attached to them.
     */
    void setClickIds(@IdRes int... ids);

    <V extends View> V findViewById(@IdRes int id);

    /**
     * Binds the OnClickListener to the views with the given ids.
     */
    void setIdsClickListener(@Nullable View.OnClickListener listener, @IdRes int... ids);

    void setClickViews(View... views);

    /**
     * A null listener is accepted and clears any click listener on those views.
     */
    void setViewsClickListener(@Nullable View.OnClickListener listener, View... views);
}
