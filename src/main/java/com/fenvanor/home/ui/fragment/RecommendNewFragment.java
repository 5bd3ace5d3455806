/*
 * Shows a paged list of recommended users that loads through HomeHttp.loadRecommendList, with type
 * choosing between the newcomer path (type 1) and the general path. pageIndex and loadedIds are
 * shared by refreshData, which resets them, by loadMore, which advances the page, and by onFail,
 * which steps it back. onDataLoaded replaces the list on page 1 and on later pages appends, minus
 * already seen ids when the response is marked distinct. Each response, success or failure, first
 * notifies the optional HomeCallback. Type 1 loads itself in initData; other types wait for a
 * public refreshData call or a refresh event.
 */
package com.fenvanor.home.ui.fragment;

import android.os.Bundle;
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
import com.fenvanor.common.manager.SayHiCallback;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.prefs.DistinctChecker;
import com.fenvanor.home.R;
import com.fenvanor.home.support.callback.HomeCallback;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.bean.RecommenListdBean;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.home.http.HomeHttp;
import com.fenvanor.home.ui.adapter.RecommendNewAdapter;
import com.fenvanor.ui.network.NetworkMonitor;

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

public class RecommendNewFragment extends AppFragment implements HttpCallback<HttpData<RecommenListdBean>> {
    public RecommendNewFragment() {
        // Required empty public constructor
    }

