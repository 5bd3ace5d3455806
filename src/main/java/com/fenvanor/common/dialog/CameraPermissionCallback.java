/*
 * Adapts the permission library's callback for a camera request: a grant goes to the owning
 * PictureSelectDfPopWindow's handleCameraPermission, and a denial goes to the shared
 * PermissionCallbacks.onDenied helper.
 */
package com.fenvanor.common.dialog;

import com.hjq.permissions.OnPermissionCallback;
import app.perm.request.PermissionCallbacks;

import java.util.List;

public final class CameraPermissionCallback implements OnPermissionCallback {
    public final PictureSelectDfPopWindow owner;

    public CameraPermissionCallback(PictureSelectDfPopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDenied(List list, boolean all) {
        PermissionCallbacks.onDenied(this, list, all);
    }

    @Override
    public final void onGranted(List list, boolean all) {
        this.owner.handleCameraPermission(list, all);
    }
}
