/*
 * Shows a paged list of recommended users with pull-to-refresh, filling it from a per-user MMKV
 * cache at start and from HomeHttp.loadAnchorList afterwards, with this fragment acting as the
 * HTTP callback. Refresh and load-more share pageIndex and loadedIds. refreshData resets both to
 * page 1, loadMore advances the page and onFail steps it back. onDataLoaded replaces the list and
 * caches it on page 1; on later pages it appends, dropping ids already seen when the response is
 * marked distinct. EventBus events reload or patch the list, and scroll-state changes post
 * HomeAnimateBean through a delayed Handler task.
 */
package com.fenvanor.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.bean.SayHiEventBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SayHiCallback;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.DistinctChecker;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.bean.GuideEventBean;
import com.fenvanor.home.bean.HomeAnimateBean;
import com.fenvanor.home.bean.RecommenListdBean;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.home.http.HomeHttp;
import com.fenvanor.home.ui.adapter.RecommendAdapter;
import com.fenvanor.ui.network.NetworkMonitor;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends AppFragment implements HttpCallback<HttpData<RecommenListdBean>> {
    public RecommendFragment() {
        // Required empty public constructor
    }
    private VpSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecommendAdapter adapter;

    /**
     * Set on every scroll-state change, idle included, so the listener can measure the gap between
     * consecutive changes against 300 ms.
     */
    private long lastScrollTime; // 上次滚动时间的毫秒数

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * animateRunnable is posted to and removed from it.
     */
    private final Handler handler = new Handler();
    /**
     * Runs 500 ms after scrolling goes idle; a quick new scroll removes it before it fires.
     */
    private final Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new HomeAnimateBean(true));
        }
    };

    /**
     * 1-based number of the last requested page. loadMore raises it before requesting, onFail
     * lowers it again, and onDataLoaded uses the value 1 to choose between replacing and
     * appending.
     */
    private int pageIndex = 1;

    /**
     * Sent with every request; a response shorter than this marks the end of the list.
     */
    private final int pageSize = 20;

    /**
     * Ids shown since the last refresh, recorded only for responses that DistinctChecker marks
     * distinct, and used to drop repeats from later pages.
     */
    private final Set<String> loadedIds = new HashSet<>();


    /**
     * 进入个人主页
     */
    private void openProfile(BaseQuickAdapter adapter, View view, int position) {
        // Looks the item up through the adapter field, not the lambda parameter; position indexes
        // the adapter's data list.
        AppRouter.openUserDetailById(this.adapter.getData().get(position).id);
    }

    /**
     * 状态点击
     */
    private void onStateClick(BaseQuickAdapter adapter, View view, int position) {
        // The only child view registered for clicks in initViews.
        if (view.getId() == R.id.recommend_state_bg_img) {
            String userId = this.adapter.getData().get(position).id;
            if (this.adapter.getData().get(position).isFirstChat) {
                // A user not yet greeted gets a say-hi through SayHiManager, passing the item's
                // needPay flag; an already greeted user opens the chat directly.
                SayHiManager.sayHiWithCallback(userId, 0, this.adapter.getData().get(position).needPay, new SayHiCallback() {
                    @Override
                    public void onSayHiSucceeded(String userId, int code) {
                        // The callback can arrive after the fragment is leaving; the list is then
                        // left untouched.
                        if (isRemoving() || isDetached()) {
                            return;
                        }
                        if (RecommendFragment.this.adapter != null) {
                            int size = RecommendFragment.this.adapter.getData().size();
                            // The list may have been replaced or shortened while the request was
                            // pending, so an out-of-range position is ignored.
                            if (position >= 0 && position < size) {
                                RecommendFragment.this.adapter.getData().get(position).isFirstChat = false;
                                RecommendFragment.this.adapter.refreshItem(position);
                            }
                        }
                    }

                    @Override
                    public void onSayHiFailed(String failedUserId, int code) {
                    }
                });
            } else {
                AppRouter.openP2PChat(userId);
            }
        }
    }

    private void onRefresh() {
        // Stops load-more while page 1 is reloading; onDataLoaded or onFail turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshData();
    }

    private void loadMore() {
        // Pre-increment, so after page 1 this asks for page 2; onFail undoes the step if the
        // request fails.
        HomeHttp.loadAnchorList(++pageIndex, pageSize,false, this);
    }

    /**
     * 展示上次缓存的数据（本地数据）
     */
    private void loadCachedData() {
        // The spinner starts before the user-id check, so it stays on until onDataLoaded or onFail
        // even when there is no id.
        refreshLayout.setRefreshing(true);
        MMKV mkv = MMKV.defaultMMKV();
        String userId = LoginInfoManager.getUserId();
        String localId = userId;
        if (TextUtils.isEmpty(localId)) {
            return;
        }
        // Same key that onDataLoaded writes, so each account reads back only its own last first
        // page.
        RecommenListdBean recommenListdBean = mkv.decodeParcelable(localId + "home_recommend_first_local_data", RecommenListdBean.class);
        if (recommenListdBean != null) {
            // Cached items are shown without recording their ids or updating the header.
            showList(recommenListdBean.list);
        }
    }

    /**
     * 重新请求第一页数据
     */
    private void refreshData() {
        // Clearing first keeps the new page 1 from being filtered against earlier results.
        loadedIds.clear();
        pageIndex = 1;
        HomeHttp.loadAnchorList(pageIndex, pageSize, false,this);
    }

    private void showList(List<RecommendBean> list) {
        adapter.setList(list);

    }


    /**
     * 更新空白页
     */
    private void showBlankHeader(boolean blankLikeCountry) {
        // The hasHeaderLayout checks keep at most one header and remove it only when one exists.
        if (blankLikeCountry) {
            if (!adapter.hasHeaderLayout()) {
                LayoutInflater mInflater = LayoutInflater.from(requireActivity());
                View headerView = mInflater.inflate(R.layout.home_list_header_layout, null);
                adapter.addHeaderView(headerView);
            }
        } else {
            if (adapter.hasHeaderLayout()) {
                adapter.removeAllHeaderView();
            }
        }
    }

    private void handleExtra(Object extra) {
        if (extra instanceof Map) {
            try {
                // A value that is not a Boolean throws ClassCastException, and a null value throws
                // NullPointerException on unboxing; both are caught and logged.
                Map<String, Object> extraMap = (Map<String, Object>) extra;
                if (extraMap.containsKey("blankLikeCountry")) {
                    boolean blankLikeCountry = (Boolean) extraMap.get("blankLikeCountry");
                    showBlankHeader(blankLikeCountry);
                }
            } catch (Exception exception) {
                LogUtils.info(exception.toString());
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {

        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        // Undoes loadMore's increment so the next load-more asks for the same page again, for
        // example 3 falls back to 2 and the retry requests 3; page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }

        // Earlier or cached items stay visible on failure; the empty view appears only when
        // nothing is shown.
        if (adapter.getData().size() == 0) {
            adapter.setList(null);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResult(int code, String msg, HttpData<RecommenListdBean> data) {
        // Only delegates; successful responses reach the list through onSucceed.
        HttpCallback.super.onResult(code, msg, data);
    }

    /**
     * Called from onSucceed with obj null; obj is not read.
     */
    public void onDataLoaded(HttpData<RecommenListdBean> data, Object obj) {
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
        RecommenListdBean bean;
        if (data != null) {
            bean = data.getData();
            if (pageIndex == 1) {
                // 首跳引导
                boolean isShow = PrefsUtils.getBoolean("first_launch");
                // The guide event is posted at most once per stored flag, only for a non-empty
                // first page while the fragment is resumed; the flag is saved before posting.
                if(!isShow && bean.list != null && bean.list.size()>0 && this.isResumed()) {
                    PrefsUtils.putPref("first_launch",true);
                    GuideEventBean guideEvent = new GuideEventBean();
                    EventBus.getDefault().post(guideEvent);
                }
                // 刷新~
                if (bean.list != null && bean.list.size() > 0) {
                    // 保存原始数据（不包括空白列表的那些数据）
                    MMKV mkv = MMKV.defaultMMKV();
                    String userId = LoginInfoManager.getUserId();
                    String localId = userId;
                    if (!TextUtils.isEmpty(localId)) {
                        // Only non-empty first pages are cached, so an empty response never
                        // overwrites the last good cache.
                        mkv.encode(localId + "home_recommend_first_local_data", data.getData());
                    }

                    // The header is updated before the new list is set.
                    handleExtra(data.getExtra());
                    adapter.setList(bean.list);
                    if (DistinctChecker.isDistinct(data.getExtra())) {
                        for (int i = 0; i < bean.list.size(); i++) {
                            loadedIds.add(bean.list.get(i).id);
                        }
                    }
                } else {
                    // An empty first page clears the list but leaves the cache as it was.
                    adapter.setList(null);
                    adapter.setEmptyView(emptyView);
                }
            } else {
                if (bean.list != null && bean.list.size() > 0) {

                    if (DistinctChecker.isDistinct(data.getExtra())) {
                        // Filters a copy so bean.list is not changed. Example: with loadedIds {a,
                        // b}, the page [b, c, c] becomes [c]; the first c is added to the set, so
                        // the second c is removed.
                        List<RecommendBean> filteredList = new ArrayList<>(bean.list);
                        Iterator<RecommendBean> iterator = filteredList.iterator();
                        while (iterator.hasNext()) {
                            RecommendBean item = iterator.next();
                            if (loadedIds.contains(item.id)) {
                                iterator.remove();
                            } else {
                                loadedIds.add(item.id);
                            }
                        }
                        adapter.addData(filteredList);
                    } else {
                        // Responses not marked distinct are appended as received, repeats
                        // included.
                        adapter.addData(bean.list);
                    }
                }
            }

            // Compares the unfiltered response size: 13 items means the last page, while 20 keeps
            // load-more going even if filtering removed some. A null list counts as complete.
            if (bean.list != null && bean.list.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }


    @Override
    public void onStart(Call call) {
        HttpCallback.super.onStart(call);
    }

    @Override
    public void onEnd(Call call) {
        HttpCallback.super.onEnd(call);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_recommend_refresh_fragment_layout;
    }

    @Override
    protected void initData() {
        if (NetworkMonitor.getInstance().isConnected()) {
            // Only the cached page is shown here; this method issues no request.
            loadCachedData();
        } else {
            // Offline start shows the no-network view instead of the cache.
            adapter.setList(null);
            adapter.setEmptyView(noNetworkView);
        }
    }

    @Override
    public void onSucceed(HttpData<RecommenListdBean> result) {
        onDataLoaded(result, null);
    }


    @Override
    protected void bindEvents() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.verbose("onScrolled----newState=====" + newState);
                // Idle replaces any pending task with a new one 500 ms out, so
                // HomeAnimateBean(true) follows only a settled list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止，重新安排延迟执行的任务
                    lastScrollTime = System.currentTimeMillis();
                    handler.removeCallbacks(animateRunnable);
                    handler.postDelayed(animateRunnable, 500); // 延迟500毫秒执行相应的代码块
                } else {
                    // 检查当前时间与上次滚动的时间间隔
                    long currentTime = System.currentTimeMillis();
                    // Example: idle at 1000 ms schedules a task for 1500; a drag at 1100 (gap 100)
                    // cancels it without posting. A drag at 2000 (gap 1000) posts
                    // HomeAnimateBean(false).
                    if (currentTime - lastScrollTime >= 300) {
                        // 间隔不少于300毫秒时通知首页动画状态
                        EventBus.getDefault().post(new HomeAnimateBean(false));
                    } else {
                        // 取消延迟执行的任务
                        handler.removeCallbacks(animateRunnable);
                    }
                    lastScrollTime = currentTime;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);

        refreshLayout = findViewById(R.id.home_recommend_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.smart_recylervire);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendAdapter(0);
        adapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        initEmptyViewWithState(recyclerView, R.drawable.no_recommend, null);

        adapter.setOnItemClickListener((adapter, view, position) -> openProfile(adapter, view, position));
        // Child clicks reach onStateClick only for this id.
        adapter.addChildClickViewIds(R.id.recommend_state_bg_img);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onStateClick(adapter, view, position));

        refreshLayout.setRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        // Load-more fires automatically near the end of the list, but not when the first page does
        // not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.verbose("onDestroyView=========>");
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        // Events can arrive while the fragment is leaving or before initViews has created the
        // adapter; these are ignored.
        if (event == null || isRemoving() || isDetached() || adapter == null) {
            return;
        }
        if (event instanceof CountrySelectEventBean) {
            refreshData();
        } else if (event instanceof SayHiEventBean) {
            SayHiEventBean eventbus = (SayHiEventBean) event;
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Only the first matching item is updated before the loop stops.
                if (adapter.getData().get(i).id.equals(eventbus.getUserId())) {
                    adapter.getItem(i).isFirstChat = false;
                    adapter.refreshItem(i);
                    break;
                }
            }
        } else if (event instanceof String) {
            String strType = (String) event;
            // Any other string event is ignored.
            if (strType.equals("Recommend_Refresh")) {
                refreshData();
            }
        } else if (event instanceof BlackListRefresh) {
            BlackListRefresh eventBus = (BlackListRefresh) event;
            LogUtils.verbose("event.userID==" + eventBus.userID + "------------event.isAddBlackList==" + eventBus.isAddBlackList);
            // Only adding a user to the blacklist changes the list; the first matching item is
            // removed, and its id stays in loadedIds.
            if (eventBus.isAddBlackList) {
                List<RecommendBean> homeBeanList = adapter.getData();
                for (int i = 0; i < homeBeanList.size(); i++) {
                    RecommendBean homeBean = homeBeanList.get(i);
                    if (TextUtils.equals(homeBean.id, eventBus.userID)) {
                        adapter.remove(homeBean);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Offsets the root view for the status-bar height through ImmersionBar.
        ImmersionBar.setTitleBar(this, findViewById(R.id.root_view));
    }

}
