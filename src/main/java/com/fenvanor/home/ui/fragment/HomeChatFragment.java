/*
 * Drives a chat home screen that pages between two FeaturedFragment lists, filters them by a
 * region picked from a server-loaded grid or popup, and offers a quick-match entry. Tab clicks set
 * tabIndex and the pager page. Pull-to-refresh reloads only the page at tabIndex, and the spinner
 * stops when onHomeUpdated is called. Region data flows from loadRegions into regionsAdapter and
 * regionsList, and every pick, from the grid or from RegionPopWindow, goes through selectRegion to
 * onRegionChanged. getPageType is the hook subclasses override; it is sent with the region request
 * and decides whether the match animation runs, while the listeners registered in bindEvents are
 * released or reset in onDestroyView.
 */
package com.fenvanor.home.ui.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.adapter.RegionsAdapter;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.RegionsBean;
import com.fenvanor.common.callback.BooleanCallback;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.dialog.RegionPopWindow;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.PluginIndexListener;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.view.RefreshListener;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.home.R;
import com.fenvanor.home.support.callback.HomeCallback;
import com.fenvanor.home.ui.adapter.HomePagerNewAdapter;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.ViewPagerFixed;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class HomeChatFragment extends AppFragment implements HomeCallback, RegionPopWindow.RegionSelectListener {
    
    // Quick match related
    private SVGAImageView matchSvgView;
    private TextView freeCountText;
    private TextView centerGoText;
    /**
     * Receives the free match count from the match service; it is registered in bindEvents only
     * when LoginInfoManager.getGender() is 1.
     */
    private PluginIndexListener matchCountListener = new PluginIndexListener() {
        @Override
        public void onIndexChanged(int syscount) {
            showFreeCount(syscount);
        }
    };
    /**
     * Mirrors the call service's state into isCalling, so openMatch can refuse to start a match
     * during a call.
     */
    private final BooleanCallback callStateListener = new BooleanCallback() {
        @Override
        public void onResult(boolean calling) {
            isCalling = calling;
        }
    };
    private boolean isCalling;


    private ShapeTextView findTabView;
    private ShapeTextView vipTabView;

    protected VpSwipeRefreshLayout refreshLayout;
    private Banner bannerView;


    protected ViewPagerFixed viewPager;
    private View quickMatchView;
    private View taskCenterView;


    protected FeaturedFragment vipFeaturedFragment;
    protected HomePagerNewAdapter pagerAdapter;
    private FeaturedFragment featuredFragment;

    /**
     * 0 is the featured page and 1 the VIP page; the refresh listener reads it to pick which page
     * to reload.
     */
    protected int tabIndex;
    

    private TextView moreTextView;
    private RegionsAdapter regionsAdapter;
    private View regionsView;
    private List<RegionsBean> regionsList;
    private RecyclerView regionsRecyclerView;
    private boolean isMoreExpanded = false;

    /**
     * Keeps isMoreExpanded, the button label and its icon in step: expanded shows the stow text
     * and icon, collapsed shows the more ones. The icon goes in the right-hand slot with 5 px of
     * padding.
     */
    private void updateMoreButton(boolean expanded) {
        isMoreExpanded = expanded;
        Drawable drawable;
        if (expanded) {
            drawable = getResources().getDrawable(R.drawable.ui_icon_stow);
            moreTextView.setText(getString(R.string.home_stow));
        } else {
            drawable = getResources().getDrawable(R.drawable.ui_icon_more);
            moreTextView.setText(getString(R.string.home_more));
        }
        moreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        moreTextView.setCompoundDrawablePadding(5);
    }



    /**
     * Fetches regions for this page type. A non-empty result gets an "All" entry with an empty
     * value put at index 0, already selected, so the default pick applies no region; for example,
     * 8 regions from the server become a list of 9. Any other result hides the region area and
     * leaves regionsList unchanged, so a list that is still null makes the refresh listener retry.
     */
    private void loadRegions() {
        UserApi.getCountryRegions(this, getPageType(), new HttpCallback<HttpData<List<RegionsBean>>>() {
            @Override
            public void onSucceed(HttpData<List<RegionsBean>> info) {
                if (info != null && info.isRequestSucceed() && info.getData() != null && !info.getData().isEmpty()) {

                    RegionsBean regionsBean = new RegionsBean();
                    regionsBean.label = "All";
                    regionsBean.value = "";
                    regionsBean.nationalFlag = "";
                    regionsBean.isSelect = true;
                    info.getData().add(0, regionsBean);

                    regionsList = info.getData();
                    regionsAdapter.setList(regionsList);

                    // More than 6 entries, which is two full rows of the three-column grid,
                    // reveals the more button.
                    if (regionsList.size() > 6) {
                        moreTextView.setVisibility(View.VISIBLE);
                    }else{
                        moreTextView.setVisibility(View.GONE);
                    }

                    regionsView.setVisibility(View.VISIBLE);
                } else {

                    regionsView.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * The banner becomes visible only once a non-empty list arrives; an empty or null list leaves
     * it at its layout visibility.
     */
    protected void loadBanner() {
        BannerHelp bannerHelp = new BannerHelp(this);
        bannerHelp.loadBanners(this, BannerType.BANNER_TOP, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> list) {
                if (list != null && !list.isEmpty()) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerHelp.showBanner(requireContext(), list, bannerView);
                }
            }
        });
    }

    /**
     * Returns 1 for this screen; the value is sent to getCountryRegions and decides whether the
     * match animation runs.
     */
    protected int getPageType() {
        return 1;
    }
    /**
     * Receives the selected entry's value, which is empty for the "All" entry.
     */
    protected void onRegionChanged(final String region) {
        featuredFragment.setCountry(region);
    }


    public void showQuickMatch() {
        LogUtils.info("setQuickMatchShow-----------mHomeChatQuickMatch=" + quickMatchView);
        if (quickMatchView != null) {
            quickMatchView.setVisibility(View.VISIBLE); // Quick match entry
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_chat_layout;
    }

    @Override
    protected void initData() {
        freeCountText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        centerGoText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);

        // Pages are built once per fragment instance. Both FeaturedFragments receive this as their
        // HomeCallback, whose onHomeUpdated ends the refresh.
        if (pagerAdapter == null) {
            List<Fragment> mFragments = new ArrayList<>(2);
            featuredFragment = new FeaturedFragment(0, this);
            vipFeaturedFragment = new FeaturedFragment(1, this);
            // Home page has two sub-pages, Featured and VIP
            mFragments.add(featuredFragment);
            mFragments.add(vipFeaturedFragment);

            pagerAdapter = new HomePagerNewAdapter(this, mFragments);
        }
        // A recreated view gets a new pager, so the kept adapter is attached on every view build.
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

        refreshLayout.setRefreshing(true); // Default refresh on entry
        loadBanner();

    }





    @Override
    protected void bindEvents() {

        findTabView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Tab state is set by hand: the selected flag and bold typeface move to the tapped
                // tab, then the pager follows.
                tabIndex = 0;
                findTabView.setSelected(true);
                findTabView.setTypeface(Typeface.DEFAULT_BOLD);
                vipTabView.setSelected(false);
                vipTabView.setTypeface(Typeface.DEFAULT);
                viewPager.setCurrentItem(0);
            }
        });
        vipTabView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                tabIndex = 1;

                findTabView.setSelected(false);
                findTabView.setTypeface(Typeface.DEFAULT);
                vipTabView.setSelected(true);
                vipTabView.setTypeface(Typeface.DEFAULT_BOLD);

                viewPager.setCurrentItem(1);
            }
        });



        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {

                // Only the visible page reloads. Regions are fetched again only when no earlier
                // load has filled regionsList.
                if (tabIndex == 0){
                    if(featuredFragment != null){
                        featuredFragment.refresh();
                    }
                }else if (tabIndex == 1){
                    if (vipFeaturedFragment != null){
                        vipFeaturedFragment.refresh();
                    }
                }

                if (regionsList == null || regionsList.isEmpty()) {
                    loadRegions();
                }

            }
        });

        quickMatchView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                openMatch(false);
            }
        });

        taskCenterView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openMineCommType1();
            }
        });

        moreTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The state flips first, so the checks below read the new value.
                updateMoreButton(!isMoreExpanded);

                if(regionsList == null || regionsList.isEmpty()){
                    return;
                }

                // Only the expanding click builds the popup, anchored to moreTextView and
                // reporting picks through onRegionSelected. Its dismissal sets the button back to
                // collapsed, so the next click expands again.
                if (isMoreExpanded){
                    RegionPopWindow regionPopWindow = new RegionPopWindow(requireContext(),moreTextView,regionsList,HomeChatFragment.this);
                    regionPopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            updateMoreButton(false);
                        }
                    });
                }

            }
        });

        //Call
        AppRouter.getCallService().requestCallback(callStateListener, true);
        //Quick match
        if (LoginInfoManager.getGender() == 1) {
            // For gender 1 the free count comes from the match service through matchCountListener;
            // any other value shows a fixed "Free" label with no count.
            AppRouter.getMatchService().setIndexListener(matchCountListener);
        } else {
            freeCountText.setVisibility(View.VISIBLE);
            freeCountText.setText("Free");
        }

    }

    @Override
    protected void initViews() {
        findTabView = findViewById(R.id.home_chat_find_tv);
        vipTabView = findViewById(R.id.home_chat_vip_tv);

        refreshLayout = findViewById(R.id.home_chat_refresh);
        bannerView = findViewById(R.id.home_chat_banner);

        viewPager = findViewById(R.id.home_chat_vp);
        quickMatchView = findViewById(R.id.home_chat_quick_match);
        taskCenterView = findViewById(R.id.home_chat_task_center);
        moreTextView = findViewById(R.id.tv_more);
        freeCountText = findViewById(R.id.mTvFreeCount);
        centerGoText = findViewById(R.id.mTvCenterGo);
        regionsRecyclerView = findViewById(R.id.rv_countries_regions);
        regionsView = findViewById(R.id.view_regions);
        matchSvgView = findViewById(R.id.mSvgMatch);
        // Swiping is off, so pages change only through the tab clicks.
        viewPager.setScrollEnabled(false);

        findTabView.setSelected(true);
        LogUtils.verbose("----isAddWhite==" + SwitchManager.getInstance().popupEnabled);
        LogUtils.verbose("----isFb==" + SwitchManager.getInstance().videoEnabled);
        // The quick-match entry is shown only when both switches are off; otherwise it keeps its
        // layout visibility.
        if (SwitchManager.getInstance().popupEnabled || SwitchManager.getInstance().videoEnabled) {

        } else {
            showQuickMatch();
        }

        taskCenterView.setVisibility(View.VISIBLE);

        // The adapter must exist before loadRegions, because its success callback fills the
        // adapter.
        initRegionList();
        loadRegions();

        // Only page type 1 runs the match animation: other types stop it here, and onPause and
        // onResume skip it.
        if (getPageType() != 1){
            stopMatchAnimation();
        }

    }

    /**
     * Ends the pull-to-refresh spinner. The null check covers a call that arrives before initViews
     * has bound the layout.
     */
    @Override
    public void onHomeUpdated() {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Picks from RegionPopWindow arrive here and take the same selection path as the grid.
     */
    @Override
    public void onRegionSelected(String region,int position) {
        selectRegion(position);
    }

    private void initRegionList() {
        // Three columns per row, so 6 entries fill two rows.
        regionsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        regionsAdapter = new RegionsAdapter(requireContext());
        regionsAdapter.setLimitRows(true);

        regionsRecyclerView.setAdapter(regionsAdapter);
        regionsAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
               selectRegion(position);

            }
        });
    }

    /**
     * Single select: clears every flag, marks the entry at position, redraws, then passes that
     * entry's value on. position must be a valid index into the adapter's data.
     */
    private void selectRegion(int position){
        List<RegionsBean> list = regionsAdapter.getData();
        for (RegionsBean bean : list) {
            bean.isSelect = false;
        }
        list.get(position).isSelect = true;
        regionsAdapter.notifyDataSetChanged();
        onRegionChanged(list.get(position).value);
    }

    /**
     * Stops the animation, unregisters the call listener by passing it with false to match the
     * true registration in bindEvents, then resets the match service.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopMatchAnimation();
        getCallService();
        //Match
        AppRouter.getMatchService().resetMatch();
    }

    private void getCallService() {
        AppRouter.getCallService().requestCallback(callStateListener, false);
    }

    /**
     * Null-checked because it runs from both initViews and onDestroyView.
     */
    private void stopMatchAnimation(){
        if (matchSvgView != null) {
            matchSvgView.stopAnimation();
            matchSvgView.clear();
        }

    }


    /**
     * dialog is forwarded to openQuickMatchAuto; the quick-match click passes false.
     */
    private void openMatch(boolean dialog) {
        if (isCalling) {// No match while in a call
            ToastUtils.showToast(getString(R.string.ui_calling_tips));
            return;
        }

        AppRouter.openQuickMatchAuto(requireActivity(), dialog);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses on leave, and onResume restarts it, for page type 1 only.
        if (getPageType() == 1  && matchSvgView != null) {
            LogUtils.verbose("mSvgMatch.pauseAnimation()");
            matchSvgView.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageType() == 1){
            // Asks the match service for a fresh free count each time the page returns.
            AppRouter.getMatchService().refreshFreeCount();
            if (matchSvgView != null) {
                LogUtils.verbose("mSvgMatch.startAnimation()");
                matchSvgView.startAnimation();
            }
        }

    }



    /**
     * A positive count shows, for example, "Free x3" for 3; zero or below hides the label. Returns
     * early if the view is not yet bound.
     */
    private void showFreeCount(int freeCount) {
        LogUtils.verbose("setMatchFreeCount==" + freeCount);

        if (freeCountText == null) {
            return;
        }

        if(freeCount>0){
            freeCountText.setVisibility(View.VISIBLE);
            freeCountText.setText("Free x"+freeCount);
        }else {
            freeCountText.setVisibility(View.GONE);
        }

    }
}
