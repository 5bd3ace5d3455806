package com.fenvanor.call;

import b.d.b.d_2;
import b.d.b.e_2;

import java.util.List;

public final class BeautySettingsListener implements e_2
{
    public final BeautySettingsActivity activity;

    /**
     * Holds a strong reference to the activity for as long as this listener is kept.
     */
    public BeautySettingsListener(BeautySettingsActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void a(List permissions, boolean granted) {
        d_2.a(this, permissions, granted);
    }

    /**
     * Hands the permission list and the grant flag to the activity held by this listener.
     */
    @Override
    public final void b(List permissions, boolean granted) {
        BeautySettingsActivity.onPermissionResult(activity, permissions, granted);
    }
}