    /**
     * type picks the endpoint and whether initData loads at once; callback hears about every
     * finished request.
     */
    public RecommendNewFragment(int type, HomeCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    private RecommendNewAdapter adapter;

    /**
     * Notified at the top of onFail and onDataLoaded, before the adapter check, so the host hears
     * back even if no list exists.
     */
    private HomeCallback callback;
    private int type;// type 0   1：新人

    /**
     * 1-based number of the last requested page; onDataLoaded replaces the list when it is 1 and
     * appends otherwise.
     */
    private int pageIndex = 1;

    /**
     * A response with fewer items than this ends load-more.
     */
    private final int pageSize = 20;

    /**
     * Ids shown since the last refresh, kept only for responses marked distinct, used to drop
     * repeats from later pages.
     */
    private final Set<String> loadedIds = new HashSet<>();


    /**
     * 状态点击
     */
    private void onStateClick(BaseQuickAdapter adapter, View view, int position) {
        // The only child id registered in initViews.
        if (view.getId() == R.id.recommend_state_iv) {
            String userId = this.adapter.getData().get(position).id;
            if (this.adapter.getData().get(position).isFirstChat) {
                // A user not yet greeted gets a say-hi, passing the item's needPay flag; otherwise
                // the chat opens.
                SayHiManager.sayHiWithCallback(userId, 0, this.adapter.getData().get(position).needPay, new SayHiCallback() {
                    @Override
                    public void onSayHiSucceeded(String userId, int code) {
                        // The result can arrive after the fragment is leaving; no update is made
                        // then.
                        if (isRemoving() || isDetached()) {
                            return;
                        }
                        if (RecommendNewFragment.this.adapter != null) {
                            int size = RecommendNewFragment.this.adapter.getData().size();
                            // The list may have been replaced or shortened meanwhile, so an
                            // out-of-range position is skipped.
                            if (position >= 0 && position < size) {
                                RecommendNewFragment.this.adapter.getData().get(position).isFirstChat = false;
                                RecommendNewFragment.this.adapter.refreshItem(position);
                            }
                        }
                    }

                    @Override
                    public void onSayHiFailed(String failedUserId, int code) {
                    }
                });
            } else {
                AppRouter.openP2PChat(userId);
                // Tracked only when a chat is opened directly, not for a say-hi.
                TrackingHelper.trackEnterDialogPage("推荐列表");
            }
        }
    }

    private void loadMore() {
        String url;
        // Same type test as refreshData, so later pages come from the same endpoint as page 1.
        if (type == 1) {// 新人
            url = "/user/anchor/newcomer";
        }else {
            url = "/user/anchor/list";
        }
        // Pre-increment: after page 1 this requests page 2; onFail steps back if it fails.
        HomeHttp.loadRecommendList(url, ++pageIndex, pageSize, false, this);
    }

    /**
     * 根据type请求不同接口
     */
    public void refreshData() {
        // Clearing first keeps the new page 1 from being filtered against old ids.
        loadedIds.clear();
        pageIndex = 1;
        String url;
        if (type == 1) {// 新人
            url = "/user/anchor/newcomer";
        } else {
            url = "/user/anchor/list";
        }
        HomeHttp.loadRecommendList(url,pageIndex, pageSize, false,this);
    }


    /**
     * 更新空白页
     */
    private void showBlankHeader(boolean blankLikeCountry) {
        // The header is added at most once and removed only when present.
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
                // A non-Boolean value (ClassCastException) or a null one (NullPointerException on
                // unboxing) is caught and logged.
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
        if (callback != null) {
            callback.onHomeUpdated();
        }
        // Lowered before the adapter check, so a failed load-more is retried with the same page
        // number even without a view.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // The adapter is null until initViews runs; only the callback and page state are updated
        // then.
        if (adapter == null) {
            return;
        }
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        // Items already shown stay visible; the empty view replaces only an empty list.
        if (adapter.getData().size() == 0) {
            adapter.setList(null);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResult(int code, String msg, HttpData<RecommenListdBean> data) {
        HttpCallback.super.onResult(code, msg, data);
    }

    /**
     * Called from onSucceed with obj null. Unlike a cached variant, it saves nothing and posts no
     * guide event.
     */
    public void onDataLoaded(HttpData<RecommenListdBean> data, Object obj) {
        if (callback != null) {
            callback.onHomeUpdated();
        }
        if (adapter == null) {
            return;
        }
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        RecommenListdBean bean;
        if (data != null) {
            bean = data.getData();
            if (pageIndex == 1) {
                // An empty first page clears the list and shows the empty view.
                if (bean.list != null && bean.list.size() > 0) {
                    handleExtra(data.getExtra());
                    adapter.setList(bean.list);
                    if (DistinctChecker.isDistinct(data.getExtra())) {
                        for (int i = 0; i < bean.list.size(); i++) {
                            loadedIds.add(bean.list.get(i).id);
                        }
                    }
                } else {
                    adapter.setList(null);
                    adapter.setEmptyView(emptyView);
                }
            } else {
                if (bean.list != null && bean.list.size() > 0) {

                    if (DistinctChecker.isDistinct(data.getExtra())) {
                        // Filters a copy. Example: with loadedIds {a, b}, the page [a, c, d]
                        // appends [c, d] and the set becomes {a, b, c, d}.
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
                        adapter.addData(bean.list);
                    }
                }
            }

            // Uses the unfiltered size: 7 items ends load-more; a full 20 keeps it on even if all
            // 20 were filtered out.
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
        return R.layout.home_recommend_fragment_layout;
    }

    @Override
    protected void initData() {
        // Offline still falls through, so type 1 also requests; if that fails with nothing shown,
        // onFail replaces the no-network view with the generic empty view.
        if (!NetworkMonitor.getInstance().isConnected()) {
            adapter.setList(null);
            adapter.setEmptyView(noNetworkView);
        }
        // Other types start empty until refreshData is called or a refresh event arrives.
        if (type == 1) {// 新人列表初始化时直接请求数据
            refreshData();
        }

    }

    @Override
    public void onSucceed(HttpData<RecommenListdBean> result) {
        onDataLoaded(result, null);
    }


    @Override
    protected void bindEvents() {

    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        // Kept only as a local; the fragment later reaches the list through the adapter.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.smart_recylervire);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendNewAdapter(0);
        adapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        initEmptyViewWithState(recyclerView, R.drawable.no_recommend, null);

        // Item clicks open the profile of the user at that position.
        adapter.setOnItemClickListener((adapter, view, position) -> openProfile(adapter, view, position));
        adapter.addChildClickViewIds(R.id.recommend_state_iv);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onStateClick(adapter, view, position));

        // There is no pull-to-refresh here; reloads come from refreshData, and paging from
        // load-more.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 进入个人主页
     */
    private void openProfile(BaseQuickAdapter adapter, View view, int position) {
        AppRouter.openUserDetailById(this.adapter.getData().get(position).id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        // Ignores events during removal or before the adapter exists.
        if (event == null || isRemoving() || isDetached() || adapter == null) {
            return;
        }
        if (event instanceof CountrySelectEventBean) {
            refreshData();
        } else if (event instanceof SayHiEventBean) {
            SayHiEventBean eventbus = (SayHiEventBean) event;
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Only the first item with that id is updated.
                if (adapter.getData().get(i).id.equals(eventbus.getUserId())) {
                    adapter.getItem(i).isFirstChat = false;
                    adapter.refreshItem(i);
                    break;
                }
            }
        } else if (event instanceof String) {
            String strType = (String) event;
            // Calling equals on the constant leaves other strings without effect.
            if ("Recommend_Refresh".equals(strType)) {
                refreshData();
            }
        }  else if (event instanceof BlackListRefresh) {
            BlackListRefresh eventBus = (BlackListRefresh) event;
            LogUtils.verbose("event.userID==" + eventBus.userID + "------------event.isAddBlackList==" + eventBus.isAddBlackList);
            // Only additions to the blacklist remove an item; the first match goes, and its id
            // stays in loadedIds.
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
    }

}
