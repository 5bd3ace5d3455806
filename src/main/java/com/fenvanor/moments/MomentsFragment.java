/*
 * Builds the moments screen around a nested list fragment, adding a gender filter control, an
 * unread-notice badge, an optional banner and a one-time guide. initViews binds the views and
 * registers an app bar listener, and initData then starts the loads that fill them. The listener
 * switches the top container between white and transparent as the app bar collapses or expands.
 * While the screen is resumed, a delayed runnable may ask the server whether to show a speed-match
 * dialog. Async callbacks check `binding`, which is cleared in onDestroyView, before they touch
 * views.
 */
package com.fenvanor.moments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.SpeedInfoPopBean;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.moments.databinding.MomentsFmMomentsBinding;
import com.fenvanor.moments.entity.MomentsNoticeUnreadEntity;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.view.AppBarOffsetListener;
import com.fenvanor.ui.view.GuideView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import java.util.List;

@Deprecated
public class MomentsFragment extends AppFragment {

    private FrameLayout messageFl;
    private ImageView addReleaseIv;
    private ImageView messageIv;
    private MomentsFmMomentsBinding binding;
    /**
     * Set once banners arrive. The app bar listener uses it to pick the threshold it passes to its
     * parent class.
     */
    private boolean bannerLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.moments_fm_moments;
    }

    @Override
    protected void initViews() {
        binding = MomentsFmMomentsBinding.bind(rootView);
        messageFl = findViewById(R.id.moments_message_fl);
        addReleaseIv = findViewById(R.id.moments_add_release_iv);
        messageIv = findViewById(R.id.moments_message_iv);

        // Removed again in onDestroyView, because the listener writes through `binding` and would
        // fail after the binding is cleared.
        binding.appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    @Override
    protected boolean requiresVisibleCheck() {
        return true;
    }

    @Override
    protected void initData() {
        // Runs first so the filter view already has the user's gender when its filter type is read
        // for the list fragment below.
        observeUserGender();
        getChildFragmentManager().beginTransaction()
                .replace( R.id.moments_list_fl, MomentsListFragment.newInstanceWithFilter("", 1, true, binding.filterImage.getFilterType()) )
                .commit();
        // initBadge must run before loadUnreadNotice, because that request's callback writes
        // straight to badgeDrawable.
        initBadge();
        loadUnreadNotice();
        loadBanner();
        showFirstLaunchGuide();
    }

    @Override
    protected void bindEvents() {
        setClickViews(messageFl);
        setClickViews(addReleaseIv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moments_add_release_iv) {
            AppRouter.openMomentRelease();
        } else if (v.getId()==R.id.moments_message_fl) {
            // Hidden when the notice screen is opened. It only reappears when a later
            // loadUnreadNotice reports a count above zero.
            badgeDrawable.setVisible(false);
            AppRouter.openMomentNotice();
        }
    }

    private final AppBarOffsetListener appBarListener = new AppBarOffsetListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int state) {
            // Skips colour changes while the fragment is detached or being removed.
            if (isDetached() || isRemoving()) return;
            switch (state) {
                case AppBarOffsetListener.COLLAPSED:
                    binding.topContainer.setBackgroundColor(ResourcesCompat.getColor(MomentsFragment.this.getResources(), R.color.white, null));
                    break;
                case AppBarOffsetListener.EXPANDED:
                    binding.topContainer.setBackgroundColor(ResourcesCompat.getColor(MomentsFragment.this.getResources(), R.color.color_transparent, null));
                    break;
            }
        }

        @Override
        public float getStateChangeRatio() {
            // Before a banner loads, the listener hands its parent class a fixed ratio of 0.3.
            // After banners arrive it uses the parent's own ratio.
            return bannerLoaded ? super.getStateChangeRatio() : 0.3f;
        }
    };

    private BadgeDrawable badgeDrawable;

    @SuppressLint("UnsafeOptInUsageError")
    private void initBadge() {
        badgeDrawable = BadgeDrawable.create(requireActivity());
        // Material badges cap the shown text at this many characters, so an unread count of 150
        // appears as "99+".
        badgeDrawable.setMaxCharacterCount(3);
        badgeDrawable.setBadgeTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
        badgeDrawable.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_FF2D55));
        badgeDrawable.setHorizontalOffset(getResources().getDimensionPixelSize(R.dimen.dp_6));

        BadgeUtils.attachBadgeDrawable(badgeDrawable, messageIv);
        // The badge starts hidden and only shows once the server reports unread notices.
        badgeDrawable.setVisible(false);
    }

    private void loadUnreadNotice() {
        HttpDispatcher.requestByNameFlag(this, HttpsConfig.unreadPushNoticePath, false, new HttpCallback<HttpData<MomentsNoticeUnreadEntity>>() {
            @Override
            public void onSucceed(HttpData<MomentsNoticeUnreadEntity> data) {
                // A null response or payload leaves the badge as it was. A count of 0 or below
                // hides it.
                if (data != null && data.getData() != null) {
                    // For example, an unread count of 7 shows the badge with 7, while 0 goes to
                    // the else branch and hides it.
                    if (data.getData().getUnread()>0) {
                        badgeDrawable.setVisible(true);
                        badgeDrawable.setNumber(data.getData().getUnread());
                    } else {
                        badgeDrawable.setVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Limits the guide check to once per fragment instance, even if showFirstLaunchGuide is called
     * again.
     */
    private boolean firstLaunch = true;
    private void showFirstLaunchGuide() {
        if (binding==null || !firstLaunch) return;
        firstLaunch = false;
        // The preference is cleared before the guide is shown. A guide that never appears will
        // therefore still not be offered again.
        if (PrefsUtils.getBooleanWithDefault("moments_first_launch", true)) {
            PrefsUtils.putPref("moments_first_launch", false);
            if (binding!=null) {
                // Posted to the filter view so the guide is built in a later pass of the view's
                // message queue rather than inside initData.
                binding.filterImage.post(new Runnable() {
                    @Override
                    public void run() {
                        View w = View.inflate(requireActivity(), R.layout.moments_guide_view_layout, null);
                        ImageView iconIv = w.findViewById(R.id.guide_icon);
                        FenvanorUserInfo userInfo = AppRouter.getLoginService().getUserInfo();
                        if (userInfo != null) {
                            // Gender 1 picks the girl filter icon, and any other value, such as 0
                            // or 2, picks the boy icon. With no user info, the layout's own icon
                            // stays.
                            iconIv.setImageResource(userInfo.gender == 1 ? R.drawable.moments_icon_filter_girl : R.drawable.moments_icon_filter_boy);
                        }
                        final GuideView guideView = new GuideView.Builder(requireContext())
                                .setTargetViewId(R.id.moments_filter_iv)
                                .setCustomView(w)
                                .setOffsetY(-getResources().getDimensionPixelSize(R.dimen.dp_35))
                                .setRadius(40)
                                .setShape(GuideView.SHAPE_RECTANGLE)
                                .build();
                        guideView.show();
                        // The "next" control inside the custom guide view dismisses the guide.
                        w.findViewById(R.id.home_re_next_setup_tv).setOnClickListener(v -> guideView.hide());
                    }
                });
            }
        }
    }

    private void observeUserGender() {
        FenvanorUserInfo userInfo = AppRouter.getLoginService().getUserInfo();
        if (userInfo != null) {
            binding.filterImage.setUserGender(userInfo.gender);
        }
        // The observer is tied to the fragment's lifecycle, so later user-info changes keep the
        // filter's gender in step until the fragment is destroyed.
        AppRouter.getLoginService().observeUserInfo().observe(this, new Observer<FenvanorUserInfo>() {
            @Override
            public void onChanged(FenvanorUserInfo user) {
                if (user != null) {
                    binding.filterImage.setUserGender(user.gender);
                }
            }
        });

        // Each accepted tap moves the filter view to its next filter state.
        binding.filterImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                binding.filterImage.cycleFilter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.verbose("moment-onResume");
        // Every resume restarts the delay from zero, so the check runs only after 10 seconds of
        // being continuously resumed.
        startSpeedMatchTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.verbose("moment-onPause");
        stopCountdown();
    }

    private final Runnable speedMatchRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may have paused since the post. In that case, or while
            // DialogHelper.signInShown is 1, nothing happens and nothing is rescheduled.
            if (isResumed()) {
                if (DialogHelper.signInShown == 1) return;
                LogUtils.verbose("speedMatchDialogRunnable running=========>");
                requestSpeedMatchDialog();
            }
        }
    };

    private void startSpeedMatchTimer() {
        // Clears any pending run first, so repeated resumes never queue the runnable twice.
        stopCountdown();
        // A single run after 10000 ms, that is 10 seconds. It does not repeat on its own.
        AppExecutors.getInstance().postMainDelayed(speedMatchRunnable, 10000L);
    }

    private Disposable countdownDisposable= null;

    private void requestSpeedMatchDialog() {
        LogUtils.verbose("toNetGetMatchDialogInfo======>");
        UserApi.getSpeedInfoPop(this, new HttpCallback<HttpData<SpeedInfoPopBean>>() {
            @Override
            public void onSucceed(HttpData<SpeedInfoPopBean> data) {
                // The dialog needs a successful response, a payload and a true popUp flag.
                // isResumed is checked again because the user may have left while the request was
                // in flight.
                if (data!=null&&data.isRequestSucceed()&&data.getData()!=null&&data.getData().popUp) {
                    if (isResumed()) {
                        DialogHelper.showMatchQuickDialog(data.getData().duration);
                    }
                }
            }
        });
    }

    private void stopCountdown() {
        // Only the pending runnable is removed. A request already sent still completes and relies
        // on the isResumed check in its callback.
        AppExecutors.getInstance().removeMainCallbacks(speedMatchRunnable);
        if (countdownDisposable != null) {
            LogUtils.verbose("cancelAnswerCountdown======>");
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ImmersionBar offsets each of these top views by the status bar height so their content
        // sits below it.
        ImmersionBar.setTitleBar(this, findViewById(R.id.moments_top_fl));
        ImmersionBar.setTitleBar(this, findViewById(R.id.comments_frag_cm_toolbar));
        ImmersionBar.setTitleBar(this, findViewById(R.id.comments_frag_cm_banner));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding!=null) {
            binding.appBarLayout.removeOnOffsetChangedListener(appBarListener);
            // Once this is null, the banner callback and the guide check see it and leave the
            // views alone.
            binding = null;
        }
    }

    private void loadBanner() {
        BannerHelp bannerHelp = new BannerHelp(this);
        bannerHelp.loadBanners(this, BannerType.BANNER_MOMENT, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> banners) {
                // Banners can arrive after the view is destroyed, and this guard drops them in
                // that case.
                if (binding==null) return;
                // Switching the flag makes the app bar listener use its parent's ratio instead of
                // 0.3.
                bannerLoaded = true;
                // The banner takes the place of the toolbar spacer, so the spacer is hidden when
                // the banner is shown.
                binding.toolbarSpace.setVisibility(View.GONE);
                binding.banner.setVisibility(View.VISIBLE);

                bannerHelp.showBanner(requireContext(), banners, binding.banner);
            }
        });
    }

}
