/*
 * Wallet screen that shows the active coin balance, cash banners and a recharge list fragment.
 * onPostCreate binds views. onFirstResume injects the "payload" extra, registers for EventBus,
 * sets the title and description, starts the balance and banner requests and places a
 * RechargeDiamondListFragment whose order source is payload. A UserInfoRefresh event reloads the
 * balance and the fragment's products. The agreement view opens the recharge protocol page, and
 * the title's right icon opens BillingListActivity.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.UserCoinBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.fragment.RechargeDiamondListFragment;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.youth.banner.Banner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MyWalletActivity extends AppActivity {

    private TextView desView;
    private TextView pointView;
    private Banner banner;
    /**
     * Stays null unless the launching intent carries a "payload" string. It is read only when it
     * is passed to the recharge fragment as the order source.
     */
    @Autowired(name = "payload")
    String payload;

    private RechargeDiamondListFragment rechargeFragment;

    @Override
    public void onPostCreate() {
        desView = findViewById(R.id.mTvDes1);
        pointView = findViewById(R.id.mTvMyPoint);
        banner = findViewById(R.id.banner);
    }

    @Override
    public void onFirstResume() {
        // Injection must come before setOrderSource later in this method, which reads payload.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.mine_My_wallet));
        getTitleBar().setRightIcon(R.drawable.mine_slice1);
        // The middle string is wrapped in a font tag, so Html.fromHtml renders it in colour
        // #E47181 between the other two parts.
        String des = getString(R.string.mine_des_1_1) + "<font color=\"#E47181\">" + getString(R.string.mine_des_1_2) + "</font>" + getString(R.string.mine_des_1_3);
        desView.setText(Html.fromHtml(des));
        loadCoinInfo();
        initBanner();
        // The fragment is kept in a field so that onMsgEvent can ask it to reload products;
        // replace() puts it into mine_wallet_recharge_fl.
        rechargeFragment = new RechargeDiamondListFragment(1);
        rechargeFragment.setOrderSource(payload);
        getSupportFragmentManager().beginTransaction().replace(R.id.mine_wallet_recharge_fl, rechargeFragment).commit();
    }

    @Override
    public void onResumeDelayed() {
        setIdsClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openWebView(HttpsConfig.RECHARGE_PROTOCOL_URL);
            }
        }, R.id.mViewUserAgree);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        startActivity(new Intent(this, BillingListActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object obj) {
        if (obj instanceof UserInfoRefresh) {
            loadCoinInfo();
            if (rechargeFragment != null) {
                rechargeFragment.reloadProducts();
            }
        }
    }

    /**
     * 加载金币信息
     */
    private void loadCoinInfo() {
        UserApi.getUserCoin(this, new HttpCallback<HttpData<UserCoinBean>>() {
            @Override
            public void onSucceed(HttpData<UserCoinBean> data) {
                // A null, failed or empty response leaves the previous balance text.
                if (data == null || !data.isRequestSucceed() || data.getData() == null) {
                    return;
                }
                pointView.setText(String.valueOf(data.getData().activeAmount));
            }
        });
    }

    /**
     * 初始化Banner的数据
     */
    private void initBanner() {
        BannerHelp bannerHelp = new BannerHelp(this);
        bannerHelp.loadBanners(this, BannerType.BANNER_CASH, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> bannerListBean) {
                // The banner is made visible only in this callback, once banner data arrives and
                // the view is non-null.
                if (banner == null) {
                    return;
                }
                banner.setVisibility(View.VISIBLE);
                bannerHelp.showBanner(MyWalletActivity.this, bannerListBean, banner);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_wallet;
    }
}
