/*
 * Builds a bottom popup that offers take photo, album or cancel. Photo and album first request
 * permissions through XXPermissions. When every permission is granted, they open PictureHelper
 * from the stored activity, or else the stored fragment, using the option fields, and then
 * dismiss. Denied permissions, no selector, or no activity and no fragment leave the popup open
 * and do nothing further.
 */
package com.fenvanor.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.XXPermissions;

import com.fenvanor.config.R;
import com.fenvanor.ui.picture.PictureHelper;
import com.fenvanor.ui.widget.BaseBottomPop;

import java.util.List;

public class PictureSelectDfPopWindow extends BaseBottomPop
        implements View.OnClickListener {
    /**
     * When null, neither picker opens and the popup stays open.
     */
    private PictureHelper mediaSelector;
    private boolean enableCamera;
    private boolean enableCompress;
    private boolean multiSelect;
    private boolean enableGif;
    private int maxSelectCount;
    private Activity activity;
    private Fragment fragment;
    private Context context;

    /**
     * Passes null to the base popup's constructor.
     */
    protected PictureSelectDfPopWindow() {
        super(null);
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.common_df_moments_picture_select);
    }

    @Override
    public void onClick(View v) {
        // The context for permission requests is taken from the clicked view on each click.
        context = v.getContext();
        int id = v.getId();
        if (id == R.id.moments_picture_select_take_photo_df_tv) {
            requestCameraPermission();
        } else if (id == R.id.moments_picture_select_album_df_tv) {
            requestStoragePermissions();
        } else if (id == R.id.moments_picture_select_cancel_df_tv) {
            dismiss();
        }
    }

    private void requestStoragePermissions() {
        XXPermissions.with(context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(this::handleStoragePermission);
    }

    private void requestCameraPermission() {
        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA)
                .request(this::handleCameraPermission);
    }

    /**
     * The permissions list is ignored. Unless every requested permission is granted, nothing opens
     * and the popup stays.
     */
    void handleStoragePermission(List permissions, boolean allGranted) {
        if (allGranted) {
            openAlbum();
        }
    }

    void handleCameraPermission(List permissions, boolean allGranted) {
        if (allGranted) {
            openCamera();
        }
    }

    /**
     * The activity takes precedence over the fragment. With neither set, the early return skips
     * dismiss().
     */
    private void openCamera() {
        if (mediaSelector != null) {
            if (activity != null) {
                // The camera path passes only the camera and compress flags. multiSelect,
                // maxSelectCount and enableGif apply only to the album.
                mediaSelector.openImagePicker(
                        activity, enableCamera, enableCompress);
            } else if (fragment != null) {
                mediaSelector.openImagePickerFromFragment(
                        fragment, enableCamera, enableCompress);
            } else {
                return;
            }
            dismiss();
        }
    }

    /**
     * Uses the same activity-then-fragment choice as openCamera. It adds the multi-select, count
     * and GIF options, and dismisses only after a picker was opened.
     */
    private void openAlbum() {
        if (mediaSelector != null) {
            if (activity != null) {
                mediaSelector.openPictureSelector(
                        activity, multiSelect, maxSelectCount,
                        enableCamera, enableCompress, enableGif);
            } else if (fragment != null) {
                mediaSelector.openPictureSelectorFromFragment(
                        fragment, multiSelect, maxSelectCount,
                        enableCamera, enableCompress, enableGif);
            } else {
                return;
            }
            dismiss();
        }
    }
}
