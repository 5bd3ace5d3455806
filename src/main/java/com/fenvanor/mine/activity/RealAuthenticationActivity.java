/*
 * Lets the user start real-person certification from a shown portrait, taken from the "img_path"
 * extra or else the logged-in user's avatar. The certification button asks for the camera
 * permission and then opens a single-image picker through the PictureHelper built in
 * onResumeDelayed. onActivityResult picks one file path from the selection and hands it to
 * RealFaceActivity as "img_path" before finishing. The other button routes to the personal data
 * screen and finishes too.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.ActivityNavigator;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.picture.PictureHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class RealAuthenticationActivity extends AppActivity{
    private ImageView headerView;
    private String imagePath;
    private PictureHelper mediaPresenter;
    /**
     * The same two flags are passed to the picker and read back in onActivityResult to choose
     * which LocalMedia path field is used.
     */
    private boolean useOriginal = false;
    private boolean useCompressed = true;

    /**
     * Does nothing until onResumeDelayed has created mediaPresenter, so a grant that arrives
     * earlier opens no picker.
     */
    private void openPicker() {
        if (mediaPresenter != null) {
            mediaPresenter.openImagePickerSingle(this, useOriginal, useCompressed);
        }
    }
    /**
     * Only CAMERA is requested, and no denial handler is given, so a refused permission simply
     * leaves the screen as it is.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() { // 处理权限回调
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // 页面仍在且权限全部授予时才继续
                        if (!isFinishing() && !isDestroyed()&&allGranted) {
                            openPicker();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_real_authentication;
    }
    @Override
    public void onPostCreate() {
        headerView=findViewById(R.id.mIvHeader);
    }
    @Override
    public void onFirstResume() {
        // An empty or missing extra falls back to the login avatar.
        imagePath = getIntent().getStringExtra("img_path");
        if (TextUtils.isEmpty(imagePath)){
            imagePath= LoginInfoManager.getLoginInfo().avatar;
        }
        ImageLoader.loadImage(this,imagePath,headerView);
    }
    @Override
    public void onResumeDelayed() {
        // The presenter and the click listener are set up only here, so picker results that arrive
        // before this point are dropped by the null check in onActivityResult.
        mediaPresenter = new PictureHelper(this);
        setIdsClickListener(clickListener,R.id.mSbCertification,R.id.mSbChangeAvatar);
    }
    private DebouncedClickListener clickListener=new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            if (v.getId()==R.id.mSbCertification){
                requestCameraPermission();
            }else if (v.getId()==R.id.mSbChangeAvatar){
                // Leaving for the personal data screen closes this one, so back navigation skips
                // it.
                AppRouter.openPersonalData(0);
                finish();
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, results with request codes other than 188 and 909, and
        // results without data.
        if (resultCode != RESULT_OK || (requestCode != 188 && requestCode != 909)||data==null)
            return;
        List<String> mediaPathList = new ArrayList<>();
        if (mediaPresenter == null) {
            return;
        }
        ArrayList<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
        // fillMediaSize may return null, which ends handling without navigating.
        mediaList = mediaPresenter.fillMediaSize(mediaList);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            String mediaPath = "";
            if (useOriginal) {
                mediaPath = mediaList.get(i).getCutPath();
            } else {
                if (useCompressed) {
                    mediaPath = mediaList.get(i).getCompressPath();
                    if (TextUtils.isEmpty(mediaPath)) {
                        mediaPath = mediaList.get(i).getPath();
                        if (TextUtils.isEmpty(mediaPath) || mediaPath.startsWith("content://")) {
                            mediaPath = mediaList.get(i).getRealPath();
                        }
                    }
                } else {
                    mediaPath = mediaList.get(i).getPath();
                    if (TextUtils.isEmpty(mediaPath) || mediaPath.startsWith("content://")) {
                        mediaPath = mediaList.get(i).getRealPath();
                    }
                }
            }
            // 适配 Android 10（Q）和 Android 11（R）
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 29 and 30 only, a non-empty sandbox path overrides the path chosen above.
            if (sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R) {
                String androidQFilePath = mediaList.get(i).getSandboxPath();
                if (!TextUtils.isEmpty(androidQFilePath)) {
                    mediaPath = androidQFilePath;
                }
            }
            mediaPathList.add(mediaPath);
        }
        // Only the first selected file is forwarded; if its path is empty, a toast is shown and
        // this screen stays open.
        if (mediaPathList.isEmpty())
            return;
        if (TextUtils.isEmpty(mediaPathList.get(0))) {
            ToastUtils.showToast("File is empty");
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("img_path",mediaPathList.get(0));
        // The chosen local file path travels as "img_path", the key that RealFaceActivity reads to
        // start its upload.
        ActivityNavigator.startActivityWithExtras(this,RealFaceActivity.class,bundle);
        finish();
    }

}
