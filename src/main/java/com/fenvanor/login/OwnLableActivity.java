/*
 * Collects the labels a user gives themselves during sign-in setup, saves them under likeTag, and
 * then moves on to the like-type screen. OwnLableFragment reports each toggle through
 * onStatusChanged into selectedLabels, the next button sends them, and the skip button calls
 * skipOwnLabelSetup. Both paths change the stored login info only after a successful response,
 * then open the like-type screen and finish, so this step always comes before the genre step.
 */
package com.fenvanor.login;

import android.view.View;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.listener.StatusCallback;
import com.fenvanor.common.fragment.OwnLableFragment;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.login.databinding.SigninActivityOwnLableBinding;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/SignIn/OwnLable", name = "自己标签页面")
public class OwnLableActivity extends AppActivity implements StatusCallback {


    private SigninActivityOwnLableBinding binding;
    /**
     * Checked labels in toggle order; the next button sends exactly this list.
     */
    private final List<String> selectedLabels = new ArrayList<>();

    /**
     * Sends the same empty skipGuidePath request as the like-type skip and clears all three need-set flags,
     * including genre. It then still opens the like-type screen.
     */
    private void skipOwnLabelSetup() {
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
                        AppRouter.openLikeType();
                        finish();
                    }

                    @Override
                    public void onFail(int requestId, String errorMsg) {}
                });
    }

    @Override
    public void onPostCreate() {
        // Must run before onFirstResume, which reads binding.title.
        binding = SigninActivityOwnLableBinding.bind(findViewById(R.id.signin_lable_root_cl));
    }

    @Override
    public void onStatusChanged(String value, boolean checked) {
        // Checking appends and unchecking removes one equal entry, so repeated check reports
        // without an uncheck would leave duplicates.
        if (checked) {
            selectedLabels.add(value);
        } else {
            selectedLabels.remove(value);
        }
    }

    @Override
    public void onFirstResume() {
        ImmersionBar.with(this).titleBar(binding.title).init();
        // Passing this activity to the fragment is what routes label toggles into onStatusChanged.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.signin_lable_content_fl, new OwnLableFragment(this))
                .commit();
    }

    @Override
    public void onResumeDelayed() {
        binding.next.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        // An empty selection ignores the tap, so no empty likeTag is ever sent.
                        if (selectedLabels.size() == 0) return;
                        Map<String, Object> params = new HashMap<>();
                        // The labels are sent as a single joined string.
                        params.put("likeTag", TextFormatUtils.joinToString(selectedLabels));
                        RequestBuilder builder =
                                RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(params);
                        // Uses the same user-edit endpoint as the genre screen, with userEditPath
                        // also given as the key argument.
                        HttpDispatcher.requestByKeyValueFlagGroup(
                                OwnLableActivity.this,
                                builder,
                                HttpsConfig.userEditPath,
                                true,
                                new HttpCallback<HttpData<Object>>() {
                                    @Override
                                    public void onSucceed(HttpData<Object> result) {
                                        FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
                                        // Only the tag flag is cleared here; the language and
                                        // genre flags keep their saved values.
                                        loginInfo.needSetLikeTag = false;
                                        LoginInfoManager.saveLoginInfo(loginInfo);
                                        AppRouter.openLikeType();
                                        finish();
                                    }

                                    // On failure the screen and the selection stay as they are.
                                    @Override
                                    public void onFail(int requestId, String errorMsg) {}
                                });
                    }
                });

        binding.skip.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View v) {
                        skipOwnLabelSetup();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_own_lable;
    }
}
