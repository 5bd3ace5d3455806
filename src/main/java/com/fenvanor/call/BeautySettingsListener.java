/*
 * Permission callback that reports grants to the static BeautySettingsActivity.onPermissionResult
 * along with the activity it holds. Denials go only to the interface's default onDenied.
 */
package com.fenvanor.call;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class BeautySettingsListener implements OnPermissionCallback
{
    public final BeautySettingsActivity activity;

    public BeautySettingsListener(BeautySettingsActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onDenied(List permissions, boolean never) {
        OnPermissionCallback.super.onDenied(permissions, never);
    }

    @Override
    public final void onGranted(List permissions, boolean granted) {
        // The permission list and granted flag are passed through unchanged.
        BeautySettingsActivity.onPermissionResult(activity, permissions, granted);
    }
}
