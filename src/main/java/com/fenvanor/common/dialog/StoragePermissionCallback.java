/*
 * Adapts the permission library's callback for a storage request: a grant goes to the owning
 * PictureSelectDfPopWindow's handleStoragePermission, and a denial goes to the shared
 * PermissionCallbacks.onDenied helper.
 */
package com.fenvanor.common.dialog;

import com.hjq.permissions.OnPermissionCallback;
import app.perm.request.PermissionCallbacks;

import java.util.List;

public final class StoragePermissionCallback implements OnPermissionCallback {
    public final PictureSelectDfPopWindow owner;

    public StoragePermissionCallback(PictureSelectDfPopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDenied(List list, boolean all) {
        PermissionCallbacks.onDenied(this, list, all);
    }

    @Override
    public final void onGranted(List list, boolean all) {
        this.owner.handleStoragePermission(list, all);
    }
}
