/*
 * Shows a bottom-sheet dialog fragment with take-photo, album and cancel actions, and turns the
 * chosen media into file paths for a listener. Each picker action first asks for runtime
 * permissions through XXPermissions and launches PictureHelper from this fragment only when every
 * requested permission is granted. The picker's result comes back through onActivityResult, which
 * resolves one path per LocalMedia, passes the list to the PictureSelectListener and then
 * dismisses the dialog. The constructor arguments fix the picker options for the dialog's whole
 * life. The click listeners are wired from initData and use the views that initView finds, so the
 * views must already be set when initData runs.
 */
package com.fenvanor.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.prefs.FileUriUtils;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.picture.PictureHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态选择图片 底部弹窗
 */
public class MomentsPictureSelectDf extends BaseDialogFragment {

    private TextView takePhotoText;
    private TextView albumText;
    private TextView cancelText;
    /**
     * Receives the picker result; cleared in onDestroy so no callback reaches a destroyed host.
     */
    private PictureSelectListener mPictureSelectListener;
    /**
     * Created in initData; openCamera and openAlbum do nothing while it is still null.
     */
    private PictureHelper mediaPicker;
    protected boolean showCamera;
    protected int maxCount;
    protected boolean preferCrop;
    protected boolean preferCompressed;
    protected boolean allowEdit;
    /**
     * Switches the album to the video selector and lets a video result skip path resolution and go
     * to onMediaSelected as LocalMedia.
     */
    protected boolean directReturnSingle;
    /**
     * Crop size and maxSelectable are passed to the picker only on the directReturnSingle album
     * path.
     */
    protected int cropWidth;
    protected int cropHeight;
    protected int maxSelectable;

    /**
     * Defaults: camera entry shown, one item, no crop, compression preferred, no editing.
     */
    public MomentsPictureSelectDf() {
        this(true, 1, false, true, false);
    }

    public MomentsPictureSelectDf(boolean showCamera, int maxCount, boolean preferCrop,
                                  boolean preferCompressed, boolean allowEdit) {
        // Delegates with directReturnSingle off, a 0x0 crop size and maxSelectable 1.
        this(showCamera, maxCount, preferCrop, preferCompressed, allowEdit, false, 0, 0, 1);
    }

    public MomentsPictureSelectDf(boolean showCamera, int maxCount, boolean preferCrop,
                                  boolean preferCompressed, boolean allowEdit,
                                  boolean directReturnSingle, int cropWidth, int cropHeight, int maxSelectable) {
        this.showCamera = showCamera;
        this.maxCount = maxCount;
        this.preferCrop = preferCrop;
        this.preferCompressed = preferCompressed;
        this.allowEdit = allowEdit;
        this.directReturnSingle = directReturnSingle;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.maxSelectable = maxSelectable;
    }

    // 判断是否是视频
    private boolean isVideoMedia(List<LocalMedia> localMedias) {
        if (localMedias.size() > 0) {
            LocalMedia item = localMedias.get(0);
            return PictureMimeType.isHasVideo(item.getMimeType());
        }
        return false;
    }

    /*打开相机*/
    private void openCamera() {
        if (mediaPicker != null) {
            // The fragment itself is passed, and onActivityResult below reads what the camera
            // returns.
            mediaPicker.openImagePickerFromFragment(this, preferCrop, preferCompressed);
        }
    }

    private void openAlbum() {
        if (mediaPicker == null) {
            return;
        }
        // directReturnSingle selects the video selector, which also takes crop size and
        // maxSelectable; otherwise the picture selector uses only the shared options.
        if (directReturnSingle) {
            mediaPicker.openVideoSelectorFromFragment(this, showCamera, maxCount, preferCrop, preferCompressed, allowEdit, cropWidth, cropHeight, maxSelectable);
        } else {
            mediaPicker.openPictureSelectorFromFragment(this, showCamera, maxCount, preferCrop, preferCompressed, allowEdit);
        }
    }

    /**
     * Asks for read and write storage together; the album opens only from onGranted when both are
     * granted.
     */
    private void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // The callback can arrive after the fragment has left its host, and
                        // requireActivity/requireContext below would then throw.
                        if (isDetached() || isRemoving()) {
                            return;
                        }
                        if (denied == null) {
                            return;
                        }

