/*
 * Forwards a permission result to the EditTopicMsgActivity it was built with, handing that
 * activity's static handler the granted permission list and the all-granted flag unchanged.
 */
package com.fenvanor.mine.activity.topic;

import app.permission.callback.PermissionCallback;

import java.util.List;

public final class EditTopicMsgListener implements PermissionCallback {
    public final EditTopicMsgActivity activity;

    public EditTopicMsgListener(EditTopicMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted(List<String> permissionList, boolean isAllGranted) {
        EditTopicMsgActivity.handlePermissionResult(activity, permissionList, isAllGranted);
    }
}
