/*
 * Base fragment that holds back its first lazyLoad until the logged-in user's info exists. It also
 * shows a loading dialog through its child fragment manager and cancels its tagged HTTP requests
 * on destroy.
 */
package com.fenvanor.common.base;

import androidx.lifecycle.Observer;

import app.http.RequestCanceller;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.dialog.CommonLoadingDialogFragment;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.ui.base.BaseFragment;

public abstract class AppFragment extends BaseFragment {

    private CommonLoadingDialogFragment loadingDialog;

    /**
     * 首次加载前等待用户信息就绪
     */
    @Override
    protected void onVisibleHidden() {
        super.onVisibleHidden();
        // Only the first visible pass waits. Once loaded, later visibility changes skip the
        // user-info check entirely.
        if (isLoaded()) return;
        ILoginService loginService = (ILoginService) ARouter.getInstance().build("/user_service/login").navigation();
        if (loginService != null) {
            if (loginService.getUserInfo() == null) {
                // The observer is tied to this fragment's lifecycle and removes itself on the
                // first non-null value, so lazyLoad runs once from here. The token refresh is
                // requested after the observer is registered, and the early return skips the
                // immediate lazyLoad.
                loginService.observeUserInfo().observe(AppFragment.this, new Observer<FenvanorUserInfo>() {
                    @Override
                    public void onChanged(FenvanorUserInfo fenvanorUserInfo) {
                        if (fenvanorUserInfo != null) {
                            loginService.observeUserInfo().removeObserver(this);
                            lazyLoad();
                        }
                    }
                });
                loginService.refreshToken();
                return;
            }
        } else {
            // Without a login service, loading proceeds at once instead of waiting.
            LogUtils.verbose("ARouter ILoginService=null==============>");
        }
        lazyLoad();
    }

    /**
     * show loading bar
     */
    protected void showLoading(boolean cancel) {
        // Both this and dismissLoading return early while the fragment is being removed or is
        // detached, leaving any showing dialog as it is.
        if (isRemoving() || isDetached()) {
            return;
        }
        dismissLoading();
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialogFragment();
            loadingDialog.setCancelable(cancel);
        }
        // The child fragment manager makes the dialog belong to this fragment rather than its
        // activity.
        loadingDialog.show(getChildFragmentManager(), "CommonLoadingDialogFragment");
    }


    protected void showLoading() {
        showLoading(true);
    }

    protected void dismissLoading() {
        if (isRemoving() || isDetached()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RequestCanceller.cancelByTag(instanceTag);
    }
}
