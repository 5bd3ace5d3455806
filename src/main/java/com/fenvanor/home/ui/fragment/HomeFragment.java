/*
 * Builds the home screen: a tab indicator bound to a ViewPager2 of child pages, a filter bar whose
 * buttons change with the selected page, and entry points for live streaming and quick matching.
 * initData registers for EventBus events, loads switches and the saved filter, then waits for the
 * first layout. After that layout it builds the tabs, which also creates the pager when login info
 * exists, and only then requests the app config that may append an entertainment tab and change
 * the default tab. The fields showEntertainment, defaultTab, initialTab and userScrolled carry
 * state between these asynchronous steps. The EventBus registration, the call-service listener and
 * the page callback are removed in onDestroyView.
 */
package com.fenvanor.home.ui.fragment;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.TitleBarFragment;
import com.fenvanor.common.bean.AppConfigBean;
import com.fenvanor.common.bean.BtnGoMatchEvent;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.LiveOpenFailEvent;
import com.fenvanor.common.callback.BooleanCallback;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.HomeTabIndex;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.AppActivityAdPlugin;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.bean.TTWhiteStatusBean;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.ui.adapter.HomePagerAdapter;
import com.fenvanor.home.ui.dialog.LanguageSelectDialogfragment;
import com.fenvanor.ui.adapter.TextIndicatorAdapter;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.gyf.immersionbar.ImmersionBar;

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
 * @desc 首页fragment
 */
public class HomeFragment extends TitleBarFragment {

    /**
     * Pages are in the fixed order set by setupPager: 0 like, 1 live house, 2 chat, 3 VIP, and 4
     * entertainment only when showEntertainment is true.
     */
    private ViewPager2 contentPager;
    private MagicIndicator magicIndicator;
    private FrameLayout bannerContainer;

    /**
     * Set once setupTabs finds stored login info and creates the pager; refreshTabs appends the
     * entertainment page only when this is true.
     */
    private boolean userInfoLoaded;
    /**
     * Becomes true only when the config response reports isGame as false; it decides both the
     * title array and whether an entertainment page is added.
     */
    private boolean showEntertainment = false;
    /**
     * true 使用默认Tab，false 默认选中聊天Tab
     */
    public boolean defaultTab = true;

    /*默认选中目标item*/
    private int initialTab = 1;
    /**
     * Updated only by loginListener; while true, goMatch shows a toast instead of opening quick
     * match.
     */
    private boolean inCall;

    /**
     * Registered with the call service in bindEvents and removed in onDestroyView, so inCall
     * follows the service only while the view exists.
     */
    private final BooleanCallback loginListener = new BooleanCallback() {
        @Override
        public void onResult(boolean value) {
            inCall = value;
        }
    };

    private HomePagerAdapter pagerAdapter;
    private TextIndicatorAdapter tabAdapter;

    /**
     * Shown on pages 2 and 3; its icon reflects likeGender, and a click toggles the value on the
     * server.
     */
    private ImageView genderFilter;
    /**
     * Shown on page 1; a click starts the live-permission flow.
     */
    private ImageView liveFilter;
    private ImageView countryFilter;
    private LinearLayout filterBar;

    /**
     * selectedCountry is filled from CountrySelectEventBean events and handed to the country
     * dialog so it opens with the last choice.
     */
    private String likeCountry, selectedCountry;
    private int likeGender;
    private View animView;

    /**
     * Maps a selected page to an analytics event name through HomeTabIndex; a position matching
     * none of the four returns early, so an empty name is never tracked.
     */
    private void trackTabSelected(int position) {
        String eventName = "";
        if (position == HomeTabIndex.HOT.getTabIndex()) {
            eventName = AnalyticsEvents.enterStreamListEvent;
        } else if (position == HomeTabIndex.CHAT.getTabIndex()) {
            eventName = AnalyticsEvents.enterChatListEvent;
        } else if (position == HomeTabIndex.VIP.getTabIndex()) {
            eventName = AnalyticsEvents.enterVipListEvent;
        } else if (position == HomeTabIndex.GAMES.getTabIndex()) {
            eventName = AnalyticsEvents.enterGameListEvent;
        } else {
            return;
        }
        TrackingHelper.trackEventNoParams(eventName);
    }

