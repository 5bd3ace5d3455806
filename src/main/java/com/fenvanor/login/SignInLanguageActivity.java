/*
 * Lets the user pick liked languages in a GoodLanguageFragment, which reports each toggle back
 * through onStatusChanged. Next sends the selection to the user edit endpoint and clears only the
 * language flag on success. Skip calls the tag pop-up endpoint and clears the language, tag and
 * genre flags. Both paths, on success, save the login info, open the own-label screen and finish.
 * On failure both stay on this screen.
 */
package com.fenvanor.login;

import android.os.Bundle;
import android.view.View;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.listener.StatusCallback;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.login.databinding.SigninActivityLanguageBinding;
import com.fenvanor.login.fragment.GoodLanguageFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/SignIn/Language", name = "语言")
public class SignInLanguageActivity extends AppActivity implements StatusCallback {
    private SigninActivityLanguageBinding binding;
    /**
     * Kept in toggle order; a deselect removes only the first matching entry.
     */
    private final List<String> selectedLanguages = new ArrayList<>();

    @Override
    public void onPostCreate() {
        binding = SigninActivityLanguageBinding.bind(findViewById(R.id.signin_language_root_cl));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFirstResume() {
        com.gyf.immersionbar.ImmersionBar.with(this).titleBar(binding.title).init();
        // The fragment receives this activity as its StatusCallback, which is how
        // selectedLanguages gets filled.
        getSupportFragmentManager().beginTransaction().replace(R.id.signin_language_content_fl, new GoodLanguageFragment(this)).commit();

    }

    @Override
    public void onResumeDelayed() {
        binding.next.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // With nothing selected Next silently does nothing; Skip is the only way forward
                // without a choice.
                if (selectedLanguages.size() == 0) {
                    return;
                }
                Map<String, Object> method = new HashMap<>();
                // All selections are sent as a single joined string under likeLanguage.
                method.put("likeLanguage", TextFormatUtils.joinToString(selectedLanguages));
                RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userEditPath)
                        .setParams(method);
                HttpDispatcher.requestByKeyValueFlagGroup(SignInLanguageActivity.this, builder, HttpsConfig.userEditPath, true, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
                        // Only the language flag is cleared here, leaving the tag and genre flags
                        // for the following screens.
                        info.needSetLikeLanguage = false;
                        LoginInfoManager.saveLoginInfo(info);
                        AppRouter.openOwnLabel();
                        finish();
                    }
                });
            }
        });
        binding.skip.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                completeLanguageSetup();
            }
        });
    }

    private void completeLanguageSetup() {
        HashMap<String, Object> method = new HashMap<>();
        // Sent with an empty parameter map; on success its handler clears three setup flags at
        // once.
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.tagPopUpPath)
                        .setParams(method),
                true, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
                        info.needSetLikeLanguage = false;
                        info.needSetLikeTag = false;
                        info.needSetLikeGenre = false;
                        LoginInfoManager.saveLoginInfo(info);
                        AppRouter.openOwnLabel();
                        finish();
                    }
                });
    }

    @Override
    public void onStatusChanged(String item, boolean selected) {
        if (selected) {
            selectedLanguages.add(item);
        } else {
            selectedLanguages.remove(item);
        }
    }
}
