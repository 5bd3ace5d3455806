/*
 * Shows a looping image banner of BannerBean items inside a plugin layout and ties its auto-scroll
 * to the plugin lifecycle. initView builds the banner, markPaused stops the loop and markResumed
 * restarts it, and release destroys the banner and removes the layout from its container.
 */
package com.fenvanor.home.ui.plugin;

import android.text.TextUtils;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.PluginLayout;
import com.fenvanor.home.R;
import com.fenvanor.home.ui.adapter.PluginBannerAdapter;
import com.fenvanor.ui.util.DensityUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Description: 首页推荐模块
 */
@Deprecated
public class HomeRecommendPlugin extends PluginLayout {
    private List<BannerBean> bannerList;

    private Banner<BannerBean, PluginBannerAdapter> banner;

    protected HomeRecommendPlugin() {
        super(null);
    }

    @Override
    public void release() {
        super.release();
        // banner stays null until initView runs, so the lifecycle hooks check it before use.
        if (null != banner) {
            banner.destroy();
        }
        LogUtils.verbose("onDestroy============>");
        removeFromContainer();
    }

    @Override
    public void markPaused() {
        super.markPaused();
        if (null != banner) {
            banner.stop();
        }
    }

    @Override
    public void markResumed() {
        super.markResumed();
        if (null != banner) {
            banner.start();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.home_recommend_plugin_layout;
    }

    @Override
    public void initView() {
        banner = findView(R.id.home_plugin_banner);
        // The adapter is built over whatever bannerList holds when initView runs.
        PluginBannerAdapter adapter = new PluginBannerAdapter(bannerList);
        adapter.setOnBannerListener(new OnBannerListener<BannerBean>() {
            @Override
            public void OnBannerClick(BannerBean data, int position) {
                // Items with an empty siteUrl_ ignore clicks; others open the URL in a web view.
                if (!TextUtils.isEmpty(data.siteUrl_)) {
                    AppRouter.openWebView(data.siteUrl_);
                }
            }
        });

        // Advances every 3000 ms with a 300 ms slide, rounds corners by 6 dp converted to pixels,
        // and starts looping immediately.
        banner.setLoopTime(3000)
                .setScrollTime(300)
                .setAdapter(adapter)
                .setBannerRound2(DensityUtils.dpToPx(getContext(), 6))
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorSelectedColorRes(R.color.color_FF2D55)
                .start();
    }
}
