/*
 * Shows the user's current portrait and certification state and leads into
 * RealAuthenticationActivity. The verify button starts disabled in onPostCreate, and only
 * getPortraitInfo, after loading the card info for the logged-in id, can enable it. The avatared
 * flag wins over avataring, and the button becomes active only when neither is set. A click passes
 * the loaded avatar as "img_path" and finishes this screen.
 */
package com.fenvanor.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.ActivityNavigator;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.hjq.shape.view.ShapeButton;

@Route(name = "真人认证1", path = "/mine/RealAuthenticationActivity")
public class RealPortraitActivity extends AppActivity{
    private ShapeButton verifyButton;
    private ImageView headerView;
    /**
     * Sets both the selected and the enabled state from one flag so the two never disagree.
     */
    private void setVerifyButtonEnabled(boolean enabled) {
        verifyButton.setSelected(enabled);
        verifyButton.setEnabled(enabled);
    }
    private UserCradInfoBean userInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_real_portrait;
    }
    @Override
    public void onPostCreate() {
        verifyButton = findViewById(R.id.mSbVerifyPhoto);
        headerView=findViewById(R.id.mIvHeader);

        setVerifyButtonEnabled(false);
    }
    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Real_portrait));
        getPortraitInfo();
    }
    @Override
    public void onResumeDelayed() {
        setIdsClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                Bundle bundle=new Bundle();
                // When no avatar has been loaded the bundle stays empty, and
                // RealAuthenticationActivity then falls back to the login avatar.
                if (userInfo!=null&&!TextUtils.isEmpty(userInfo.avatar)){
                    bundle.putString("img_path",userInfo.avatar);

                }
                ActivityNavigator.startActivityWithExtras(RealPortraitActivity.this,RealAuthenticationActivity.class,bundle);
                finish();
            }
        },R.id.mSbVerifyPhoto);
    }
    private void getPortraitInfo() {
        MineApi.getUserCardInfo(this, LoginInfoManager.getLoginInfo().id, new HttpCallback() {
            public void onSucceed(HttpData<UserCradInfoBean> result) {
                // Any failed or empty response returns early, leaving the button disabled and
                // userInfo null.
                if (result == null || !result.isRequestSucceed() || result.getData()==null) {
                    return;
                }
                userInfo = result.getData();
                ImageLoader.loadImage(getContext(),userInfo.avatar,headerView);
                if (userInfo.avatared){
                    setVerifyButtonEnabled(false);
                    verifyButton.setText(getContext().getString(R.string.mine_yes_verified));
                }else if (userInfo.avataring){
                    setVerifyButtonEnabled(false);
                    verifyButton.setText(getContext().getString(R.string.mine_verifying));
                }else {
                    setVerifyButtonEnabled(true);
                    verifyButton.setText(getContext().getString(R.string.mine_real_Verify_photo));
                }
            }

            @Override
            public void onSucceed(Object result) {
                onSucceed((HttpData) result);
            }
        });
    }
}
