/*
 * Shows a two-column, paged grid of recommended users from one of two endpoints chosen by
 * pageType: 1 selects the vip list, and any other value selects the hot list. Each request is
 * filtered by the current language setting and an optional country. initData shows the first page
 * cached per user in MMKV, and network pages come through loadData, started by refresh (from
 * setCountry, an EventBus event or outside callers) or by the adapter's load-more listener.
 * pageIndex and loadedIds are reset together in refresh, and when DistinctChecker flags a
 * response's extra, later pages drop ids already shown. Taps open the user detail page, or for
 * child views request camera and microphone and then send a call request, with the vip list gated
 * by canAccessVip.
 */
package com.fenvanor.home.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.DistinctChecker;
import com.fenvanor.home.R;
import com.fenvanor.home.support.callback.HomeCallback;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.bean.RecommenListdBean;
import com.fenvanor.home.bean.RecommendBean;
import com.fenvanor.home.ui.adapter.FeaturedAdapter;
import com.tencent.mmkv.MMKV;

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

public class FeaturedFragment extends AppFragment {
    /**
     * 1-based page number for the next request. It is incremented after each successful response
     * handled while an adapter exists, and reset to 1 by refresh.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-data threshold: a page with fewer items than this ends load-more.
     */
    private final int pageSize = 20;
    private RecyclerView recyclerView;
    /**
     * 1 means the vip list. It stays 0 with the no-argument constructor, which selects the hot
     * list.
     */
    private int pageType;
    private FeaturedAdapter adapter;
    private HomeCallback listener;
    private String country;
    /**
     * Ids already shown, consulted only for distinct-flagged responses. refresh clears them so a
     * new first page starts empty.
     */
    private final Set<String> loadedIds = new HashSet<>();

    public FeaturedFragment() {
    }

    public FeaturedFragment(int pageType, HomeCallback listener) {
        this.pageType = pageType;
        this.listener = listener;
    }

    /**
     * Adds the header only when none exists and removes all headers only when one does, so
     * repeated first pages with the same flag never stack headers.
     */
    private void updateHeader(boolean isBlankLike) {
        if (isBlankLike) {
            if (adapter.hasHeaderLayout()) {
                return;
            }

            View headView = LayoutInflater.from(requireActivity()).inflate(R.layout.home_list_header_layout, null);
            TextView headerTv = headView.findViewById(R.id.home_list_header_tv);
            headerTv.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_8));

