/*
 * Implements a permission callback for the audio topic view: a denial is passed with this callback
 * to PermissionCallbacks.onDenied, and a grant is passed with the stored view, the permission list
 * and the all-granted flag to AudioTopicView.startRecordIfGranted.
 */
package com.fenvanor.mine.view;

import base.permission.callback.PermissionCallback;
import base.permission.callback.PermissionCallbacks;

import java.util.List;

/**
 * Callback that forwards its result to {@link AudioTopicView}.
 */
public final class AudioTopicCallback implements PermissionCallback {
    public final AudioTopicView topicView;

    public AudioTopicCallback(AudioTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onDenied(List perms, boolean never) {
        PermissionCallbacks.onDenied(this, perms, never);
    }

    @Override
    public final void onGranted(List perms, boolean isAllGranted) {
        AudioTopicView.startRecordIfGranted(topicView, perms, isAllGranted);
    }
}
