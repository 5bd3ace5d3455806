/*
 * Adapts a permission or media callback to VideoFragment. It keeps the fragment given at
 * construction and passes each selection result and its original flag to the static
 * VideoFragment.handlePermissionResult together with that fragment.
 */
package com.fenvanor.mine.fragment.personal;

import app.permission.callback.PermissionCallback;

import java.util.List;

public final class VideoSelectListener implements PermissionCallback {

    public final VideoFragment videoFragment;

    public VideoSelectListener(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public final void onMediaSelected(List result, boolean isOriginal) {
        VideoFragment.handlePermissionResult(videoFragment, result, isOriginal);
    }
}
