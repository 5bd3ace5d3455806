/*
 * Lets a user optionally upload an avatar, then sends them home. Picking an image uploads it and
 * only then reveals the confirm button, which saves the URL through the user edit endpoint. Skip,
 * a successful save, or a failure with code -1 all call navigateToGenderSelect, which opens home,
 * finishes this screen and closes any SelectGenderActivity in the stack. The filterType extra
 * decides whether skip is shown, and finishing this screen copies the stored login info into
 * UserInfoManager.
 */
package com.fenvanor.login;

import android.view.View;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.login.databinding.SigninActivityUploadAvatarBinding;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DensityUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/SignIn/UploadAvatar", name = "上传头像")
public class UploadAvatarActivity extends AppActivity {

    private SigninActivityUploadAvatarBinding binding;
    /**
     * Stays "" until an upload succeeds; confirm is hidden until then, so it always submits an
     * uploaded URL.
     */
    private String avatarUrl = "";

    /**
     * Filled by ARouter.inject in onPostCreate; a value of 1 shows skip, and any other value hides
     * it while keeping its space.
     */
    @Autowired(name = "filterType")
    int filterType;


    @Override
    public void onPostCreate() {
        ARouter.getInstance().inject(this);
        binding = SigninActivityUploadAvatarBinding.bind(findViewById(R.id.signin_activity_upload_avatar_ll));
        binding.avatar.setOnClickListener(clickListener);
        binding.confirm.setOnClickListener(clickListener);
        binding.skip.setOnClickListener(clickListener);
        // Confirm is hidden until handlePickedAvatar has a URL to submit.
        DensityUtils.setVisible(binding.confirm, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_upload_avatar;
    }

    /**
     * Initialized as a field during construction, so it already exists when onPostCreate assigns
     * it to the views.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            if (v.getId() == R.id.mIvHeader) {
                pickAvatarImage();
            }else if (v.getId() == R.id.mSbConfirm) {
                uploadAvatar(avatarUrl);
            }else if (v.getId() == R.id.mTvSkip) {
                navigateToGenderSelect();
            }
        }
    };



    private void uploadAvatar(final String url) {
        Map<String, Object> method = new HashMap<>();
        if (url == null) {
            method.put("avatar", "");
        } else {
            method.put("avatar", url);
        }
        HttpDispatcher.requestByKeyValueFlagGroup(this,RequestBuilder.ofApi(HttpsConfig.userEditPath)
                        .setParams(method)
                , HttpsConfig.userEditPath
                ,true,new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> data) {
                FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
                // The stored avatar is set to the same URL only after the server accepts it.
                info.avatar = url;
                LoginInfoManager.saveLoginInfo(info);
                navigateToGenderSelect();
            }

            @Override
            public void onFail(int code, String message) {
                // A failure with code -1 still moves on to home; any other failure code keeps the
                // user on this screen.
                if(code == -1){
                 navigateToGenderSelect();
                }
            }
            });
    }

    /**
     * Despite its name, this opens home instead of a gender screen.
     */
    private void navigateToGenderSelect() {
        AppRouter.openHome(); 
        // This activity finishes first, then any SelectGenderActivity still in the stack is closed
        // as well.
        finish();
        
        // Close the gender selection screen left below in the stack
        ActivityStackManager.getInstance().finishActivityByClassName(SelectGenderActivity.class.getName());
    }

    private void pickAvatarImage() {
        MomentsPictureSelectDf df = new MomentsPictureSelectDf(true, 1, true, true, false);
        df.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> selectList) {
            }

            @Override
            public void onPathsSelected(List<String> paths) {
                // A cancelled or empty pick starts no upload.
                if (paths == null || paths.size() <= 0) return;
                handlePickedAvatar(paths);
            }
        });
        df.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    private void handlePickedAvatar(List<String> paths) {
        showLoadingDefault();
        OssUploader.getInstance().uploadImages(paths, OssUploader.getInstance()
                .avatarType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> urls) {
                dismissLoading();
                // Only the first returned URL is kept and shown, and confirm becomes visible only
                // at this point.
                avatarUrl = urls.get(0);
                DensityUtils.setVisible(binding.confirm, true);
                ImageLoader.loadImageWithPlaceholder(getContext(),avatarUrl, binding.avatar, R.drawable.ui_default_avatar);
            }

            @Override
            public void onVideoUploaded(com.fenvanor.common.bean.VideoInfoBean videoInfo) {
            }

            @Override
            public void onError(String message) {
                // On error the previous URL and confirm visibility stay as they were.
                dismissLoading();
                ToastUtils.showToast(message);

            }
        });
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected boolean isCallServiceEnabled() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isFinishing check restricts the sync to a pause that ends the screen, such as after
        // navigateToGenderSelect, rather than a pause that only sends it to the background.
        if (isFinishing()) {
            UserInfoManager.getInstance().setUserInfo(LoginInfoManager.getLoginInfo());
        }
    }

    @Override
    public void onFirstResume() {
        if (filterType == 1) {
            binding.skip.setVisibility(View.VISIBLE);
        } else {
            binding.skip.setVisibility(View.INVISIBLE);
        }

    }

}
