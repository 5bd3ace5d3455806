/*
 * Shows a paged, swipe-to-refresh list of VIP users whose rows can play video, and lets only users
 * with VIP access call, follow or open a profile. initData builds the adapter, registers for
 * EventBus events, loads page 1 and starts watching user info. bindEvents uses the adapter that
 * initData creates, so initData must run first. loadVipList is the single entry for fetching: it
 * grows pageIndex after each successful reply and drops repeated users when the reply's extra data
 * asks for that. Country changes, "Recommend_Refresh" strings and VIP status changes all end in
 * refreshList, which resets paging before reloading.
 */
package com.fenvanor.home.ui.fragment;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.ProgressRefresh;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.DistinctChecker;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.home.R;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.bean.HomeAnimateBean;
import com.fenvanor.home.bean.RecommenListdBean;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.home.ui.adapter.HomeVipAdapter;
import com.fenvanor.home.ui.view.HomeVipExoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Vip 首页列表
 */
public class HomeVipFragment extends AppFragment {

    /**
     * Stays true until the first refreshOnShow, which then scrolls instead of resuming playback.
     */
    protected boolean firstLoad = true;
    private VpSwipeRefreshLayout refreshLayout;
    private HomeVipExoRecyclerView recyclerView;
    private HomeVipAdapter adapter;

    /**
     * Page number, starting at 1, that the next request asks for; refreshList resets it and each
     * successful reply increments it.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * Last VIP flag seen, true when there is no login info; it is passed to setBlurEnabled and
     * compared in updateVipMode to spot a change.
     */
    private boolean isVipMode = true;

