/*
 * Shows the points screen, where two text views act as links. The points view opens the profit
 * screen, and the mic owner view opens the anchor center web page. The views are found in
 * onPostCreate and their listeners are bound in onResumeDelayed.
 */
package com.fenvanor.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;

/**
 * Opened by other screens through this ARouter path.
 */
@Route(path = "/mine/MineIntegral", name = "积分")
public class MyIntegralActivity extends AppActivity {

    private TextView integralView;
    private TextView micOwnerView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_integral;
    }

    @Override
    public void onPostCreate() {
        integralView = findViewById(R.id.tv_integral);
        micOwnerView = findViewById(R.id.tv_mic_owner);
    }

    @Override
    public void onResumeDelayed() {
        integralView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openMyProfit();
            }
        });

        micOwnerView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Opens the anchor center address from HttpsConfig in the app's web view screen.
                AppRouter.openWebView(HttpsConfig.anchorCenterUrl);
            }
        });
    }
}
