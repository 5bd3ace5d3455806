/*
 * Shows two tabs, recommend (0) and newcomer (1), each a RecommendNewFragment in a ViewPager2 that
 * cannot be swiped, so only tab taps change the page. onFirstResume builds the pager once, starts
 * the refresh indicator, loads a banner and may show the daily say-hi dialog. Pull-to-refresh is
 * forwarded to the fragment of currentTab. Both fragments receive this activity as their
 * HomeCallback, and onHomeUpdated ends the refresh indicator.
 */
package com.fenvanor.home.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.SayHiBean;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.dialog.HomeSayHiDf;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.common.prefs.AppPrefs;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.common.view.RefreshListener;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.home.R;
import com.fenvanor.home.support.callback.HomeCallback;
import com.fenvanor.home.ui.adapter.HomePagerAdapter;
import com.fenvanor.home.ui.fragment.RecommendNewFragment;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.base.dialog.LoadingCallback;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/RecommendActivity")
public class RecommendActivity extends AppActivity implements HomeCallback {
    private TitleBar titleBar;
    private ShapeTextView recommendTab;
    private ShapeTextView newcomerTab;
    private ViewPager2 viewPager;
    private VpSwipeRefreshLayout refreshLayout;
    private Banner banner;
    private HomePagerAdapter pagerAdapter;
    /**
     * 0 for recommend and 1 for newcomer; it starts at 0 to match the recommend tab selected in
     * onPostCreate, and only the tab clicks change it.
     */
    private int currentTab;
    private RecommendNewFragment recommendFragment;
    private RecommendNewFragment newcomerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_recommend;
    }

    @Override
    public void onHomeUpdated() {
        // Does nothing if the refresh layout has not been bound yet.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPostCreate() {
        titleBar = findViewById(R.id.recommend_tb);
        recommendTab = findViewById(R.id.recommend_recommend_tv);
        newcomerTab = findViewById(R.id.recommend_newcomer_tv);
        viewPager = findViewById(R.id.recommend_vp);
        refreshLayout = findViewById(R.id.recommend_refresh);
        banner = findViewById(R.id.recommend_banner);
        recommendTab.setSelected(true);
        // Turns off swiping, so currentTab and the visible page change only through the tab
        // listeners.
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void onFirstResume() {
        // Builds the fragments and adapter only once, even if onFirstResume runs again.
        if (pagerAdapter == null) {
            List<Fragment> list = new ArrayList<>(2);
            recommendFragment = new RecommendNewFragment(0, this);
            newcomerFragment = new RecommendNewFragment(1, this);
            list.add(recommendFragment);
            list.add(newcomerFragment);
            pagerAdapter = new HomePagerAdapter(this, list);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
            // fragment.
            viewPager.setOffscreenPageLimit(list.size());
        }
        // Shows the refresh indicator for the first load; onHomeUpdated hides it.
        refreshLayout.setRefreshing(true);
        loadBanner();
        showSayHiDialog();
    }

    @Override
    public void onResumeDelayed() {
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes only the visible tab and skips it if that fragment does not exist yet.
                if (currentTab == 0) {
                    if (recommendFragment == null) return;
                    recommendFragment.refreshData();
                } else if (currentTab == 1) {
                    if (newcomerFragment == null) return;
                    newcomerFragment.refreshData();
                }
            }
        });
        recommendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Tab state, selection highlight and page are updated together so they stay
                // consistent.
                currentTab = 0;
                recommendTab.setSelected(true);
                newcomerTab.setSelected(false);
                viewPager.setCurrentItem(0);
            }
        });
        newcomerTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                currentTab = 1;
                recommendTab.setSelected(false);
                newcomerTab.setSelected(true);
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }


    private void loadBanner() {
        BannerHelp bannerHelp = new BannerHelp(this);
        bannerHelp.loadBanners(this, BannerType.IM_TWO, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> bannerBeanList) {
                // A null or empty result leaves the banner with the visibility set by the layout.
                if (bannerBeanList != null && !bannerBeanList.isEmpty()) {
                    banner.setVisibility(View.VISIBLE);
                    bannerHelp.showBanner(RecommendActivity.this, bannerBeanList, banner);
                }
            }
        });
    }

    private void showSayHiDialog() {
        // Skips the dialog when the stored show time falls on the current day.
        boolean today = DateUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getSayHiUpdateTime());
        if (today) return;
        SayHiManager.getSayHiList().observe(this, new Observer<List<SayHiBean>>() {
            @Override
            public void onChanged(List<SayHiBean> sayHiBeans) {
                // Needs at least 6 entries and checks the day again, because the LiveData may emit
                // several times; the time is stored before showing, so later emissions on the same
                // day do nothing.
                if (sayHiBeans != null && sayHiBeans.size() >= 6
                        && !DateUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getSayHiUpdateTime())) {
                    AppPrefs.setSayHiUpdateTime(System.currentTimeMillis());
                    BaseDialogFragment dialogFragment = HomeSayHiDf.newInstance(sayHiBeans);
                    dialogFragment.show(getSupportFragmentManager(), "homeSayHiDf");
                    // The dismiss callback has empty bodies, so closing the dialog triggers
                    // nothing here.
                    dialogFragment.setDismissCallback(new LoadingCallback() {
                        @Override
                        public void onLoadingStart() {

                        }

                        @Override
                        public void onLoadingEnd() {

                        }
                    });
                }
            }
        });
    }

}
