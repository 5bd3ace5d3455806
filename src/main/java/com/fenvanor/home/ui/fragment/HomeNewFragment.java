/*
 * Runs a home screen made of a tab indicator bound to a ViewPager2 of three or four content
 * fragments, a top banner, a filter bar for preferred gender and language, and a quick-match
 * button. initViews looks up the views that the other methods then use without null checks.
 * bindEvents wires the clicks and registers listeners with the match and call services. initData
 * loads the banner, server switches and user info, then waits for the indicator's first layout to
 * build the tabs and fetch the config that can add a fourth tab. The flags infoLoaded,
 * entertainmentEnabled and calling coordinate these asynchronous paths so the pager is built only
 * once, and onDestroyView removes the registrations.
 */
package com.fenvanor.home.ui.fragment;

import com.gyf.immersionbar.ImmersionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.TitleBarFragment;
import com.fenvanor.common.bean.AppConfigBean;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.BtnGoMatchEvent;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.callback.BooleanCallback;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.AppActivityAdPlugin;
import com.fenvanor.common.plugin.PluginIndexListener;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.bean.GuideEventBean;
import com.fenvanor.home.bean.HomeAnimateBean;
import com.fenvanor.home.bean.RecommenListdBean;
import com.fenvanor.home.bean.TTWhiteStatusBean;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.ui.adapter.HomePagerAdapter;
import com.fenvanor.home.ui.dialog.CountrySelectDialogfragment;
import com.fenvanor.home.ui.dialog.LanguageSelectDialogfragment;
import com.fenvanor.ui.adapter.TextIndicatorAdapter;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.view.GuideView;
import com.fenvanor.websocket.utils.EventID;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpCallback for recommend-list responses, but its onSucceed, onFail and onResult
 * only forward to the interface's default methods.
 */
@Deprecated
public class HomeNewFragment extends TitleBarFragment implements HttpCallback<HttpData<RecommenListdBean>> {
    private ViewPager2 contentPager;
    private MagicIndicator magicIndicator;
    private HomePagerAdapter pagerAdapter;

    private ImageView filterButton;
    private Banner topBanner;
    private GuideView guideView;
    private View guideAnchor;
    private FrameLayout floatingBannerContainer;

    /**
     * Own gender of the user, read by onGenderUpdated to derive the opposite preferred gender.
     */
    private int gender;
    /**
     * Set once the pager has been built from user info; it stops a second build and tells
     * fetchSwitchConfig to append the entertainment page to the existing adapter.
     */
    private boolean infoLoaded;
    private View quickMatchButton;
    private TextIndicatorAdapter navAdapter;

    private ImageView genderFilterIv;
    private ImageView countryFilterIv;
    private LinearLayout filterLayout;
    private String likeCountry;
    /**
     * Preferred gender shown by the gender filter icon; toggleLikeGender flips it between 0 and 1.
     */
    private int likeGender;
    /**
     * Last value delivered by a CountrySelectEventBean, handed to the language dialog when it is
     * opened.
     */
    private String language;
    /**
     * True while the call service reports a call in progress; goToMatch refuses to open matching
     * while it is set.
     */
    private boolean calling;
    private View animView;
    /**
     * Becomes true when the server reports isGame false, and decides whether a fourth
     * entertainment page and tab exist.
     */
    private boolean entertainmentEnabled = false;

