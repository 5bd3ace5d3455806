/*
 * Subclass of LiveHouseAdapter that passes the given layout resource to its parent and also keeps
 * that id in its own field.
 */
package com.fenvanor.live.adapter;

import androidx.annotation.LayoutRes;

public final class LiveHouseOutAdapter extends LiveHouseAdapter {

    private final int layoutRes;

    public LiveHouseOutAdapter(@LayoutRes int layoutRes) {
        super(layoutRes);
        this.layoutRes = layoutRes;
    }
}