    /**
     * Once true, the delayed jump to the chat tab scheduled in setupTabs is skipped, so a page the
     * user picked is not overridden.
     */
    private boolean userScrolled; // 用户是否已经主动滑动切换页面
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Any dragging or settling state counts, which also covers the settling after a smooth
            // setCurrentItem, as from a tab click.
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                userScrolled = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            trackTabSelected(position);
            // 聊天/VIP页显示性别筛选，热门页显示开播入口
            if(position==2 || position==3)
            {
                // Example: selecting page 3 (VIP) shows the bar with the gender button and hides
                // the live button; page 0 or 4 hides the whole bar and leaves the child
                // visibilities as they were.
                filterBar.setVisibility(View.VISIBLE);
                genderFilter.setVisibility(View.VISIBLE);
                liveFilter.setVisibility(View.GONE);
            }
            else if(position==1)
            {
                filterBar.setVisibility(View.VISIBLE);
                genderFilter.setVisibility(View.GONE);
                liveFilter.setVisibility(View.VISIBLE);
            }
            else
            {
                filterBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroyView; onMsgEvent is the subscriber method
        // that receives the events.
        EventBus.getDefault().register(HomeFragment.this);
        fetchWhiteStatus();
        loadLikeFilter();
        if (FeatureFlags.debugLogEnabled) {
            // 默认选中 CHAT（index 2）
            initialTab = 2;
        }
        // 布局完成后初始化tab
        magicIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the tab build and config request run once; the
                // guard skips both if the fragment is already being removed by the first layout
                // pass.
                if (isRemoving() || isDetached()) return;
                magicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // rebuild is true here, so a fresh navigator and adapter are always made.
                // fetchAppConfig follows, so its callback finds tabAdapter set and takes the light
                // update path in setupTabs.
                setupTabs(showEntertainment, true);
                // 调用app配置接口，根据配置显示或隐藏游戏入口
                fetchAppConfig();
            }
        });
    }

    /**
     * Requests the switch configuration; both success and failure end in refreshTabs, so the tab
     * bar is refreshed whatever the outcome.
     */
    private void fetchAppConfig() {
        HttpDispatcher.requestByName(this, "/user/common/switchConfig", new HttpCallback<HttpData<AppConfigBean>>() {
            @Override
            public void onSucceed(HttpData<AppConfigBean> result) {
                LogUtils.verbose("fetchConfig onSucceed==" + result.getData());
                if (result.getData() != null) {
                    // Example: data with isGame false and defaultTab false, with the debug flag
                    // off, leaves showEntertainment true and defaultTab false, so setupTabs later
                    // jumps to the chat tab; with the debug flag on, defaultTab is forced to true.
                    if (result.getData().isGame == false) {
                        showEntertainment = true;
                        if (FeatureFlags.debugLogEnabled) {
                            defaultTab = true;
                        } else {
                            defaultTab = result.getData().defaultTab;
                        }

                    }
                }
                refreshTabs();
            }

            @Override
            public void onFail(int errorCode, @Nullable @org.jetbrains.annotations.Nullable String errorMessage) {
                LogUtils.verbose("fetchConfig onFail==" + errorMessage);
                // 失败时以默认配置为准：不展示游戏相关tab
                refreshTabs();
            }
        });
    }

    /**
     * Copies six boolean flags of the response into SwitchManager's setters one to one; a null
     * response or null data only sets popup enabled to true and leaves the other switches
     * unchanged.
     */
    private void fetchWhiteStatus() {
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.switchConfigPath), false, new HttpCallback<HttpData<TTWhiteStatusBean>>() {
            @Override
            public void onSucceed(HttpData<TTWhiteStatusBean> result) {
                if (result != null && result.getData() != null) {
                    SwitchManager.getInstance().setPopupEnabled(result.getData().isOpenAll());
                    SwitchManager.getInstance().setVibrateEnabled(result.getData().isIntegral());
                    SwitchManager.getInstance().setNotifyEnabled(result.getData().isCash());
                    SwitchManager.getInstance().setSoundEnabled(result.getData().isIntegral_cn());
                    SwitchManager.getInstance().setAutoPlayEnabled(result.getData().isCash_cn());
                    SwitchManager.getInstance().setVideoEnabled(result.getData().isFb());

                    // chatFragment exists only after setupPager has run, so a response arriving
                    // earlier skips the quick match prompt; the prompt is shown only when both
                    // isOpenAll and isFb are false.
                    if (chatFragment != null) {
                        if ((!result.getData().isOpenAll()) && (!result.getData().isFb())) {
                            chatFragment.showQuickMatch();
                        }
                    }
                } else {
                    SwitchManager.getInstance().setPopupEnabled(true);
                }
            }
        });
    }


    /**
     * autoOpen is passed through from BtnGoMatchEvent to the router.
     */
    private void goMatch(boolean autoOpen) {
        if (inCall) {
            ToastUtils.showToast(getString(R.string.ui_calling_tips));
            return;
        }
        AppRouter.openQuickMatchAuto(requireActivity(), autoOpen);
    }

    private void onLiveFilterClick() {
        TrackingHelper.trackEventNoParams(AnalyticsEvents.rechargeClickEvent);
        // Stops silently when the live room service refuses; otherwise permissions are checked
        // before any server request.
        if (!AppRouter.getLiveRoomService().canStartLive()) {
            return;
        }

        startLiveWithPermissions();
    }

    /**
     * Builds or refreshes the tab indicator. With rebuild false and an existing adapter, it only
     * swaps titles and may schedule the default-tab jump. Otherwise it creates a new navigator,
     * adapter and click listener, and it also creates the pager if login info is stored.
     */
    private void setupTabs(boolean showEntertainment, boolean rebuild) {
        if (isRemoving() || isDetached()) return;
        // The title order matches the page order in setupPager, giving four or five tabs.
        int[] titleRes = showEntertainment ?
                new int[]{
                        R.string.detail_care,
                        R.string.detail_hot,
                        R.string.home_chat,
                        R.string.detail_VIP,
                        R.string.home_entertainment
                } :
                new int[]{
                        R.string.detail_care,
                        R.string.detail_hot,
                        R.string.home_chat,
                        R.string.detail_VIP
                };


        if (tabAdapter != null && !rebuild) {
            // Titles are replaced only when the entertainment tab is added; otherwise the four
            // titles already in place are kept.
            if (showEntertainment) {
                tabAdapter.setTitles(titleRes);
                tabAdapter.notifyDataSetChanged();
            }
            if (!defaultTab) {
                // initialTab is also read by setupPager, so a pager created after this point
                // starts on the chat page too.
                initialTab = 2;
                if (!userScrolled) {
                    // The 100 ms delay runs after the title update; the runnable rechecks
                    // attachment and userScrolled because the user may switch pages during the
                    // wait.
                    contentPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRemoving() || isDetached()
                                    || !isAdded()) return;

                            if (userScrolled) return;
                            net.lucode.hackware.magicindicator.abs.IPagerNavigator nav = magicIndicator.getNavigator();
                            if (nav instanceof CommonNavigator) {
                                ((CommonNavigator) nav).setInitIndex(initialTab);
                                contentPager.setCurrentItem(initialTab, false);
                            }
                        }
                    }, 100L);
                }
            }
            return;
        }

        Resources res = getResources();
        int[] colors = new int[]{
                ResourcesCompat.getColor(res, R.color.color_6E3EFF, null),
        };
        // Color value 0 is fully transparent, so only the tab texts and indicator are drawn.
        magicIndicator.setBackgroundColor(0);

        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleMarginEnd((int) getResources().getDimension(R.dimen.dp_4));

        tabAdapter = new TextIndicatorAdapter(
                requireContext(),
                titleRes,
                0.9f,
                res.getDimensionPixelSize(R.dimen.dp_20),
                true,
                colors
        );
        commonNavigator.setAdapter(tabAdapter);
        // Starts the indicator on the same index that setupPager selects in the pager.
        commonNavigator.setInitIndex(initialTab);
        tabAdapter.setOnItemClickListener(new TextIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks the tab click as a user choice so the delayed chat-tab jump does not
                // override it.
                userScrolled = true;
                if (contentPager != null) {
                    contentPager.setCurrentItem(position);
                }
            }
        });
        magicIndicator.setNavigator(commonNavigator);


        // Without stored login info, no pager is created here and userInfoLoaded stays false.
        FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
        if (userInfo != null) {
            AppRouter.getAppReportEventService().setAdid(userInfo.id);
            userInfoLoaded = true;
            setupPager();
        }
    }

    @Override
    protected void bindEvents() {
        // 首页悬浮Banner
        if (AppConstants.releaseBuild) {
            // The callback sets releaseBuild to false, so later bindEvents calls in this process
            // do not add the banner plugin again.
            getLifecycle().addObserver(
                    new AppActivityAdPlugin(
                            this,
                            bannerContainer,
                            BannerType.BANNER_TOP_HAND,
                            true,
                            () -> {
                                AppConstants.releaseBuild = false;
                            }
                    ));
        }
        countryFilter.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Opens the country dialog with the current selection, which may be null before
                // any CountrySelectEventBean arrives.
                new LanguageSelectDialogfragment(selectedCountry).show(getChildFragmentManager(), "LanguageSelectDialogfragment");
            }
        });

        genderFilter.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                toggleLikeGender();
            }
        });
        liveFilter.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                onLiveFilterClick();
            }
        });
        // Pairs with the call that passes false in onDestroyView.
        AppRouter.getCallService().requestCallback(loginListener, true);
    }

    @Override
    protected void initViews() {
        contentPager = findViewById(R.id.home_content_vp);
        magicIndicator = findViewById(R.id.home_magic_indicator);
        bannerContainer = findViewById(R.id.fl_home_floating_banner);
        genderFilter = findViewById(R.id.home_filter_gender_iv);
        liveFilter = findViewById(R.id.home_filter_live_iv);
        countryFilter = findViewById(R.id.home_filter_country_iv);
        filterBar = findViewById(R.id.home_filter_ll);
        animView = findViewById(R.id.mViewAnim);
    }

    /*
     * 关闭懒加载
     *
     */
    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * Switches pages only when the index is below both the page count and the tab count; for
     * example, tab 4 with four pages is ignored. Before setupPager runs, pagerAdapter is null and
     * nothing happens.
     */
    public void selectTab(int tab) {
        if (contentPager != null && pagerAdapter != null && magicIndicator != null) {
            if (pagerAdapter.getItemCount() > tab && tabAdapter.getCount() > tab) {
                contentPager.setCurrentItem(tab);
            }
        }
    }

    /**
     * Kept so fetchWhiteStatus can ask the chat page to show quick match.
     */
    private HomeChatFragment chatFragment;

    private void setupPager() {
        // These guards make the method run at most once per adapter; later tab changes use
        // addFragments through refreshTabs instead.
        if (pagerAdapter != null) return;
        // 防止 Fragment 已 detach 时创建 Adapter
        if (!isAdded()) return;

        // Removing the callback before registering it keeps it from being registered twice on
        // contentPager.
        unregisterPageListener();

        List<Fragment> fragments = new ArrayList<>(5);
        chatFragment = new HomeChatFragment();
        fragments.add(new HomeLikeFragment());
        fragments.add(AppRouter.getLiveHouseFragment(0));
        fragments.add(chatFragment);
        fragments.add(new HomeChatVipFragment());
        if (showEntertainment) {
            fragments.add(EntertainmentFragment.Launcher.newInstance());
        }

        pagerAdapter = new HomePagerAdapter(this, fragments);
        contentPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page is kept alive once created.
        contentPager.setOffscreenPageLimit(fragments.size());
        contentPager.registerOnPageChangeCallback(pageChangeCallback);

        // No animation on the first selection; initialTab is 1 by default, or 2 when the debug
        // flag or defaultTab false has set it first.
        contentPager.setCurrentItem(initialTab, false);

        // Keeps the indicator in step with pager scrolls and selections.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, contentPager);
    }

    private void unregisterPageListener() {
        if (contentPager != null) {
            contentPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * liveStarting blocks a second start while one is pending in the delayed runnable;
     * liveRequestId lets only the newest live-condition response proceed.
     */
    private boolean liveStarting;
    private int liveRequestId;

    private boolean hasCameraPermissions() {
        // True only when both camera and audio permissions are granted.
        return XXPermissions.isGranted(requireContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private void startLiveWithPermissions() {
        if (hasCameraPermissions()) {
            requestStartLive();
            return;
        }
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean quick) {
                        // The settings dialog appears only for a permanent denial; an ordinary
                        // denial returns with nothing shown.
                        if (denied == null || !XXPermissions.isPermanentDenied(requireActivity(), denied)) return;

                        MyCommonDialog dialog = new MyCommonDialog(requireActivity()).build();
                        dialog.setTitleIcon(R.drawable.ui_icon_com_tip)
                                .hideTitle()
                                .setNegButtonHidden(true)
                                .setMessage(requireActivity().getString(R.string.chat_call_permission_denied))
                                .setPosButton(requireActivity().getString(R.string.chat_to_settings), v -> AppSettingsUtils.openAppSettings(requireActivity()));
                        dialog.show();

                    }

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (isRemoving() || isDetached()) return;

                        // A partial grant does not start live; both permissions must be granted.
                        if (all) {
                            requestStartLive();
                        }
                    }
                });
    }

    private void requestStartLive() {
        // Example: two taps give ids 1 and 2; when the response for 1 arrives, liveRequestId is
        // already 2, so only the second response continues.
        int requestId = ++liveRequestId;
        UserApi.getLiveCondition(this, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                if (requestId == liveRequestId) {
                    // Continues only when the call service reports idle; the fragment must also be
                    // resumed and no start may be pending.
                    boolean isLiving = AppRouter.getCallService().isIdleState(true);
                    if (!isLiving) return;
                    LogUtils.verbose("requestStartLive isRunning=" + isResumed() + ":isResumed=" + isResumed());
                    if (!liveStarting && isResumed()) {
                        liveStarting = true;
                        // Entry is disabled for the 180 ms wait; the detached path re-enables it
                        // before clearing liveStarting.
                        AppRouter.getLiveRoomService().setEntryEnabled(false);
                        contentPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isDetached() || isRemoving()) {
                                    liveStarting = false;
                                    AppRouter.getLiveRoomService().setEntryEnabled(true);
                                    return;
                                }

                                // If live has already started by now, the flag is cleared without
                                // a second start.
                                boolean isLiving = AppRouter.getLiveRoomService().isLiveStarted();
                                if (isLiving) {
                                    liveStarting = false;
                                    return;
                                }

                                AppRouter.getLiveRoomService().startLive();
                                liveStarting = false;
                            }
                        }, 180);
                    }
                }
            }

            @Override
            public void onResult(int code, @org.jetbrains.annotations.Nullable @Nullable String msg, @org.jetbrains.annotations.Nullable @Nullable HttpData<Object> data) {
                // Non-null data is forwarded as a LiveOpenFailEvent carrying its status and
                // message for other subscribers.
                if (data != null) {
                    EventBus.getDefault().post(new LiveOpenFailEvent(data.getStatus(), data.getMessage()));
                }
            }
        });
    }

    /**
     * 从登录用户信息加载 likeCountry 和 likeGender
     */
    private void loadLikeFilter() {
        // When no login info is stored yet, the login service's LiveData is observed with this
        // fragment as owner. The filter is then applied whenever user info arrives, and
        // observation ends with the fragment's lifecycle.
        FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
        if (userInfo != null) {
            applyLikeFilter(userInfo.likeGender, userInfo.likeCountry, userInfo.likeNationalFlag);
        } else {
            AppRouter.getLoginService().observeUserInfo().observe(this, new Observer<FenvanorUserInfo>() {
                @Override
                public void onChanged(FenvanorUserInfo info) {
                    if (info != null) {
                        applyLikeFilter(info.likeGender, info.likeCountry, info.likeNationalFlag);
                    }
                }
            });
        }
    }

    /**
     * Stores the gender and country filter values and refreshes the gender icon to match.
     */
    private void applyLikeFilter(int likeGender, String likeCountry, String likeCountryIcon) {
        this.likeCountry = likeCountry;
        this.likeGender = likeGender;
        updateGenderIcon(likeGender);
    }

    /**
     * Value 1 selects the male icon; every other value, including 0, selects the female icon.
     */
    private void updateGenderIcon(int gender) {
        if (gender == 1)
            genderFilter.setImageResource(R.drawable.ui_filter_male);
        else
            genderFilter.setImageResource(R.drawable.ui_filter_female);
    }

    /**
     * Flips 0 to 1 and any other value to 0, so a value of 2 also becomes 0. Local state and the
     * icon change only after the server accepts the edit; on failure nothing changes here.
     */
    private void toggleLikeGender() {
        int newGender = likeGender == 0 ? 1 : 0;
        Map<String, Object> params = new HashMap<>();
        params.put("likeGender", newGender);
        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(params), new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                likeGender = newGender;
                updateGenderIcon(newGender);
                ILoginService loginService = AppRouter.getLoginService();
                FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
                // Writes the new gender into both the stored login info and the login service's
                // copy, so later reads from either see it.
                if (userInfo != null) {
                    userInfo.likeGender = newGender;
                    LoginInfoManager.saveLoginInfo(userInfo);
                }
                userInfo = loginService.getUserInfo();
                if (userInfo != null) {
                    userInfo.likeGender = newGender;
                    loginService.clearLoginState();
                }
                // Posted as a plain String; this fragment's own onMsgEvent receives it in the
                // String branch and ignores it.
                EventBus.getDefault().post("Recommend_Refresh");
            }
        });
    }

    /**
     * Appends the entertainment page to an existing pager when the config enables it, then updates
     * the titles and default tab in setupTabs without rebuilding.
     */
    private void refreshTabs() {
        if (magicIndicator == null) return;
        if (userInfoLoaded && showEntertainment) {
            if (showEntertainment && pagerAdapter != null) {
                List<Fragment> empty = new ArrayList<>();
                empty.add(EntertainmentFragment.Launcher.newInstance());
                pagerAdapter.addFragments(empty);
            }
        }

        setupTabs(showEntertainment, false);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in setupPager, bindEvents and initData before the view
        // goes away.
        unregisterPageListener();
        AppRouter.getCallService().requestCallback(loginListener, false);
        EventBus.getDefault().unregister(this);
        LanguageSettings.getInstance().language = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object baseEvent) {
        if (baseEvent == null) return;
        if (isRemoving() || isDetached()) return;
        if (baseEvent instanceof CountrySelectEventBean) {
            selectedCountry = ((CountrySelectEventBean) baseEvent).getValue();
            return;
        }

        if (baseEvent instanceof String) {
            String topic = ((String) baseEvent);
            // These two topics are handed to the router; any other String topic is ignored.
            if (topic.equals("yunxin_imkick") || topic.equals("yunxin_im_forbidden")) {
                AppRouter.handleImKickOut();
            }
            return;
        }

        if (baseEvent instanceof BtnGoMatchEvent) {
            boolean autoOpen = ((BtnGoMatchEvent) baseEvent).isAutoOpen;
            goMatch(autoOpen);
            return;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the top container to ImmersionBar so the title area takes the status bar height
        // into account.
        ImmersionBar.setTitleBar(this, findViewById(R.id.home_top_fl));
    }
}