            adapter.addHeaderView(headView);
        } else {
            if (!adapter.hasHeaderLayout()) {
                return;
            }
            adapter.removeAllHeaderView();
        }
    }

    /**
     * Asks for camera and record-audio together. The call request is sent only when all requested
     * permissions were granted.
     */
    private void requestPermissionsAndOpen(String toId, boolean needPayVideoCall) {
        XXPermissions.with(this).permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The result can arrive after the fragment has left its activity;
                        // returning here avoids using a fragment that is no longer attached.
                        if (isDetached() || isRemoving() || getActivity() == null) {
                            return;
                        }

                        if (all) {
                            // The trigger scene follows the list: pageType 1 reports VIP_PAGE, and
                            // any other value reports HOME_CHAT_PAGE.
                            TriggerScene triggerScene = pageType == 1 ? TriggerScene.VIP_PAGE : TriggerScene.HOME_CHAT_PAGE;
                            AppRouter.getCallService().sendCallRequest(toId, 3, triggerScene);
                        }
                    }
                });
    }

    /**
     * Returns true when no user info is available or gender is 0, and otherwise returns the vip
     * flag. For example, gender 1 with vip false gives false, so the tap shows the vip dialog
     * instead.
     */
    private boolean canAccessVip() {
        FenvanorUserInfo data = AppRouter.getLoginService().getUserInfo();
        if (data != null) {
            if (data.gender == 0) {
                return true;
            }
            return data.vip;
        } else {
            return true;
        }
    }

    /**
     * Sends page.current and page.size, and adds language and country only when they are
     * non-empty. For example, pageIndex 2 with only a country set sends page.current=2,
     * page.size=20 and country.
     */
    private void loadData(boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("page.current", pageIndex);
        map.put("page.size", pageSize);

        if (!TextUtils.isEmpty(LanguageSettings.getInstance().language)) {
            map.put("language", LanguageSettings.getInstance().language);
        }
        if (!TextUtils.isEmpty(country)) map.put("country", country);

        String api = pageType == 1 ? "/user/anchor/vips" : "/user/anchor/hots";
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(api).
                setParams(map), showLoading, new HttpCallback<HttpData<RecommenListdBean>>() {

            @Override
            public void onSucceed(HttpData<RecommenListdBean> data) {
                // The home callback is notified on success and on failure alike.
                if (listener != null) {
                    listener.onHomeUpdated();
                }

                if (null != adapter) {
                    // Re-enables load more, which refresh turns off while page 1 is pending so
                    // scrolling cannot request a later page of the old list in the meantime.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    if (pageIndex == 1) {
                        if (data.getData().list.size() > 0) {
                            MMKV defaultMMKV = MMKV.defaultMMKV();
                            String userId = LoginInfoManager.getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                // Only a non-empty first page is cached, keyed by user id plus a
                                // suffix per list type; loadCache reads it back under the same
                                // key. Without a user id nothing is cached.
                                defaultMMKV.encode(pageType == 1 ? userId + "home_vip_first_local_data" :
                                        userId + "home_discover_first_local_data", data.getData());
                            }

                            // The header is decided before the list is set, from the
                            // blankLikeCountry flag in the response's extra.
                            applyBlankCountryFlag(data.getExtra());
                            adapter.setList(data.getData().list);

                            // On page 1, ids are recorded but never filtered, since loadedIds is
                            // empty after refresh or on the first load.
                            if (DistinctChecker.isDistinct(data.getExtra())) {
                                for (int i = 0; i < data.getData().list.size(); i++) {
                                    loadedIds.add(data.getData().list.get(i).id);
                                }
                            }
                        } else {
                            // An empty first page clears the list, including any rows shown from
                            // the cache, and shows the emptyView prepared in initData.
                            adapter.setList(null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (data.getData().list.size() > 0) {
                            if (DistinctChecker.isDistinct(data.getExtra())) {
                                // Filtering works on a copy, so the response's list keeps its full
                                // size for the end-of-data check below. For example, 20 items with
                                // 5 already seen adds 15 rows but still counts as a full page.
                                List<RecommendBean> recommendBeans = new ArrayList<>(data.getData().list);
                                Iterator<RecommendBean> iter = recommendBeans.iterator();
                                while (iter.hasNext()) {
                                    RecommendBean bean = iter.next();
                                    if (loadedIds.contains(bean.id)) {
                                        iter.remove();
                                    } else {
                                        loadedIds.add(bean.id);
                                    }
                                }

                                adapter.addData(recommendBeans);
                            } else {
                                adapter.addData(data.getData().list);
                            }
                        }
                    }
                    // A page with fewer than 20 items ends load-more and passes true so the end
                    // view is hidden; a full page lets the next scroll load again.
                    if (data.getData().list.size() < pageSize) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // Incremented even when a later page was empty.
                    pageIndex++;
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onHomeUpdated();
                }
                if (null != adapter) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    // pageIndex is not advanced on failure, so the retry asks for the same page.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * A missing or non-Boolean blankLikeCountry value throws inside the try, is logged, and leaves
     * the header as it was.
     */
    private void applyBlankCountryFlag(Object extra) {
        if (extra instanceof Map) {
            try {
                Map<String, Object> extraMap = (Map<String, Object>) extra;
                if (extraMap.containsKey("blankLikeCountry")) {
                    updateHeader((Boolean) extraMap.get("blankLikeCountry"));
                }
            } catch (Exception e) {
                LogUtils.info(e.toString());
            }
        }
    }

    /**
     * Auto load more fires when scrolling reaches the end of the list. It is not triggered while
     * the list does not fill the screen.
     */
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Shows the cached first page without touching pageIndex, loadedIds or the header, so the next
     * network request still asks for page 1.
     */
    private void loadCache() {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        String userId = LoginInfoManager.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            RecommenListdBean recommendBean = defaultMMKV.decodeParcelable
                    (pageType == 1 ? userId + "home_vip_first_local_data" :
                                    userId + "home_discover_first_local_data"
                            , RecommenListdBean.class);
            if (recommendBean != null) {
                showList(recommendBean.list);
            }
        }
    }

    private void loadNextPage() {
        loadData(false);
    }

    private void showList(List<RecommendBean> list) {
        adapter.setList(list);
    }

    private void showVipDialog() {
        AppRouter.showVipDialogForUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_featured_fragment_layout;
    }

    @Override
    protected void initData() {
        // Registration lasts until onDestroy, which unregisters it.
        EventBus.getDefault().register(this);

        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeaturedAdapter();
        recyclerView.setAdapter(adapter);
        // Called before any data arrives so the empty view is ready when an empty first page comes
        // back.
        initEmptyView(recyclerView);
        initLoadMore();
        loadCache();
    }

    @Override
    protected void bindEvents() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Child taps and item taps are gated the same way on the vip list.
                if (pageType == 1 && !canAccessVip()) {
                    showVipDialog();
                } else {
                    // Reads from the fragment's adapter field, not from the callback parameter
                    // that has the same name.
                    RecommendBean recommendBean = (RecommendBean) FeaturedFragment.this.adapter.getData().get(position);
                    requestPermissionsAndOpen(recommendBean.id, recommendBean.needPay);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (pageType == 1 && !canAccessVip()) {
                    showVipDialog();
                } else {
                    AppRouter.openUserDetailById(((RecommendBean) FeaturedFragment.this.adapter.getData().get(position)).id);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.home_featured_rv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.verbose("onDestroy=========>");

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object data) {
        // Every posted event type reaches this method because the parameter is Object. Only a
        // CountrySelectEventBean or the string Recommend_Refresh triggers a refresh, and events
        // that arrive before initData has built the adapter are ignored.
        if (null == data || isRemoving() || isDetached() || null == adapter) {
            return;
        }

        if (data instanceof CountrySelectEventBean) {
            refresh();
        } else if (data instanceof String) {
            String message = (String) data;
            if (message.equals("Recommend_Refresh")) {
                refresh();
            }
        }
    }

    /**
     * Clears the seen ids and the page position before the request so that page 1 replaces the
     * list. Load more stays disabled until the response or the failure re-enables it.
     */
    public void refresh() {
        loadedIds.clear();
        pageIndex = 1;
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        loadData(false);
    }

    /**
     * Always refreshes, even when the country value is unchanged.
     */
    public void setCountry(String country) {
        this.country = country;
        refresh();
    }
}
