/*
 * Collects the genres a user likes during sign-in setup, saves them to the profile, and then opens
 * home. LikeTypeFragment reports each toggle through onStatusChanged into selectedLikeTypes, the
 * next button sends that list, and the skip button calls skipLikeTypeSetup instead. Both paths
 * update the stored login info only after the server reports success, and only then finish this
 * screen.
 */
package com.fenvanor.login;

import android.view.View;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.listener.StatusCallback;
import com.fenvanor.common.fragment.LikeTypeFragment;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.login.databinding.SigninActivityLikeTypeBinding;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/SignIn/LikeType", name = "喜欢类型页面")
public class LikeTypeActivity extends AppActivity implements StatusCallback {



    private SigninActivityLikeTypeBinding binding;
    /**
     * Holds the checked values in the order they were toggled on; it is the only state the next
     * button reads.
     */
    private final List<String> selectedLikeTypes = new ArrayList<>();

    /**
     * Skips with an empty request to skipGuidePath. On success it clears all three need-set flags, not just
     * genre, then opens home.
     */
    private void skipLikeTypeSetup() {
        HashMap<String, Object> params = new HashMap<>();
        HttpDispatcher.requestByKeyFlagGroup(
                this, RequestBuilder.ofApi(HttpsConfig.skipGuidePath).setParams(params), true, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
                        loginInfo.needSetLikeLanguage = false;
                        loginInfo.needSetLikeTag = false;
                        loginInfo.needSetLikeGenre = false;
                        LoginInfoManager.saveLoginInfo(loginInfo);
                        AppRouter.openHome();
                        finish();
                    }

                    @Override
                    public void onFail(int requestId, String errorMsg) {}
                });
    }

    @Override
    public void onPostCreate() {
        // The binding needs the root view, so it must exist before onFirstResume touches
        // binding.title.
        binding = SigninActivityLikeTypeBinding.bind(findViewById(R.id.signin_like_type_root_cl));
    }

    @Override
    public void onStatusChanged(String value, boolean checked) {
        // A check appends the value and an uncheck removes one matching entry. A value reported as
        // checked twice without an uncheck in between appears twice in the request.
        if (checked) {
            selectedLikeTypes.add(value);
        } else {
            selectedLikeTypes.remove(value);
        }
    }

    @Override
    public void onFirstResume() {
        ImmersionBar.with(this).titleBar(binding.title).init();
        // The fragment receives this activity as its StatusCallback, which is how toggles reach
        // selectedLikeTypes.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.signin_like_type_content_fl, new LikeTypeFragment(this))
                .commit();
    }

    @Override
    public void onResumeDelayed() {
        binding.next.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        // With nothing selected, the tap does nothing and sends no request.
                        if (selectedLikeTypes.size() == 0) return;
                        Map<String, Object> params = new HashMap<>();
                        // All selections go to the server as one joined string under the likeGenre
                        // key.
                        params.put("likeGenre", TextFormatUtils.joinToString(selectedLikeTypes));
                        RequestBuilder builder =
                                RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(params);
                        // userEditPath is passed both as the API path and as the dispatcher's key
                        // argument.
                        HttpDispatcher.requestByKeyValueFlagGroup(
                                LikeTypeActivity.this,
                                builder,
                                HttpsConfig.userEditPath,
                                true,
                                new HttpCallback<HttpData<Object>>() {
                                    @Override
                                    public void onSucceed(HttpData<Object> result) {
                                        FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
                                        // Only the genre flag is cleared on this path, and the
                                        // updated object is saved back before navigating.
                                        loginInfo.needSetLikeGenre = false;
                                        LoginInfoManager.saveLoginInfo(loginInfo);
                                        AppRouter.openHome();
                                        finish();
                                    }

                                    // A failed save keeps the user on this screen with the
                                    // selection intact.
                                    @Override
                                    public void onFail(int requestId, String errorMsg) {}
                                });
                    }
                });

        binding.skip.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View v) {
                        skipLikeTypeSetup();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_like_type;
    }
}
