/*
 * Uploads the portrait passed in as "img_path" and, when the user confirms, submits it as the
 * certification avatar. onFirstResume starts the upload through OssUploader behind a
 * non-cancelable loading dialog. On success, imagePath is replaced by the first returned URL and
 * shown in the header. The verify button calls submitFace, which sends imagePath through
 * MineApi.updateAvatar and finishes on either success or failure.
 */
package com.fenvanor.mine.activity;

import android.text.TextUtils;
import com.fenvanor.common.bean.VideoInfoBean;
import android.view.View;
import android.widget.ImageView;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.ui.base.dialog.LoadingDialog;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RealFaceActivity extends AppActivity {
    private ImageView headerView;
    /**
     * Starts empty, so submitFace sends nothing until an upload has succeeded and stored the
     * remote URL here.
     */
    private String imagePath = "";
    private LoadingDialog loadingDialog;

    private void submitFace() {
        if (!TextUtils.isEmpty(imagePath)) {
            MineApi.updateAvatar(this, imagePath, new HttpCallback() {
                // A typed overload reached from onSucceed(Object) below; a null result neither
                // shows a toast nor finishes.
                public void onSucceed(HttpData<Object> result) {
                    if (result != null) {
                        ToastUtils.showToast(result.getMessage());
                        finish();
                    }
                }

                @Override
                public void onSucceed(Object result) {
                    onSucceed((HttpData) result);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    finish();
                }
            });
        }

    }
    private void uploadImages(List<String> images) {
        // If creating or showing the dialog throws, loadingDialog is reset to null so the upload
        // callbacks skip dismissing it.
        try {
            // 显示进度弹窗
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog = null;
        }

        // 调用上传方法
        OssUploader.getInstance().uploadImages(images, OssUploader.getInstance().certifiedImageType, new UploadCallback() {
            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onImagesUploaded(List<String> imageUrls) {
                // 关闭进度弹窗
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only the first uploaded URL is kept; it replaces the local file path, so a later
                // submission sends the remote address.
                String imageUrl = imageUrls.get(0);
                imagePath = imageUrl;
                ImageLoader.loadImage(getContext(),imageUrls.get(0),headerView);
            }

            @Override
            public void onError(String errorMessage) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @Override
    public void onPostCreate() {
        headerView = findViewById(R.id.mIvHeader);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_real_face;
    }
    @Override
    public void onFirstResume() {
        String stringExtra = getIntent().getStringExtra("img_path");
        List<String> images=new ArrayList<>();
        // Without a path extra no upload starts, and the verify button stays inert because
        // imagePath remains empty.
        if (!TextUtils.isEmpty(stringExtra)){
            images.add(stringExtra);
            uploadImages(images);
        }
    }
    @Override
    public void onResumeDelayed() {
        setIdsClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                submitFace();
            }
        },R.id.mSbVerifyPhoto);
    }

}
