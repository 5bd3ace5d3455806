/*
 * Adapts a permission or media callback to AlbumVideoFragment. It keeps the fragment given at
 * construction and passes each selection result and its original flag to the static
 * AlbumVideoFragment.onPermissionResult together with that fragment.
 */
package com.fenvanor.mine.fragment.personal;

import app.permission.callback.PermissionCallback;

import java.util.List;

public final class AlbumVideoSelectListener implements PermissionCallback {

    public final AlbumVideoFragment albumFragment;

    public AlbumVideoSelectListener(AlbumVideoFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public final void onMediaSelected(List result, boolean isOriginal) {
        AlbumVideoFragment.onPermissionResult(albumFragment, result, isOriginal);
    }
}
