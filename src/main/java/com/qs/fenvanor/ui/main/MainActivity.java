/*
 * Hosts the main screen: a ViewPager of four fragments (home, moments, contacts, mine) driven by a
 * BottomNavigationView, plus tab badges and startup popups. Setup is split across lifecycle hooks:
 * onCreate forwards any "extrs_data" bundle and starts the screen measurement, onPostCreate finds
 * the views and registers with the greenrobot EventBus, onFirstResume builds the pages and starts
 * the version check and unread request, and onResumeDelayed wires the badge observer, the tab and
 * page listeners and the socket event bus. Selection flows one way: tab taps only move the pager,
 * and onPageSelected checks the matching menu item and records currentPage. Popups run as a chain
 * from checkAppVersion through the update dialog, the daily teen-mode prompt and the top popup
 * banner, and both event buses are unregistered in onDestroy.
 */
package com.qs.fenvanor.ui.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.AdLaunchConfigBean;
import com.fenvanor.common.bean.AppVersionBean;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.GoogleVersionBean;
import com.fenvanor.common.bean.LiveOpenFailEvent;
import com.fenvanor.common.bean.MsgUnreadCount;
import com.fenvanor.common.bean.OnlineServiceEvent;
import com.fenvanor.common.bean.TaskCenterBean;
import com.fenvanor.common.bean.TeenModelBean;
import com.fenvanor.common.bean.VersionBean;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.HomeActivitiesDf;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.AdManager;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppPrefs;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.home.ui.fragment.HomeFragment;
import com.fenvanor.live.dialog.gift.LiveDialogs;
import com.fenvanor.mine.MineInfoFragment;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.dialog.AppUpdateDialog;
import com.fenvanor.mine.dialog.TaskBonusDialog;
import com.fenvanor.mine.event.UserAvatarRefresh;
import com.fenvanor.moments.MomentsTabFragment;
import com.fenvanor.moments.entity.MomentsNoticeUnreadEntity;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.utils.EventID;
import com.fenvanor.websocket.utils.EventListener;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.qs.fenvanor.lite.R;
import com.qs.fenvanor.ui.env.EnvConfigLoader;
import com.qs.fenvanor.ui.main.adapter.MainNewPagerAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/App/AppMain", name = "首页")
public class MainActivity extends AppActivity implements EventListener {

    /**
     * 首页tab 的监听index
     */
    @Autowired(name = "main_page")
    int mainPageIndex;

    /**
     * 首页或动态页内子tab 的index
     */
    @Autowired(name = "tab_page")
    int tabPageIndex;
    private BottomNavigationView bottomNav;
    private ViewPager viewPager;
    //当前选中的tab
    private MenuItem lastSelectedItem;
    // 聊天tab 的角标
    private BadgeDrawable chatBadge;
    // 交友tab 的角标
    private BadgeDrawable momentsBadge;
    /**
     * Sliding window of the five most recent mine-tab tap times in uptime milliseconds; slot 0 is
     * the oldest, and every slot starts at 0.
     */
    private final long[] clickTimestamps = new long[5];
    private HomeFragment homeFragment;
    private MomentsTabFragment momentsFragment;
    private MineInfoFragment mineFragment;
    /**
     * Cleared on the first onResume so the business service's onMainFirstResume hook runs once per
     * activity instance.
     */
    private boolean firstResumePending = true;
    /**
     * Pager position last reported by onPageSelected; updateMomentsBadge reads it to keep the
     * moments badge hidden while page 1 is showing.
     */
    private int currentPage;

    /**
     * Opens the environment switcher when five mine-tab taps land within 3000 ms, and does nothing
     * when EnvConfigLoader reports the online environment.
     */
    private void handleRapidTaps() {
        if (EnvConfigLoader.isOnline()) return;

        // Shifts every timestamp one slot left, dropping the oldest, so the newest tap can go in
        // the last slot.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();

        // Example: taps at 10000, 10400, 10800, 11200 and 11900 give 11900 - 10000 = 1900, which
        // is under 3000, so the switcher opens; until five taps have been recorded, slot 0 is
        // still 0 and the difference is the whole uptime.
        long timeDiff = clickTimestamps[clickTimestamps.length - 1] - clickTimestamps[0];
        if (timeDiff < 3000) {
            AppRouter.openEnvChange();
        }
    }

