/*
 * Forwards the result of a permission request to the web activity. A denial shows the library's
 * default rationale and then reports false. A grant passes the request's all-granted flag through
 * unchanged.
 */
package com.fenvanor.home.ui.activity;

import com.hjq.permissions.OnPermissionCallback;
import app.perm.request.PermissionCallbacks;

import java.util.List;

public final class VideoPermissionCallback implements OnPermissionCallback {
    public final WebViewSoftActivity activity;


    public VideoPermissionCallback(WebViewSoftActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean all) {
        PermissionCallbacks.defaultPermissionRationale(this, permissions, all);
        activity.onVideoPermissionResult(permissions, false);
    }

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
        activity.onVideoPermissionResult(permissions, all);
    }


}