                        // 检查是否被拒绝
                        if (XXPermissions.isPermanentDenied(requireActivity(), denied)) {
                            DialogHelper.showSettingsTipDialog(
                                    requireContext().getString(R.string.chat_storage_permission_denied)
                            );
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean all) {

                        //防止fragment被销毁后，再次执行回调
                        if (isDetached() || isRemoving()) {
                            return;
                        }
                        // A partial grant (all false) or a missing activity ends silently, so the
                        // album never opens without both permissions.
                        if (getActivity() == null || !all) {
                            return;
                        }

                        openAlbum();
                    }
                });
    }

    /**
     * Same flow as the storage request, but for CAMERA only; a full grant opens the camera.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (isDetached() || isRemoving()) {
                            return;
                        }
                        if (denied == null) {
                            return;
                        }
                        if (XXPermissions.isPermanentDenied(requireActivity(), denied)) {
                            DialogHelper.showSettingsTipDialog(
                                    requireContext().getString(R.string.chat_camera_permission_denied)
                            );
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (isDetached() || isRemoving()) {
                            return;
                        }

                        if (getActivity() == null || !all) {
                            return;
                        }

                        openCamera();
                    }
                });
    }

    /**
     * Debounced listeners keep a quick double tap from starting two permission requests or two
     * pickers.
     */
    private void bindClickListeners() {
        takePhotoText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                requestCameraPermission();
            }
        });

        albumText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                requestStoragePermission();
            }
        });

        cancelText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_moments_picture_select;
    }

    @Override
    protected void initData() {
        // Bound to the hosting activity; it must exist before any click can open a picker.
        mediaPicker = new PictureHelper(requireActivity());
        bindClickListeners();
    }

    @Override
    protected void initView(@NonNull View view) {
        takePhotoText = view.findViewById(R.id.moments_picture_select_take_photo_df_tv);
        albumText = view.findViewById(R.id.moments_picture_select_album_df_tv);
        cancelText = view.findViewById(R.id.moments_picture_select_cancel_df_tv);
    }

    public interface PictureSelectListener {
        void onMediaSelected(List<LocalMedia> medias);

        void onPathsSelected(List<String> paths);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for one of the two accepted request codes, with a non-null intent, is
        // processed; anything else falls through to dismiss.
        if (resultCode == Activity.RESULT_OK && (requestCode == 188 || requestCode == 909) && data != null) {
            // 图片选择结果回调
            List<String> filePaths = new ArrayList<>();
            // The items chosen are read from the intent and passed through
            // mediaPicker.fillMediaSize before use.
            ArrayList<LocalMedia> localMedia = mediaPicker.fillMediaSize(PictureSelector.obtainSelectorList(data));
            // A video in directReturnSingle mode goes to onMediaSelected as the whole list, and
            // onPathsSelected is not called.
            if (directReturnSingle && isVideoMedia(localMedia)) {
                if (mPictureSelectListener != null) {
                    mPictureSelectListener.onMediaSelected(localMedia);
                }
                dismiss();
                return;
            }

            for (int i = 0; i < localMedia.size(); i++) {
                LogUtils.info("文件名: " + localMedia.get(i).getFileName());
                LogUtils.info("是否压缩:" + localMedia.get(i).isCompressed());
                LogUtils.info("压缩:" + localMedia.get(i).getCompressPath());
                LogUtils.info("原图:" + localMedia.get(i).getPath());
                LogUtils.info("绝对路径:" + localMedia.get(i).getRealPath());
                LogUtils.info("是否裁剪:" + localMedia.get(i).isCut());
                LogUtils.info("裁剪:" + localMedia.get(i).getCutPath());
                LogUtils.info("是否开启原图:" + localMedia.get(i).isOriginal());
                LogUtils.info("原图路径:" + localMedia.get(i).getOriginalPath());
                LogUtils.info("沙盒路径:" + localMedia.get(i).getSandboxPath());
                LogUtils.info("原始宽高: " + localMedia.get(i).getWidth() + "x" + localMedia.get(i).getHeight());
                LogUtils.info("裁剪宽高: " + localMedia.get(i).getCropImageWidth() + "x" + localMedia.get(i).getCropImageHeight());
                LogUtils.info("文件大小: " + localMedia.get(i).getSize());

                // Candidates in order: cut path if preferCrop, else compress path if
                // preferCompressed. preferCrop alone decides, so the compress path is never tried
                // when it is true. Example: preferCrop, empty cut path, API 30, sandbox "/a.jpg"
                // gives "/a.jpg".
                String path = null;
                if (preferCrop) {
                    path = localMedia.get(i).getCutPath();
                } else if (preferCompressed) {
                    path = localMedia.get(i).getCompressPath();
                }
                //判断是否是压缩的图或是裁剪的图
                if (TextUtils.isEmpty(path)) {
                    // Above Android 9 (API 29 and up), getSandboxPath() is the next candidate. On older
                    // versions this step is skipped.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        path = localMedia.get(i).getSandboxPath();
                    }
                    //处理path或沙盒路径为空的情况
                    if (TextUtils.isEmpty(path)) {
                        // Last fallback; a plain file path is used as it is.
                        path = localMedia.get(i).getPath();
                        if (!TextUtils.isEmpty(path) && path.startsWith("content://")) {
                            String contentPath = path;
                            // 先取绝对路径
                            path = localMedia.get(i).getRealPath();
                            // 仍为空时按 content Uri 解析
                            if (TextUtils.isEmpty(path)) {
                                path = FileUriUtils.getPath(requireContext(), Uri.parse(contentPath));
                            }
                        }
                    }
                }
                // The path is added even when still empty, so the list has one entry per selected
                // item, in the same order.
                filePaths.add(path);
            }

            if (mPictureSelectListener != null) {
                mPictureSelectListener.onPathsSelected(filePaths);
            }
        }
        // Reached for every result that did not take the video branch, so the sheet closes whether
        // or not anything was picked.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mPictureSelectListener = null;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent, stretches it to full width and fixes its height
        // to the dp_172 dimension.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//窗体背景透明
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_172);
        window.setAttributes(params);
    }

    /**
     * Set this before a result arrives; with no listener the selection is dropped and the dialog
     * still dismisses.
     */
    public void setListener(PictureSelectListener listener) {
        this.mPictureSelectListener = listener;
    }
}