    /**
     * Replaces each bottom-tab icon with a selected/unselected pair loaded from the file paths in
     * the ad launch config, where list entry i belongs to menu item i. The caller checks that the
     * config is not null. A list shorter than the menu skips all icons, and an item whose two
     * files do not both load keeps its current icon.
     */
    private void applyNavIcons() {
        AdLaunchConfigBean config = AdManager.getInstance().getDataSourceConfig();
        if (config.list == null || config.list.size() < bottomNav.getMenu().size()) return;
        for (int i = 0; i < bottomNav.getMenu().size(); i++) {
            StateListDrawable drawable = new StateListDrawable();
            Drawable normal = loadDrawableFromFile(config.list.get(i).defSoure);
            Drawable selected = loadDrawableFromFile(config.list.get(i).selectSoure);

            if (normal == null || selected == null) continue;
            // The negative state_selected entry matches every unselected state, so the item
            // switches between the two images as its selection changes.
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
            drawable.addState(new int[]{-android.R.attr.state_selected}, normal);
            bottomNav.getMenu().getItem(i).setIcon(drawable);

        }
    }

    /**
     * Shows or hides the moments tab badge and, for a positive count, also tells the moments
     * fragment to show its like dots. The badge is created on first use, and only its visibility
     * is changed here, never a number.
     */
    private void updateMomentsBadge(int unReadCount) {
        if (momentsFragment != null && unReadCount > 0) {
            momentsFragment.showLikeDots(unReadCount);
        }
        if (momentsBadge == null) {
            momentsBadge = bottomNav.getOrCreateBadge(R.id.main_menu_moments_tab);
            momentsBadge.setBackgroundColor(getResources().getColor(R.color.chat_color_FF5166));
            momentsBadge.setBadgeTextColor(Color.WHITE);
            momentsBadge.setMaxCharacterCount(1);
        }
        // 未读数大于0且当前不在该页时，显示角标
        momentsBadge.setVisible(unReadCount > 0 && currentPage != 1);
    }