    /**
     * Requests the switch config and, only when isGame is false, turns on the entertainment page
     * and rebuilds the tabs with four titles; a false result or missing data leaves three tabs.
     */
    private void fetchSwitchConfig() {
        HttpDispatcher.requestByName(this, "/user/common/switchConfig", new HttpCallback<HttpData<AppConfigBean>>() {
            @Override
            public void onSucceed(HttpData<AppConfigBean> result) {
                LogUtils.verbose("fetchConfig onSucceed==" + (result.getData() == null ? null : result.getData().isGame));
                if (result.getData() != null) {
                    if (!result.getData().isGame) {
                        entertainmentEnabled = true;
                        if (magicIndicator != null) {
                            // If the pager already exists, initPager will not run again, so the
                            // page must be appended here; otherwise initPager adds it because
                            // entertainmentEnabled is now true.
                            if (infoLoaded && pagerAdapter != null) {
                                pagerAdapter.addFragment(EntertainmentFragment.Launcher.newInstance());
                            }
                            // The tab refresh waits 150 ms and is skipped if the fragment has been
                            // removed or detached by then.
                            magicIndicator.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isRemoving() && !isDetached()) {
                                        initTabs(true);
                                    }
                                }
                            }, 150);
                        }
                    }
                }
            }
        });
    }

    /**
     * The banner view is made visible only once a non-empty list arrives; an empty or null result
     * leaves it as laid out.
     */
    private void loadTopBanner() {
        BannerHelp bannerHelp = new BannerHelp(this);
        bannerHelp.loadBanners(this, BannerType.BANNER_TOP, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> banners) {
                if (banners == null || banners.isEmpty()) return;
                topBanner.setVisibility(View.VISIBLE);
                bannerHelp.showBanner(requireContext(), banners, topBanner);
            }
        });
    }

    /**
     * Copies five server booleans into SwitchManager, each true value enabling its matching
     * setting; when isOpenAll is false, popups are disabled and the quick-match button is shown.
     */
    private void fetchWhiteStatus() {
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.switchConfigPath), false, new HttpCallback<HttpData<TTWhiteStatusBean>>() {
            @Override
            public void onSucceed(HttpData<TTWhiteStatusBean> data) {
                if (data != null && data.getData() != null) {
                    if (!data.getData().isOpenAll()) {
                        SwitchManager.getInstance().setPopupEnabled(false);
                        quickMatchButton.setVisibility(View.VISIBLE);
                    } else {
                        SwitchManager.getInstance().setPopupEnabled(true);
                    }
                    if (!data.getData().isIntegral()) {
                        SwitchManager.getInstance().setVibrateEnabled(false);
                    } else {
                        SwitchManager.getInstance().setVibrateEnabled(true);
                    }
                    if (!data.getData().isCash()) {
                        SwitchManager.getInstance().setNotifyEnabled(false);
                    } else {
                        SwitchManager.getInstance().setNotifyEnabled(true);
                    }
                    if (!data.getData().isIntegral_cn()) {
                        SwitchManager.getInstance().setSoundEnabled(false);
                    } else {
                        SwitchManager.getInstance().setSoundEnabled(true);
                    }
                    if (!data.getData().isCash_cn()) {
                        SwitchManager.getInstance().setAutoPlayEnabled(false);
                    } else {
                        SwitchManager.getInstance().setAutoPlayEnabled(true);
                    }

                } else {
                    SwitchManager.getInstance().setPopupEnabled(true);
                }
            }
        });
    }


    /**
     * Opens quick matching unless a call is active, in which case a toast is shown instead.
     */
    private void goToMatch(boolean isAutoOpen) {
        if (calling) {
            ToastUtils.showToast(getString(R.string.ui_calling_tips));
            return;
        }
        AppRouter.openQuickMatchAuto(requireActivity(), isAutoOpen);
    }

    /**
     * Builds and shows the guide only the first time; guideView is never cleared after hide, so
     * later guide events do nothing.
     */
    private void showGuide() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (guideView == null) {
            View customView = View.inflate(requireActivity(), R.layout.home_re_guide_view_layout, null);
            guideView = new GuideView.Builder(requireActivity())
                    .setTargetViewId(R.id.home_guide_anchor)
                    .setCustomView(customView)
                    .setRadius(40)
                    .setShape(GuideView.SHAPE_RECTANGLE)
                    .build();
            guideView.show();
            // The "next" button in the custom guide layout hides the overlay through onGuideNext.
            customView.findViewById(R.id.home_re_next_setup_tv).setOnClickListener(this::onGuideNext);
        }
    }


    /**
     * Builds the indicator with three titles, or four when entertainment is enabled, and binds it
     * to the pager. Later calls only swap the titles on the existing adapter.
     */
    private void initTabs(boolean isEntertainmentEnabled) {
        int[] titles = isEntertainmentEnabled
                ? new int[]{R.string.home_featured, R.string.recommend, R.string.home_vip, R.string.home_entertainment}
                : new int[]{R.string.home_featured, R.string.recommend, R.string.home_vip};

        // The second call, from fetchSwitchConfig, reaches this branch, so the navigator and its
        // click listener are created once.
        if (navAdapter != null) {
            navAdapter.setTitles(titles);
            navAdapter.notifyDataSetChanged();
            return;
        }

        final int[] colorList = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_transparent, null)};
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        float density = 0.8f;
        int margin = (int) getResources().getDimension(R.dimen.dp_4);
        commonNavigator.setScrollPivotX(density);
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleMarginEnd(margin);
        navAdapter = new TextIndicatorAdapter(
                requireContext(),
                titles,
                density,
                getResources().getDimensionPixelSize(R.dimen.dp_23),
                true,
                colorList
        );
        commonNavigator.setAdapter(navAdapter);
        // Tapping a title moves the pager to the same index, so title order must match the
        // fragment order in initPager.
        navAdapter.setOnItemClickListener(new TextIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (contentPager != null) {
                    contentPager.setCurrentItem(position);
                }
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, contentPager);
        // After 150 ms, builds the pager from stored login info unless the user-info observer has
        // already done so.
        magicIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRemoving() && !isDetached()) {
                    if (!infoLoaded) {
                        initPagerFromUser();
                    }
                }
            }
        }, 150);
    }

    private void onGuideNext(View view) {
        guideView.hide();
    }

    private int currentPage = -1;
    /**
     * Tracks the selected page and hides the filter bar on index 3, the entertainment page, which
     * exists only when the fourth tab was added.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int pos) {
            currentPage = pos;
            if (pos == 3) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Used before registering in initPager and on view destruction.
     */
    private void unregisterPageCallback() {
        if (contentPager != null) {
            contentPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * With stored login info, only the filter bar is filled here and the pager is left to
     * initPagerFromUser. Without it, the first user-info emission builds the pager and later
     * emissions are ignored.
     */
    private void loadUserInfo() {
        FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
        if (fenvanorUserInfo != null) {
            applyUserFilter(fenvanorUserInfo.likeGender, fenvanorUserInfo.likeCountry, fenvanorUserInfo.likeNationalFlag);
        } else {
            AppRouter.getLoginService().observeUserInfo().observe(this, new Observer<FenvanorUserInfo>() {
                @Override
                public void onChanged(FenvanorUserInfo fenvanorUserInfo) {
                    // infoLoaded is set even when the emitted info is null, so a null first
                    // emission means no pager is built by this observer.
                    if (!infoLoaded) {
                        infoLoaded = true;
                        if (fenvanorUserInfo != null) {
                            // Gender 0 opens on page 1, the recommend page; any other gender opens
                            // on page 0, the featured page.
                            if (fenvanorUserInfo.gender == 0) {
                                initPager(1);
                                magicIndicator.onPageSelected(1);
                            } else {
                                initPager(0);
                            }
                            applyUserFilter(fenvanorUserInfo.likeGender, fenvanorUserInfo.likeCountry, fenvanorUserInfo.likeNationalFlag);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onFail(int code, String message) {
        HttpCallback.super.onFail(code, message);
    }

    /**
     * Value 1 selects the male icon; 0 or any other value selects the female icon.
     */
    private void updateGenderIcon(int gender) {
        if (gender == 1) {
            genderFilterIv.setImageResource(R.drawable.ui_icon_male72);
        } else {
            genderFilterIv.setImageResource(R.drawable.ui_icon_female72);

        }
    }

    /**
     * Sends the flipped preference to the user-edit API: 0 becomes 1, and any other value becomes
     * 0. Local state, the icon and both stored copies of the user info change only on success, and
     * "Recommend_Refresh" is then posted on the default EventBus.
     */
    private void toggleLikeGender() {
        int newGender = (this.likeGender == 0) ? 1 : 0;
        Map<String, Object> map = new HashMap<>();
        map.put("likeGender", (Integer) newGender);
        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(map), new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                likeGender = newGender;
                updateGenderIcon(newGender);
                ILoginService loginService = AppRouter.getLoginService();
                FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
                if (fenvanorUserInfo != null) {
                    fenvanorUserInfo.likeGender = newGender;
                    LoginInfoManager.saveLoginInfo(fenvanorUserInfo);
                }
                FenvanorUserInfo info = loginService.getUserInfo();
                if (info != null) {
                    info.likeGender = newGender;
                    // After the in-memory copy is updated, the login service's cached state is
                    // cleared.
                    loginService.clearLoginState();
                }
                EventBus.getDefault().post("Recommend_Refresh");
            }
        });
    }

    /**
     * Creates the pager only once, with featured, recommend and VIP pages plus entertainment when
     * enabled, and starts on the given index.
     */
    private void initPager(int index) {
        if (pagerAdapter != null) {
            return;
        }
        unregisterPageCallback();
        List<Fragment> fragments = new ArrayList<>(4);
        fragments.add(new FeaturedFragment());
        fragments.add(new RecommendFragment());
        fragments.add(new HomeVipFragment());
        if (entertainmentEnabled) {
            fragments.add(EntertainmentFragment.Launcher.newInstance());
        }
        pagerAdapter = new HomePagerAdapter(this, fragments);
        contentPager.setAdapter(pagerAdapter);
        // ViewPager2 starts at 0, so only a non-zero index has to move both the pager and the
        // indicator.
        if (index != 0) {
            contentPager.setCurrentItem(index);
            magicIndicator.onPageSelected(index);
        }
        // The offscreen limit equals the page count, for example 4 with entertainment, so every
        // page stays alive while switching.
        contentPager.setOffscreenPageLimit(fragments.size());
        contentPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Uses the same gender-to-page rule as the observer in loadUserInfo; with no stored info it
     * returns without setting infoLoaded, which leaves the build to that observer.
     */
    private void initPagerFromUser() {
        FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
        if (userInfo == null) return;
        infoLoaded = true;
        if (userInfo.gender == 0) {
            initPager(1);
        } else {
            initPager(0);
        }
    }

    // Shows the filter bar with the user's preferred gender; the flag value is checked but not used
    private void applyUserFilter(int likeGender, String likeCountry, String nationalFlag) {
        this.likeCountry = likeCountry;
        this.likeGender = likeGender;
        filterLayout.setVisibility(View.VISIBLE);
        updateGenderIcon(likeGender);
        TextUtils.isEmpty(nationalFlag);
    }

    @Override
    public void onResult(int code, String message, HttpData<RecommenListdBean> response) {
        HttpCallback.super.onResult(code, message, response);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_new_layout;
    }

    /**
     * Registered with the call service in bindEvents and unregistered in onDestroyView.
     */
    private final BooleanCallback callingListener = new BooleanCallback() {
        @Override
        public void onResult(boolean result) {
            calling = result;
        }
    };

    /**
     * Acts only when the tag equals the user-edit path. It sets the user's gender and the opposite
     * preferred gender (gender 1 gives 0, anything else gives 1) in both stored copies, then posts
     * GENDER_UPDATA with the gender as text and "Recommend_Refresh". Stored login info must exist
     * here, because it is read without a null check.
     */
    public void onGenderUpdated(HttpData<RecommenListdBean> data, Object tag) {
        if (tag instanceof String && ((String) tag).equals(HttpsConfig.userEditPath)) {
            com.fenvanor.common.bean.FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
            ILoginService loginService = AppRouter.getLoginService();
            fenvanorUserInfo.needSetGender = false;
            fenvanorUserInfo.likeGender = gender == 1 ? 0 : 1;
            fenvanorUserInfo.gender = gender;
            com.fenvanor.common.bean.FenvanorUserInfo info = loginService.getUserInfo();
            if (info != null) {
                info.needSetGender = false;
                info.likeGender = fenvanorUserInfo.likeGender;
                info.gender = fenvanorUserInfo.gender;
                loginService.clearLoginState();
            }
            LoginInfoManager.saveLoginInfo(fenvanorUserInfo);
            com.fenvanor.websocket.utils.EventBus.getInstance().post(EventID.GENDER_UPDATA, String.valueOf(gender));
            EventBus.getDefault().post("Recommend_Refresh");
        }
    }

    /**
     * Registers with the default EventBus, which onDestroyView undoes, and starts the banner,
     * switch and user-info loads.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        loadTopBanner();
        fetchWhiteStatus();
        loadUserInfo();
        // The listener removes itself, so the tabs are built and the config is fetched just once,
        // after the indicator's first layout pass.
        magicIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                magicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initTabs(entertainmentEnabled);
                fetchSwitchConfig();
            }
        });
    }

    @Override
    public void onSucceed(@Nullable HttpData<RecommenListdBean> result) {
        HttpCallback.super.onSucceed(result);
    }

    /**
     * Shows the free marker while the match service reports a positive index, and hides it for
     * zero or less.
     */
    private final PluginIndexListener freeCountListener = new PluginIndexListener() {
        @Override
        public void onIndexChanged(int newIndex) {
            if (newIndex > 0) {
                findViewById(R.id.mIvFree).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.mIvFree).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Wires the filter, quick-match, language and gender buttons through debounced listeners, and
     * registers the free-count and calling listeners.
     */
    @Override
    protected void bindEvents() {
        // The ad plugin is attached only while releaseBuild is set; its callback clears that
        // static flag, so later instances skip the plugin until it is set again.
        if (AppConstants.releaseBuild) {
            getLifecycle().addObserver(new AppActivityAdPlugin(this, floatingBannerContainer, BannerType.BANNER_TOP_HAND, true, () -> {
                AppConstants.releaseBuild = false;
            }));
        }
        filterButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onClickEvent(View view) {
                // The filter button opens the country dialog, while countryFilterIv below opens
                // the language dialog with the current language.
                new CountrySelectDialogfragment().show(getChildFragmentManager(), "CountrySelectDialogfragment");
            }
        });
        AppRouter.getMatchService().setIndexListener(freeCountListener);

        quickMatchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                goToMatch(false);
            }
        });
        countryFilterIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                new LanguageSelectDialogfragment(language).show(getChildFragmentManager(), "LanguageSelectDialogfragment");
            }
        });
        genderFilterIv.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onClickEvent(View view) {
                toggleLikeGender();
            }
        });
        // The true flag registers the calling listener; onDestroyView passes false with the same
        // listener to remove it.
        AppRouter.getCallService().requestCallback(callingListener, true);

    }

    @Override
    protected void initViews() {
        contentPager = findViewById(R.id.home_content_vp);
        magicIndicator = findViewById(R.id.home_magic_indicator);
        filterButton = findViewById(R.id.home_filter_iv);
        topBanner = findViewById(R.id.home_banner);
        guideAnchor = findViewById(R.id.home_guide_anchor);
        floatingBannerContainer = findViewById(R.id.fl_home_floating_banner);
        quickMatchButton = findViewById(R.id.btn_quick_match);
        genderFilterIv = findViewById(R.id.home_filter_gender_iv);
        countryFilterIv = findViewById(R.id.home_filter_country_iv);
        filterLayout = findViewById(R.id.home_filter_ll);
        animView = findViewById(R.id.mViewAnim);
    }

    /**
     * Undoes what initData and bindEvents registered, resets matching, and clears the shared
     * language setting.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPageCallback();
        AppRouter.getMatchService().resetMatch();
        AppRouter.getCallService().requestCallback(callingListener, false);
        EventBus.getDefault().unregister(this);
        LanguageSettings.getInstance().language = null;
    }

    /**
     * Takes events of any type on the main thread and sorts them by class. Events are dropped once
     * the fragment is removing or detached, because the views may be gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        if (event == null) return;
        if (isRemoving() || isDetached()) {
            return;
        }
        if (event instanceof CountrySelectEventBean) {
            CountrySelectEventBean bean = (CountrySelectEventBean) event;
            language = bean.getValue();

        } else if (event instanceof GuideEventBean) {
            showGuide();
        } else if (event instanceof String) {
            String message = (String) event;
            // Only these two IM strings trigger the kick-out handling; other strings, including
            // "Recommend_Refresh", are ignored here.
            if (message.equals("yunxin_imkick") || message.equals("yunxin_im_forbidden")) {
                AppRouter.handleImKickOut();
            }


        } else if (event instanceof HomeAnimateBean) {
            HomeAnimateBean animBean = (HomeAnimateBean) event;
            // The button shows only when the event asks for it and popups are disabled; in every
            // other case it is hidden.
            if (animBean.isShowBtn() && !SwitchManager.getInstance().popupEnabled) {
                quickMatchButton.setVisibility(View.VISIBLE);
            } else {
                quickMatchButton.setVisibility(View.GONE);
            }
        } else if (event instanceof BtnGoMatchEvent) {
            BtnGoMatchEvent matchEvent = (BtnGoMatchEvent) event;
            goToMatch(matchEvent.isAutoOpen);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, the match service refreshes its status, which can update
        // the free marker through freeCountListener.
        AppRouter.getMatchService().refreshStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets ImmersionBar adjust the top container for the status bar, so the title bar sits
        // below it.
        ImmersionBar.setTitleBar(this, findViewById(R.id.home_top_fl));
    }
}
