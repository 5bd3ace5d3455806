/*
 * Shows the app's version and links to the user agreement, the privacy policy and the contact
 * page. initViews fills the installed version name into a label whose template depends on test
 * mode. bindEvents registers three row ids, and onClick opens a web view for either document or
 * starts ContactUsActivity.
 */
package com.fenvanor.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.navigation.ActivityNavigator;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.mine.R;

public class VersionInfoActivity extends com.fenvanor.common.base.AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_version_info;
    }

    @Override
    public void initViews() {
        TextView tvVersionInfo = findViewById(R.id.mTvVersionInfo);
        String fenvanorVersionStr = getString(R.string.mine_Fenvanor_version);
        if (FeatureFlags.testModeEnabled) {
            fenvanorVersionStr = getString(R.string.mine_taoban_version);
        }
        // The chosen string resource is a format template whose placeholder receives
        // AppUtils.getVersionName(this).
        tvVersionInfo.setText(String.format(fenvanorVersionStr, AppUtils.getVersionName(this)));
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvents() {
        setClickIds(R.id.mViewUserAgree, R.id.mViewPrivacy,
                R.id.mViewContactUs);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the three ids registered in bindEvents; any other id does nothing.
        if (v.getId() == R.id.mViewUserAgree) {
            AppRouter.openWebView(HttpsConfig.USER_AGREEMENT_URL);
        } else if (v.getId() == R.id.mViewPrivacy) {
            AppRouter.openWebView(HttpsConfig.PRIVACY_POLICY_URL);
        } else if (v.getId() == R.id.mViewContactUs) {
            ActivityNavigator.startActivityWithTransition(this, ContactUsActivity.class);
        }
    }

}