    /**
     * User ids shown since the last refresh, filled only when DistinctChecker reports distinct
     * mode; later pages drop any row whose id is already here.
     */
    private final Set<String> loadedUserIds = new HashSet<>();
    private final Handler handler = new Handler();
    private long lastScrollTime;
    /**
     * Posted 500 ms after scrolling goes idle and cancelled if scrolling restarts quickly, so
     * HomeAnimateBean(true) only follows a real stop.
     */
    private final Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new HomeAnimateBean(true));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.home_vip_fm_layout;
    }


    /**
     * Called from onResume; the first show with rows nudges the list after a delay, and every
     * other show resumes playback, even when the first show had no rows.
     */
    protected void refreshOnShow() {
        if (firstLoad && adapter.getItemCount() > 0) {
            scrollToTopDelayed(false);
        } else {
            recyclerView.resumePlayback();
        }
        firstLoad = false;
    }

    @Override
    protected void initData() {
        // The VIP flag is read before the adapter is built so the first render already has the
        // right blur setting.
        FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
        if (loginInfo != null) {
            isVipMode = loginInfo.vip;
        }
        //注册
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeVipAdapter();
        adapter.setBlurEnabled(isVipMode);
        recyclerView.setAdapter(adapter);
        initEmptyView(recyclerView);
        initLoadMore();
        // Only the first load shows the waiting indicator; refreshes and later pages pass false.
        loadVipList(true);
        // 监听会员状态变化
        observeUserInfo();
    }

    @Override
    protected void bindEvents() {
        refreshLayout.setRefreshListener(this::refreshList);
        // Video icon calls with type 3 and voice icon with type 2; the like icon follows the user;
        // users without VIP access get the VIP dialog.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (hasVipAccess()) {
                    RecommendBean item = adapter.getData().get(i);
                    int id = view.getId();
                    if (id == R.id.home_vip_item_video_iv) {
                        checkMediaPermissionAndCall(item.id, 3, item.needPay);
                    } else if (id == R.id.home_vip_item_voice_iv) {
                        checkMediaPermissionAndCall(item.id, 2, item.needPay);
                    } else if (id == R.id.home_vip_item_like_iv) {
                        followUser(item, i);
                    }
                } else {
                    showVipDialog();
                }
            }
        });
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (hasVipAccess()) {
                    RecommendBean bean = adapter.getData().get(i);
                    AppRouter.openUserDetailById(bean.id);
                } else {
                    showVipDialog();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Going idle stamps the time and reschedules the runnable, so only the last
                    // idle state within 500 ms posts the event.
                    lastScrollTime = System.currentTimeMillis();
                    handler.removeCallbacks(animateRunnable);
                    handler.postDelayed(animateRunnable, 500);
                } else {
                    // Example: idle at t=0, dragging again at t=200 is under 300 ms, so the
                    // pending runnable is cancelled; dragging at t=400 posts
                    // HomeAnimateBean(false) instead.
                    if (System.currentTimeMillis() - lastScrollTime >= 300) {
                        EventBus.getDefault().post(new HomeAnimateBean(false));
                    } else {
                        handler.removeCallbacks(animateRunnable);
                    }
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.home_vip_refresh);
        recyclerView = findViewById(R.id.home_vip_rv);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.verbose("onDestroyView=========>");
        if (recyclerView != null) {
            // The player is released with the view; the adapter and list data outlive it until
            // onDestroy.
            recyclerView.releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        // Drops events that arrive while the fragment is leaving or before initData has built the
        // adapter.
        if (event==null || isRemoving() || isDetached() || adapter==null){
            return;
        }
        if (event instanceof CountrySelectEventBean) {
            refreshList();
        }else if (event instanceof ProgressRefresh) {
            updateVipMode();
        } else if (event instanceof String && ((String) event).equals("Recommend_Refresh")) {
            //刷新首页 推荐
            refreshList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume undoes this with startPlayback and then refreshOnShow.
        recyclerView.pausePlayback();
        recyclerView.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.startPlayback();
        refreshOnShow();
    }

    private void updateHeader(boolean enable) {
        if (enable) {
            // At most one header is added; the header shifts row positions, which
            // getAdapterPosition makes up for.
            if (!adapter.hasHeaderLayout()) {
                View headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.home_list_header_layout, null);
                adapter.addHeaderView(headerView);
            }

        } else {
            if (adapter.hasHeaderLayout()) {
                adapter.removeAllHeaderView();
            }
        }

    }

    private void checkMediaPermissionAndCall(String userId, int type, boolean needPay) {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean b) {
                        // The boolean is true only when both camera and audio were granted; the
                        // call also needs the fragment to be attached.
                        if (!isDetached() && !isRemoving() && getActivity() != null && b) {
                            AppRouter.getCallService().sendCallRequest(userId, type, TriggerScene.VIP_PAGE);
                        }

                    }
                });
    }

    private int getAdapterPosition(int position) {
        // Turns a data index into an adapter position; with one header, data index 0 is adapter
        // position 1.
        return adapter.getHeaderLayoutCount() + position;
    }

    private void followUser(RecommendBean item, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", item.id);
        params.put("status", 1);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi("/user/follow/collect").setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                item.isFollowed = true;
                // The "like" payload asks the adapter for a partial rebind of just the follow
                // state instead of the whole row.
                adapter.notifyItemChanged(getAdapterPosition(position), "like");
            }
        });
    }

    private void loadVipList(boolean isShowWaiting) {
        Map<String, Object> map = new HashMap<>();
        map.put("page.current", pageIndex);
        map.put("page.size", pageSize);
        //添加语言参数
        if (!TextUtils.isEmpty(LanguageSettings.getInstance().language)) {
            map.put("language", LanguageSettings.getInstance().language);
        }
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi("/user/anchor/vips").setParams(map), isShowWaiting, new HttpCallback<HttpData<RecommenListdBean>>() {
            @Override
            public void onFail(int code, String message) {
                refreshLayout.setRefreshing(false);
                // Turns load-more back on after refreshList turned it off; pageIndex is left as it
                // was, so a retry asks for the same page.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSucceed(HttpData<RecommenListdBean> data) {
                refreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);

                if (pageIndex == 1) {
                    if (data.getData().list.size() > 0) {

                        // Extra data is read only for a non-empty first page, so the header is
                        // updated only on refresh.
                        handleExtraData(data.getExtra());
                        adapter.setList(data.getData().list);
                        // Ids are recorded only in distinct mode, so loadedUserIds stays empty
                        // otherwise.
                        if (DistinctChecker.isDistinct(data.getExtra())) {
                            for (int i = 0; i < data.getData().list.size(); i++) {
                                loadedUserIds.add(data.getData().list.get(i).id);
                            }
                        }
                        if(isResumed()){
                            scrollToTopDelayed(false);
                        }
                    } else {
                        adapter.setList(null);
                        // emptyView comes from the base class through initEmptyView in initData.
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    if (data.getData().list.size() > 0) {
                        //判断是否去重
                        if (DistinctChecker.isDistinct(data.getExtra())) {
                            // Filters a copy, so the reply itself is not changed. Example: loaded
                            // {a,b}, page returns [b,c], so only c is appended and recorded.
                            List<RecommendBean> list = new ArrayList<>(data.getData().list);
                            Iterator<RecommendBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                RecommendBean id = iterator.next();
                                if (loadedUserIds.contains(id.id)) {
                                    iterator.remove();
                                } else {
                                    loadedUserIds.add(id.id);
                                }
                            }
                            adapter.addData(list);
                        } else {
                            adapter.addData(data.getData().list);
                        }
                    }
                }

                // Counts the raw reply before any ids are dropped: 7 of 10 ends paging, while 10
                // with 3 repeats still allows another page.
                if (data.getData().list.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Also runs for an empty later page, so the next request moves on to the following
                // page.
                pageIndex++;
                // The player gets the full adapter list again after every load.
                recyclerView.setPlayList(adapter.getData());
            }
        });

    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Pages are fetched automatically near the end, but not while the first page does not fill
        // the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void scrollToTop(boolean addFlag) {
        if (addFlag) {
            recyclerView.scrollToPosition(0);
        }
        // A one-pixel scroll down and back moves the list through non-idle and idle states, so the
        // listener in bindEvents posts animation events without visibly moving the list.
        recyclerView.smoothScrollBy(0, 1);
        recyclerView.smoothScrollBy(0, -1);
    }

    private void loadNextPage() {
        loadVipList(false);
    }

    private void observeUserInfo() {
        // Tied to the fragment lifecycle; each non-null user info value checks for a VIP change.
        AppRouter.getLoginService().observeUserInfo().observe(this, userVip -> {
            if (userVip != null) {
                //判断是否开通Vip,更新Vip UI
                updateVipMode();
            }
        });
    }

    private void refreshList() {
        loadedUserIds.clear();
        pageIndex = 1;
        // Load-more stays off until the reply or failure turns it back on, so no page-2 request
        // runs during the reload.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        loadVipList(false);
    }

    /**
     * 弹出Vip对话框
     */
    private void showVipDialog() {
        //展示Vip弹窗
        AppRouter.showVipDialog();
    }


    private boolean hasVipAccess() {
        // Access is granted when there is no user info or gender is 0; otherwise it follows the
        // vip flag.
        FenvanorUserInfo vip = AppRouter.getLoginService().getUserInfo();
        if (vip != null) {
            if (vip.gender == 0) {
                return true;
            }
            return vip.vip;
        } else {
            return true;
        }
    }

    private void handleExtraData(Object extra) {
        if (extra instanceof Map) {
            try {
                Map extraData = (Map) extra;
                if (extraData.containsKey("blankLikeCountry")) {
                    // A missing or non-Boolean value fails the cast or unboxing and is only
                    // logged, leaving the header unchanged.
                    updateHeader((Boolean) extraData.get("blankLikeCountry"));
                }
            } catch (Exception e) {
                LogUtils.info(e.toString());
            }

        }
    }

    private void scrollToTopDelayed(boolean addFlag) {
        // Posted on the RecyclerView with a 500 ms delay so the list has laid out the new rows
        // before the nudge.
        recyclerView.postDelayed(() -> scrollToTop(addFlag), 500);
    }

    private void updateVipMode() {
        FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
        if (loginInfo != null) {
            //vip-> noVip
            if (isVipMode && !loginInfo.vip) {
                if (adapter == null) {
                    return;
                }
                //非Vip
                isVipMode = false;
                adapter.setBlurEnabled(isVipMode);
                // 刷新列表
                refreshList();
            } else if (!isVipMode && loginInfo.vip) {
                if (adapter == null) {
                    return;
                }
                //Vip模式
                isVipMode = true;
                adapter.setBlurEnabled(isVipMode);
                // 刷新列表
                refreshList();
            }
        }
    }
}
