package com.fenvanor.home.ui.activity;

import lib.permission.request.PermissionCallback;
import lib.permission.request.PermissionCallbacks;

import java.util.List;

public final class VideoPermissionCallback implements PermissionCallback {
    public final WebViewSoftActivity activity;


    public VideoPermissionCallback(WebViewSoftActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPermissionRationale(List<String> permissions, boolean all) {
        PermissionCallbacks.defaultPermissionRationale(this, permissions, all);
    }

    @Override
    public final void onPermissionGranted(List<String> permissions, boolean all) {
        activity.onVideoPermissionResult(permissions, all);
    }


}
