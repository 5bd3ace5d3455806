package com.fenvanor.ui.base.core;

import android.app.Activity;
import android.content.Context;

/**
 * Gives access to the host's Context and Activity.
 */
public interface ActivityHost {
    /**
     * Context of the host; kept apart from getActivity, which callers need for Activity-only
     * calls.
     */
    Context getContext();

    Activity getActivity();
}
