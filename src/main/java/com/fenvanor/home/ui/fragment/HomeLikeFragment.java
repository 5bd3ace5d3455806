/*
 * Shows the signed-in user's followed anchors in a two-column grid, with pull-to-refresh, paging
 * and a banner header. On start it registers with EventBus, wires the adapter and listeners, fills
 * the grid from a per-user MMKV cache and turns on the refresh indicator. The refresh listener
 * resets paging and calls loadFollowList, whose callback replaces or appends rows, caches a
 * non-empty first page and sets the load-more state. The shared page counter advances after each
 * successful response, and requestSeq lets a refresh make older pending success callbacks ignore
 * their results. RefreshLikeEvent messages either reload an empty list or remove an unfollowed
 * user's row.
 */
package com.fenvanor.home.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.RecommenListdBean;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.home.ui.adapter.FeaturedAdapter;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenvanor.home.ui.view.GridItemDecoration;
import com.fenvanor.ui.util.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeLikeFragment extends AppFragment {

    private VpSwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private FeaturedAdapter adapter;
    private LinearLayout onDataLayout;

    /**
     * One-based page sent as page.current. It is reset to 1 on refresh and incremented after each
     * successful response.
     */
    private int page = 1;
    /**
     * Also the end-of-data threshold: a response with fewer than 20 rows closes paging.
     */
    private int pageSize = 20;
    /**
     * Generation counter. Each request captures it, and refreshList increments it so that success
     * callbacks from earlier requests drop their results.
     */
    private int requestSeq;

    private Banner banner;

    /**
     * Requests camera and microphone access. The call request, with type 3 and the follow-page
     * scene, is sent only when the second onGranted argument is true.
     */
    private void followAnchor(String userId, boolean isNeedPay) {
        XXPermissions
                .with(this)
                .permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean isNever) {
                        // The permission result can arrive after the fragment has left its
                        // activity, so routing is skipped in that state.
                        if (isDetached() || isRemoving() || getActivity() == null) {
                            return;
                        }
                        if (isNever) {
                            AppRouter.getCallService().sendCallRequest(userId, 3, TriggerScene.HOME_FOLLOW_PAGE);
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_like_fragment_layout;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.home_like_refresh);
        recyclerView = findViewById(R.id.home_like_rv);
        onDataLayout = findViewById(R.id.home_like_ondata_ll);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Two columns, spaced by the 10dp GridItemDecoration that setupRecyclerView adds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FeaturedAdapter();
        recyclerView.setAdapter(adapter);

        setupRecyclerView(recyclerView);

        initListeners();
        // Shows the cached first page so the grid has content before the network responds.
        loadCachedList();
        refreshLayout.setRefreshing(true);

    }


    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new GridItemDecoration(DensityUtils.dp2px(requireContext(), 10.0F)));
    }

    /**
     * hasData toggles the empty-state layout. The TOP_FOLLOW banner is then fetched in either
     * case, and a null or empty banner result leaves the header unchanged.
     */
    private void updateBanner(boolean hasData) {
        onDataLayout.setVisibility(hasData ? View.GONE:View.VISIBLE);
        BannerHelp bannerHelp = new BannerHelp(this);
        bannerHelp.loadBanners(this, BannerType.TOP_FOLLOW, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> titleImgBaseResults) {
                if(titleImgBaseResults == null || titleImgBaseResults.isEmpty()){
                    return;
                }
                // An existing header banner is refilled. Otherwise a header is inflated once and
                // attached, and the grid scrolls to position 0 because the header is inserted
                // above rows that may already be in view.
                if (adapter.hasHeaderLayout() && banner != null) {
                    bannerHelp.showBanner( requireContext(), titleImgBaseResults,  banner);
                } else {
                    View headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.ui_banner_layout,recyclerView,false);
                    banner = headerView.findViewById(R.id.ui_cm_banner);
                    bannerHelp.showBanner( requireContext(), titleImgBaseResults,  banner);
                    adapter.addHeaderView(headerView);
                    recyclerView.scrollToPosition(0);
                }
            }
        });

    }

    /**
     * 关注的人列表
     */
    private void loadFollowList(boolean isLoadCache) {
        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        params.put("page.size", pageSize);
        // Captures the generation at call time so the callback can tell whether a refresh has
        // happened since.
        final int seq = requestSeq;
        // isLoadCache is passed through to HttpDispatcher, and every caller here passes false.
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi("/user/anchor/follow")
                .setParams(params), isLoadCache, new HttpCallback<HttpData<RecommenListdBean>>() {
            @Override
            public void onSucceed(HttpData<RecommenListdBean> data) {
                // A response to a request made before the latest refresh returns here without
                // touching the UI.
                if (seq != requestSeq) return;
                refreshLayout.finishRefresh();
                // Turns load-more back on after refreshList disabled it while page 1 was loading.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                if (page == 1) {
                    if (data.getData().list.size() > 0) {
                        //第一页首次拉取数据时，保存数据到本地
                        MMKV mmkv = MMKV.defaultMMKV();
                        String userId = LoginInfoManager.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            // The key is the user id followed by a fixed suffix, so each account
                            // has its own entry, which loadCachedList reads back. With no user id,
                            // nothing is saved.
                            mmkv.encode(userId + "home_care_first_local_data", data.getData());
                        }
                        adapter.setList(data.getData().list);
                        //初始化banner
                        updateBanner(true);
                    } else {
                        // An empty first page clears the grid, and updateBanner(false) shows the
                        // empty-state layout.
                        adapter.setList(data.getData().list);
                        updateBanner(false);
                    }
                } else {
                    if (data.getData().list.size() > 0) {
                        adapter.addData(data.getData().list);
                    }
                }

                // With pageSize 20, a response of 12 rows calls loadMoreEnd(true) and stops
                // paging. Exactly 20 rows keeps paging open, so a final full page is followed by
                // one more request that returns fewer rows.
                if (data.getData().list.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // After a refresh succeeds, page goes from 1 to 2, and the next loadMore requests
                // page 2.
                page++;

            }

            @Override
            public void onFail(int code, String msg) {
                // Stops the indicator and marks load-more as failed. page is left unchanged, so a
                // retry requests the same page.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
            }

        });
    }


    @Override
    protected void bindEvents() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the fragment's adapter field because the listener parameter has the same
                // name.
                RecommendBean item = HomeLikeFragment.this.adapter.getData().get(position);
                followAnchor(item.id, item.needPay);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AppRouter.openUserDetailById(HomeLikeFragment.this.adapter.getData().get(position).id);
            }
        });
    }

    /**
     * Nothing is shown when there is no user id or no cached entry for it.
     */
    private void loadCachedList() {
        MMKV mmkv = MMKV.defaultMMKV();
        String userId = LoginInfoManager.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RecommenListdBean recommendListBean = mmkv.decodeParcelable(userId + "home_care_first_local_data", RecommenListdBean.class);
        if (recommendListBean != null) {
            adapter.setList(recommendListBean.list);
        }

    }


    private void initListeners() {
        // Pull-to-refresh always goes through refreshList, which is where paging is reset.
        refreshLayout.setRefreshListener(this::refreshList);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Loads the next page when the list is scrolled to its end, but not while the rows do not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refreshList() {
        // Incremented first so that any pending success response is discarded. Load-more is
        // disabled so that a scroll-triggered page cannot run alongside the new page 1.
        requestSeq++;
        page = 1;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        loadFollowList(false);
    }

    private void loadMore() {
        // Uses the current page without changing requestSeq, so it does not cancel an in-flight
        // refresh.
        loadFollowList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted event type on the main thread, but only RefreshLikeEvent is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        if (event == null || isRemoving() || isDetached() || adapter == null) {
            return;
        }
        if (event instanceof RefreshLikeEvent) {
            RefreshLikeEvent refreshHomeEvent = (RefreshLikeEvent) event;
            // A new follow reloads from page 1 only when the grid is empty. Otherwise the new
            // anchor appears on the next refresh.
            if (refreshHomeEvent.isLike) {
                if (adapter.getData().size() == 0) {
                    page = 1;
                    loadFollowList(false);
                }
            } else {
                // An unfollow removes the first row whose id matches. If that was the last row,
                // the empty-state layout is shown.
                if (adapter.getData().size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (TextUtils.equals(adapter.getData().get(i).id, refreshHomeEvent.getFollowedUserId())) {
                            adapter.removeAt(i);
                            break;
                        }
                    }
                    if (adapter.getData().size() == 0) {
                        onDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


}
