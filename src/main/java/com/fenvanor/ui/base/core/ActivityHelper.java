package com.fenvanor.ui.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind an {@link ActivityHost}'s context.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Unwraps context wrappers until an activity is found; null when the context belongs to none.
     */
    public static Activity getActivity(ActivityHost host) {
        Context context = host.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
