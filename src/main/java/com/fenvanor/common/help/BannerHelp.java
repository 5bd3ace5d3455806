/*
 * Requests banner lists of one BannerType from the topic-list endpoint, passes a non-empty list to
 * the caller's callback, and drives a youth Banner widget whose autoplay follows the lifecycle
 * given to the constructor. The usual order is: construct with a fragment or activity, call
 * loadBanners, then call showBanner from the callback with the view to fill. showBanner stores
 * that view so the lifecycle handlers can use it: ON_PAUSE stops it, ON_RESUME restarts it, and
 * ON_DESTROY destroys it and drops the reference. The owner given to loadBanners only scopes the
 * request and may differ from the constructor's owner.
 */
package com.fenvanor.common.help;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.BannerRespData;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class BannerHelp implements LifecycleObserver {

    /**
     * Holds only the view passed to the most recent successful showBanner; a view passed earlier
     * is no longer paused or destroyed by the lifecycle handlers.
     */
    private Banner banner;

    /**
     * With a null fragment no observer is registered, so the banner's autoplay is never stopped or
     * destroyed automatically.
     */
    public BannerHelp(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragment.getLifecycle().addObserver(this);
    }

    public BannerHelp(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }
        fragmentActivity.getLifecycle().addObserver(this);
    }

    /**
     * These handlers are found through their annotations; their names play no part in which event
     * triggers them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pauseDialogInfo() {
        if (banner != null) {
            banner.stop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resumeHelpInfo() {
        if (banner != null) {
            banner.start();
        }
    }

    /**
     * The reference is cleared after destroy so that a later resume event finds null and does not
     * restart a destroyed banner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    public void loadBanners(LifecycleOwner lifecycleOwner, BannerType bannerType, BannerDataCallback bannerDataCallback) {
        if (lifecycleOwner == null) {
            return;
        }
        // The enum value is sent as the "types" parameter, and the response is expected to carry
        // one list per banner type.
        HttpDispatcher.requestByKeyFlag(lifecycleOwner, RequestBuilder.ofApi(HttpsConfig.topicListPath)
                .setParam("types", bannerType), false, new HttpCallback<HttpData<BannerRespData>>() {
            @Override
            public void onSucceed(HttpData<BannerRespData> result) {

                LogUtils.verbose("onSucceed  result===" + result);
                if (result == null || result.getData() == null) {
                    return;
                }
                List<BannerBean> bannerBeans = null;
                // Each BannerType reads the response field with the same name. Any type not listed
                // here leaves bannerBeans null, and no callback follows.
                if (bannerType == BannerType.BANNER_TOP) {
                    bannerBeans = result.getData().BANNER_TOP;
                } else if (bannerType == BannerType.BANNER_MOMENT) {
                    bannerBeans = result.getData().BANNER_MOMENT;
                } else if (bannerType == BannerType.BANNER_IM_MSG) {
                    bannerBeans = result.getData().BANNER_IM_MSG;
                } else if (bannerType == BannerType.BANNER_CASH) {
                    bannerBeans = result.getData().BANNER_CASH;
                } else if (bannerType == BannerType.TOP_POPUP) {
                    bannerBeans = result.getData().TOP_POPUP;
                } else if (bannerType == BannerType.TOP_GAME) {
                    bannerBeans = result.getData().TOP_GAME;
                } else if (bannerType == BannerType.TOP_FOLLOW) {
                    bannerBeans = result.getData().TOP_FOLLOW;
                } else if (bannerType == BannerType.MOMENT_FOLLOW) {
                    bannerBeans = result.getData().MOMENT_FOLLOW;
                } else if (bannerType == BannerType.IM_GROUP) {
                    bannerBeans = result.getData().IM_GROUP;
                } else if (bannerType == BannerType.IM_THREE) {
                    bannerBeans = result.getData().IM_THREE;
                } else if (bannerType == BannerType.IM_TWO) {
                    bannerBeans = result.getData().IM_TWO;
                } else if (bannerType == BannerType.TOP_LIVE) {
                    bannerBeans = result.getData().TOP_LIVE;
                }
                // The callback only ever receives a non-empty list; a missing or empty list
                // produces no call at all, so callers cannot tell "no banners" from "not loaded
                // yet".
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    bannerDataCallback.onBannersLoaded(bannerBeans);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // The default failure handling runs first; only the log line is added.
                HttpCallback.super.onFail(errorCode, message);
                LogUtils.verbose("onFail===" + message);
            }
        });
    }

    /**
     * If the context, the list or the view is missing, the method returns before storing anything,
     * and the previously stored banner stays in place.
     */
    public void showBanner(Context context, List<BannerBean> bannerBeans, Banner banner) {
        if (context == null) {
            return;
        }
        if (bannerBeans == null || bannerBeans.isEmpty()) {
            return;
        }
        if (banner == null) {
            return;
        }
        this.banner = banner;
        MomentsBannerAdapter momentsBannerAdapter = new MomentsBannerAdapter(bannerBeans);
        momentsBannerAdapter.setOnBannerListener(new OnBannerListener<BannerBean>() {
            @Override
            public void OnBannerClick(BannerBean data, int position) {
                // Only links beginning with "http" open in the web view, and a value starting with
                // "https" also passes; every other value makes a click do nothing.
                if (!TextUtils.isEmpty(data.siteUrl_)
                        && data.siteUrl_.startsWith("http")) {
                    AppRouter.openWebView(data.siteUrl_);
                }
            }
        });
        // Each slide stays 5000 ms, which is 5 seconds, and the change to the next slide animates
        // over 300 ms.
        banner.setLoopTime(5000L)
                .setScrollTime(300)
                .setIndicator(new CircleIndicator(context), true)
                .setAdapter(momentsBannerAdapter)
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.color_32374F_30)
                .start();
    }

    /**
     * Called at most once per loadBanners, and only with a non-empty list.
     */
    public interface BannerDataCallback {
        void onBannersLoaded(List<BannerBean> banners);
    }
}