    /**
     * Once the first layout pass has finished, compares the content view's visible height with the
     * display's real height and stores both results in AppConstants.
     */
    private void trackScreenSize() {
        final View contentView = findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive would throw, so registration is
        // skipped.
        if (!viewTreeObserver.isAlive()) return;

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听，避免重复调用
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取 contentView 在屏幕上的位置信息（即可视区域）
                Rect rect = new Rect();
                contentView.getGlobalVisibleRect(rect);

                // 计算可视区域的高度
                int visibleHeight = rect.bottom - rect.top;

                // 获取屏幕的真实高度
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                // getRealSize includes the system bars, so a visible height of 2200 on a
                // 2400-pixel display leaves debugEnabled true.
                display.getRealSize(size);

                // 可视区域高度是否与屏幕真实高度不同
                AppConstants.debugEnabled = visibleHeight != size.y;
                AppConstants.environmentType = size.y; // 记录屏幕真实高度
            }
        });
    }

    /**
     * Loads the top-popup banners and shows the first one in a HomeActivitiesDf dialog; only
     * banners.get(0) is ever considered.
     */
    private void showTopPopupBanner() {
        new BannerHelp(this).loadBanners(this, BannerType.TOP_POPUP, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> banners) {
                if (banners == null || banners.isEmpty()) return;
                // The banner callback can arrive after the activity has finished, so the result is
                // dropped rather than shown on a finished activity.
                if (isFinishing() || isDestroyed()) return;

                // Without a config the display mode is unknown, so nothing is shown.
                if (banners.get(0).config == null) return;

                if (banners.get(0).config.mode == 0) {
                    // 0: 每次都弹出
                    if (TextUtils.isEmpty(banners.get(0).logo) || TextUtils.isEmpty(banners.get(0).siteUrl_)) {
                        return;
                    }
                } else {
                    // 每日只弹出一次
                    // 今日已经弹出后不在弹出
                    if (DateUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getHomeActivitiesTime())) {
                        return;
                    } else {
                        // The day is recorded before the logo and link are checked, so a banner
                        // missing either one still uses up that day's single showing.
                        AppPrefs.setHomeActivitiesTime(System.currentTimeMillis());
                        if (TextUtils.isEmpty(banners.get(0).logo) || TextUtils.isEmpty(banners.get(0).siteUrl_)) {
                            return;
                        }
                    }
                }

                HomeActivitiesDf
                        .newInstance(banners.get(0).logo, banners.get(0).siteUrl_)
                        .show(getSupportFragmentManager(), "HomeActivitiesDf");
            }
        });
    }

    /**
     * Creates the chat tab badge on first use, then shows the total recent-contact unread count,
     * hiding the badge for zero or negative counts. The badge is limited to three characters, so
     * the badge itself truncates large counts.
     */
    private void updateChatBadge(MsgUnreadCount count) {
        if (chatBadge == null) {
            chatBadge = bottomNav.getOrCreateBadge(R.id.main_menu_chat_tab);
            int offSet = getResources().getDimensionPixelSize(R.dimen.dp_3);
            chatBadge.setHorizontalOffset(offSet);
            chatBadge.setVerticalOffset(offSet);
            chatBadge.setBackgroundColor(getResources().getColor(R.color.chat_color_FF5166));
            chatBadge.setBadgeTextColor(Color.WHITE);
            chatBadge.setMaxCharacterCount(3);
        }

        int unreadCount = count.getRecentContactTotalUnreadCount();
        if (unreadCount <= 0) {
            chatBadge.setVisible(false);
        } else {
            chatBadge.setNumber(unreadCount);
            chatBadge.setVisible(true);
        }
    }

    /**
     * On the first call of each calendar day, records the time and shows the teen-mode dialog; on
     * later calls that day it goes straight to the home banner. In test mode, onMsgEvent moves on
     * to the banner when a TeenModelBean or GoogleVersionBean event arrives.
     */
    private void showLaunchPrompt() {
        if (!DateUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getTeenModelTime())) {
            AppPrefs.setTeenModelTime(System.currentTimeMillis());
            AppRouter.showTeenModelDialog(); // 显示青少年模式逻辑
        } else {
            showHomeBanner();
        }
    }

    /**
     * A single update dialog is reused across calls, so repeated version results never stack
     * dialogs.
     */
    private AppUpdateDialog appUpdateDialog;

    /**
     * Fills and shows the update dialog; if it is already on screen, the new version is ignored. A
     * mandatory value of 1 stops the dialog from being dismissed by back or an outside touch,
     * leaving only the upgrade button, which opens the store page.
     */
    private void showAppUpdateDialog(AppVersionBean appVersionBean) {
        if (appUpdateDialog == null) {
            appUpdateDialog = new AppUpdateDialog(this).build();
        } else if (appUpdateDialog.isShowing()) {
            return;
        }
        appUpdateDialog.setTitle(String.format(getString(R.string.mine_Latest_Version), appVersionBean.getVersion()))
                .setMessage(appVersionBean.getDesc())
                .setCancelableOnTouchOutside(appVersionBean.mandatory != 1)
                .setCancelable(appVersionBean.mandatory != 1)
                .setNegativeButton(getString(R.string.mine_Upgrade_Now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openPlayStore(MainActivity.this);
                    }
                }).show();
    }

    /**
     * Fetches the latest app version and starts the popup chain from the result; every success and
     * failure path ends in an update dialog, showLaunchPrompt or showHomeBanner.
     */
    private void checkAppVersion() {
        UserApi.getAppVersion(MainActivity.this, false, false, new HttpCallback<HttpData<AppVersionBean>>() {

            @Override
            public void onSucceed(HttpData<AppVersionBean> data) {
                // A String extra is taken as a fresh token: it is saved into the login info, and
                // the session cookie for the response URL is rebuilt and used to re-initialise the
                // socket when it is not empty.
                if (data != null && data.getExtra() != null) {
                    if (data.getExtra() instanceof String) {
                        FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
                        fenvanorUserInfo.token = (String) data.getExtra();
                        LoginInfoManager.saveLoginInfo(fenvanorUserInfo);
                        String cookie = SessionCookieJar.getInstance(BaseApplication.getInstance()).buildSessionUrl(data.getHttpUrl());
                        if (!TextUtils.isEmpty(cookie))
                            SocketManager.getInstance().init(BaseApplication.getInstance(), cookie);
                    }
                }
                // With no usable version data, test mode continues to the daily prompt and other
                // builds go straight to the banner.
                if (data == null || !data.isRequestSucceed() || data.getData() == null) {
                    if (FeatureFlags.testModeEnabled) {
                        showLaunchPrompt();
                    } else {
                        showHomeBanner();
                    }
                    return;
                }
                // Outside test mode, the update dialog is shown for any returned version data, and
                // the chain stops here.
                if (!FeatureFlags.testModeEnabled) {
                    AppVersionBean appVersionBean = data.getData();
                    showAppUpdateDialog(appVersionBean);
                    return;
                }

                // In test mode, a mandatory update (1) is routed every time and an optional one at
                // most once per calendar day; otherwise the chain moves on. Example: an optional
                // version already shown today falls through to showLaunchPrompt.
                if (data.getData().mandatory == 1) {
                    // 显示版本更新逻辑
                    AppRouter.showVersionUpdate(data.getData().version, data.getData().desc, data.getData().downloadUrl, data.getData().mandatory);
                } else if (!DateUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getVersionUpdateTime())) {
                    AppPrefs.setVersionUpdateTime(System.currentTimeMillis());
                    // 显示版本更新逻辑
                    AppRouter.showVersionUpdate(data.getData().version, data.getData().desc, data.getData().downloadUrl, data.getData().mandatory);
                } else {
                    showLaunchPrompt();
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // A failed request takes the same fallback as missing data.
                if (FeatureFlags.testModeEnabled) {
                    showLaunchPrompt();
                } else {
                    showHomeBanner();
                }
            }
        });
    }

    private void showHomeBanner() {
        // 显示首页活动弹窗
        showTopPopupBanner();
    }

    /**
     * Requests the moments notice unread count and passes it to updateMomentsBadge; a response
     * without data leaves the badge unchanged.
     */
    private void loadMomentsUnread() {
        HttpDispatcher.requestByNameFlag(this, HttpsConfig.unreadPushNoticePath, false, new HttpCallback<HttpData<MomentsNoticeUnreadEntity>>() {
            @Override
            public void onSucceed(HttpData<MomentsNoticeUnreadEntity> data) {
                if (data != null && data.getData() != null) {
                    updateMomentsBadge(data.getData().getUnread());
                }
            }
        });
    }

    /**
     * Asks MineApi for the online service with the payment-failure tip text; goOnline calls this
     * for OnlineServiceEvent types other than 1.
     */
    private void showPayFailTips() {
        MineApi.requestServiceOnline(MainActivity.this, getString(R.string.comm_pay_fail_tips));
    }

    private SignGiftHelper signGiftHelper;

    /**
     * Creates the sign-in gift helper the first time page 1 or 3 is selected; pages 0 and 2, and
     * every later selection, leave it unchanged.
     */
    private void showPageDialog(int position) {

        LogUtils.verbose("------------------" + position);
        if (position != 0 && position != 2) {
            if (signGiftHelper == null) {
                signGiftHelper = new SignGiftHelper(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismissal, the sign-in flag is reset to 0, the close is tracked, and
                        // the mine and moments countdowns restart; each fragment is null-checked
                        // because it may not be built yet.
                        DialogHelper.signInShown = 0;
                        TrackingHelper.trackEventNoParams(AnalyticsEvents.clickDailyCloseEvent);
                        if (mineFragment != null) {
                            mineFragment.restartCountdown();
                        }
                        if (momentsFragment != null) {
                            momentsFragment.restartCountdown();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the live-state dialog for an avatar-related status. Its button opens personal data for
     * liveNeedSetAvatar and real-person authentication for live_need_avatar_auth, and does nothing
     * for the two in-progress statuses.
     */
    private void showLiveAvatarDialog(String status) {
        LiveDialogs.showLiveStateDialog(status, new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                switch (status) {
                    case "liveNeedSetAvataring":
                        break;
                    case "liveNeedSetAvatar":
                        AppRouter.openPersonalData(0);
                        break;
                    case "live_need_avatar_auth":
                        //上传真人认证，等待审核
                        AppRouter.openRealAuthentication();
                        break;
                    case "live_need_avatar_authing":
                        //实名后台认证中
                        break;
                }
            }
        });
    }

    /**
     * Turns a failed live-open event into the matching dialog: the four avatar statuses share the
     * avatar dialog, live_blocked shows the event message, and live_no_auth offers a button that
     * posts OnlineServiceEvent(1), which goOnline answers by opening the online service. Null
     * events, empty statuses and unlisted statuses show nothing.
     */
    private void handleLiveOpenFail(LiveOpenFailEvent event) {
        if (event == null || TextUtils.isEmpty(event.status)) {
            return;
        }
        switch (event.status) {
            case "liveNeedSetAvatar":
            case "liveNeedSetAvataring":
            case "live_need_avatar_auth":
            case "live_need_avatar_authing":
                showLiveAvatarDialog(event.status);
                break;
            case "live_blocked":
                //封禁
                LiveDialogs.showCommonIconDialog(event.msg, new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View v) {

                    }
                });
                break;
            case "live_no_auth":
                //无房间主播权限
                LiveDialogs.showTipGoDialog(getString(R.string.live_no_access), new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View v) {
                        EventBus.getDefault().post(new OnlineServiceEvent(1));
                    }
                });
                break;
        }
    }

    /**
     * Shows the task reward dialog, with the coin amount as the message and the task name as the
     * title.
     */
    private void showTaskBonus(TaskCenterBean taskCenterBean) {
        new TaskBonusDialog(this).build()
                .setMessage(taskCenterBean.coin)
                .setTitle(taskCenterBean.name)
                .show();
    }

    /**
     * Passes the bundle stored under the "extrs_data" extra to the service from
     * AppRouter.getNimService; a missing intent, extras, key, bundle or service ends the method
     * quietly. onCreate calls it only without saved state, so a restored activity does not handle
     * the same extras again.
     */
    private void handleNimIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null || !bundle.containsKey("extrs_data")) {
            return;
        }

        Bundle bundleData = bundle.getBundle("extrs_data");
        if (bundleData == null) {
            return;
        }
        INimService nimService = AppRouter.getNimService();
        if (nimService == null) {
            return;
        }
        nimService.handleNimIntent(bundleData);

    }

    @Subscribe
    public void changeUserInfoUi(UserAvatarRefresh publisher) {
        LogUtils.verbose("userAvatarRefresh========" + publisher.avatar);
        TextUtils.isEmpty(publisher.getAvatar());
    }

    /**
     * Registers for greenrobot EventBus events, which reach onMsgEvent and goOnline until
     * onDestroy unregisters. It then loads the top background and finds the navigation and pager
     * views that the later lifecycle hooks use.
     */
    @Override
    public void onPostCreate() {
        EventBus.getDefault().register(this);

        String dataSourceBg
                = AdManager.getInstance().getDataSourceBgPath();

        // With no ad-config background path, the bundled image is used; otherwise the same image
        // serves as the placeholder while the remote path loads.
        if (TextUtils.isEmpty(dataSourceBg)) {
            ImageLoader.loadResource(
                    MainActivity.this,
                    R.drawable.ui_home_page_top_bg,
                    findViewById(R.id.main_top_bg_iv)
            );
        } else {
            ImageLoader.loadImageWithResPlaceholder(
                    MainActivity.this,
                    dataSourceBg,
                    findViewById(R.id.main_top_bg_iv),
                    R.drawable.ui_home_page_top_bg
            );
        }

        bottomNav = findViewById(R.id.main_bottom_bottomnavigationview);
        viewPager = findViewById(R.id.main_scvp);

        // Clearing the tint keeps icons in their own colours, which the per-state images from
        // applyNavIcons need.
        bottomNav.setItemIconTintList(null);
        /*
         * 处理异形屏，沉侵式底部，底部TabBar会被遮挡问题
         * */
        if (isFullScreen()) {
            // On full-screen layouts, the navigation bar height is added to the 44dp bar height so
            // the tabs sit above it; for example, a 132-pixel bar plus a 63-pixel navigation bar
            // becomes 195 pixels.
            int top = com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(this);
            if (top > 0) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bottomNav.getLayoutParams();
                lp.height = (int) (getResources().getDimension(R.dimen.dp_44) + top);
                bottomNav.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Builds the four pages and shows the one named by mainPageIndex. The list order fixes the
     * page positions used everywhere else: 0 home, 1 moments, 2 contacts, 3 mine, matching the
     * menu item order. It relies on bottomNav and viewPager having been found in onPostCreate.
     */
    @Override
    public void onFirstResume() {
        List<Fragment> fragmentList = new ArrayList<>(5);
        homeFragment = new HomeFragment();
        mineFragment = new MineInfoFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(momentsFragment = (MomentsTabFragment) AppRouter.getMomentsTabFragment());
        fragmentList.add(AppRouter.getContactsFragment());
        fragmentList.add(mineFragment);
        MainNewPagerAdapter adapter = new MainNewPagerAdapter(this, fragmentList);

        viewPager.setAdapter(adapter);
        // mainPageIndex must be 0 to 3, since it also indexes the bottom menu just below.
        viewPager.setCurrentItem(mainPageIndex);

        MenuItem selectItem = bottomNav.getMenu().getItem(mainPageIndex);
        bottomNav.setSelectedItemId(selectItem.getItemId());
        // A limit equal to the page count keeps all four fragments alive, so the fragment fields
        // stay usable for badges and sub-tab switches.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Starts the startup popup chain and the moments unread request.
        checkAppVersion();
        loadMomentsUnread();
        if (AdManager.getInstance().getDataSourceConfig() != null) {
            applyNavIcons();
        }
    }

    /**
     * Wires the listeners once the pages exist. The unread-count LiveData drives the chat badge
     * while the activity lifecycle allows, tab taps drive the pager, page changes drive the
     * checked tab, and the socket event bus delivers four event IDs to onEvent.
     */
    @Override
    public void onResumeDelayed() {
        AppRouter.getNimService().observeUnreadCount().observe(this, new Observer<MsgUnreadCount>() {
            @Override
            public void onChanged(@Nullable MsgUnreadCount msgUnreadCount) {
                if (msgUnreadCount == null) {
                    return;
                }
                updateChatBadge(msgUnreadCount);
            }
        });

        bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {


                // Each menu item maps to the pager position of its fragment in onFirstResume; the
                // mine tab also counts taps toward the environment switcher.
                switch (item.getItemId()) {
                    case R.id.main_menu_home_tab:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.main_menu_moments_tab:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.main_menu_chat_tab:
                        TrackingHelper.trackEventNoParams("click_message");
                        viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.main_menu_mine_tab:
                        viewPager.setCurrentItem(3, false);
                        handleRapidTaps();
                        break;
                }
                // Returning false stops the view from marking the tapped item selected;
                // onPageSelected sets the checked state instead, so the tab state follows the
                // pager.
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage is set before the badge call below, so updateMomentsBadge sees page
                // 1 and keeps the badge hidden.
                currentPage = position;
                // 取消上一个选项卡的选中状态
                if (lastSelectedItem != null) {
                    lastSelectedItem.setChecked(false);
                } else {
                    // Before any page change has been recorded, item 0 is taken to hold the check.
                    bottomNav.getMenu().getItem(0).setChecked(false);
                }

                // 更新底部导航菜单的选中状态
                lastSelectedItem = bottomNav.getMenu().getItem(position);
                lastSelectedItem.setChecked(true);

                // Opening the moments page is tracked and clears its badge.
                if (position == 1) {
                    TrackingHelper.trackEventNoParams(AnalyticsEvents.clickPlaygroundEvent);
                    updateMomentsBadge(0);
                }
                showPageDialog(position);
            }
        });

        // Registers with the socket-side event bus for the four events handled in onEvent;
        // onDestroy unregisters it.
        com.fenvanor.websocket.utils.EventBus.getInstance().register(this, new EventID[]{EventID.GENDER_UPDATA, EventID.MOMENTS_LIKE, EventID.TASK_CENTER, EventID.MSG_SIGN_IN_DATA});
    }


    /**
     * Handles socket-side events, ignoring any that arrive once the activity is finishing or
     * destroyed.
     */
    @Override
    public void onEvent(EventID event, String keyObj) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(keyObj) && event == EventID.GENDER_UPDATA) {
            // For a gender update, the payload must be an integer string, or Integer.parseInt
            // throws NumberFormatException. The number selects the avatar icon shown on the mine
            // tab, item 3.
            bottomNav.getMenu().getItem(3).setIcon(AppUtils.getAvatarResId(Integer.parseInt(keyObj)));
        } else if (event == EventID.MOMENTS_LIKE) {
            LogUtils.verbose(keyObj);
            // Any positive count makes the badge visible, so 1 is passed for a like event.
            updateMomentsBadge(1);
        } else if (event == EventID.TASK_CENTER) {
            if (!TextUtils.isEmpty(keyObj)) {
                // The payload is JSON that Gson parses into a TaskCenterBean; malformed JSON makes
                // Gson throw.
                TaskCenterBean taskCenterBean = new Gson().fromJson(keyObj, TaskCenterBean.class);
                showTaskBonus(taskCenterBean);
            }
        } else if (event == EventID.MSG_SIGN_IN_DATA) {
            TextUtils.isEmpty(keyObj);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存Fragment状态，避免恢复时重建Fragment
        super.onSaveInstanceState(outState);
        // Clearing these keys after super has written them drops the saved fragment state, so a
        // restored activity gets new fragments from onFirstResume instead of re-created ones.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
    }

    /**
     * Logs out of the live room service and unregisters from both event buses, so no events reach
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppRouter.getLiveRoomService().logout();
        com.fenvanor.websocket.utils.EventBus.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void toggleSoftInput(View source) {
        KeyboardUtils.toggleKeyboard(this, source);
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    /**
     * Touch-down coordinates kept between events by dispatchTouchEvent.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;

    /**
     * Records where each touch starts and resets it on release; the event is always passed on to
     * super, so touch handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX();
                float moveY = ev.getY();
                float diffX = Math.abs(moveX - downX);
                float diffY = Math.abs(moveY - downY);
                int controllerState = diffX < diffY ? -1 : (diffX == diffY ? 0 : 1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                downX = downY = 0;
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handleNimIntent();
        }
        // Adds the screen measurement listener, which runs after the first layout pass.
        trackScreenSize();
    }

    /**
     * Handles a new intent delivered to the existing activity. Only an intent with "main_page"
     * switches pages, and only after onPostCreate has found the pager. A "tab_page" extra then
     * picks a sub-tab in the moments page when the main page is 1 and in the home page otherwise;
     * for example, main_page 1 with tab_page 2 calls momentsFragment.switchTab(2).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (viewPager == null || intent == null || !intent.hasExtra("main_page")) return;
        mainPageIndex = intent.getIntExtra("main_page", 0);
        viewPager.setCurrentItem(mainPageIndex);
        if (intent.hasExtra("tab_page")) {
            tabPageIndex = intent.getIntExtra("tab_page", 0);
            if (mainPageIndex == 1) {
                if (momentsFragment != null) {
                    momentsFragment.switchTab(tabPageIndex);
                }
            } else {
                if (homeFragment != null) {
                    homeFragment.selectTab(tabPageIndex);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResumePending) {
            firstResumePending = false;

            AppRouter.getBusinessService().onMainFirstResume();
        }
    }

    /**
     * Receives every object posted on the greenrobot EventBus, since it subscribes to Object. In
     * test mode, a VersionBean event moves the popup chain to the launch prompt, and a
     * TeenModelBean or GoogleVersionBean event moves it to the banner; a LiveOpenFailEvent is
     * handled in every mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object) {
        if (object == null || isDestroyed()) return;
        if (FeatureFlags.testModeEnabled) {
            if (object instanceof VersionBean) {
                showLaunchPrompt();
            } else if (object instanceof TeenModelBean || object instanceof GoogleVersionBean) {
                showHomeBanner();
            }
        }
        if (object instanceof LiveOpenFailEvent) {
            handleLiveOpenFail((LiveOpenFailEvent) object);
        }
    }


    /**
     * Decodes an image file into a drawable. It returns null for a null or empty path, or when
     * opening or reading the file throws an IOException, including a missing file;
     * try-with-resources closes the stream.
     */
    private Drawable loadDrawableFromFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) return null;
        try (InputStream inputStream = new FileInputStream(filePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return new BitmapDrawable(getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Also subscribes to Object, so it sees the same events as onMsgEvent. OnlineServiceEvent type
     * 1 opens the online service with no message, and any other type adds the payment-failure tip;
     * an AppVersionBean shows the update dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goOnline(Object object) {
        if (object == null) return;
        if (object instanceof OnlineServiceEvent) {
            OnlineServiceEvent onlineServiceEvent = (OnlineServiceEvent) object;
            LogUtils.verbose("onlineServiceEvent------payFail");
            if (onlineServiceEvent.getType() == 1) {
                MineApi.requestServiceOnline(MainActivity.this, "");
            } else {
                showPayFailTips();
            }
        } else if (object instanceof AppVersionBean) {
            showAppUpdateDialog((AppVersionBean) object);
        }
    }

    @Override
    public void hideKeyboard(View source) {
        KeyboardUtils.hideKeyboard(this, source);
    }

    @Override
    public void showKeyboard(View source) {
        KeyboardUtils.showKeyboard(this, source);
    }

}
