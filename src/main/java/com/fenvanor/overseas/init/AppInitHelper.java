/*
 * Holds a singleton instance and a static init that accepts a context and debug flag but does
 * nothing.
 */
package com.fenvanor.overseas.init;

import android.content.Context;

public final class AppInitHelper {
    public static final AppInitHelper instance = new AppInitHelper();

    private AppInitHelper() {

    }

    public static final void init(Context context, boolean isDebug) {
        // Nothing to initialize.
    }

}
