/*
 * Shows a paged feed of moments in a RecyclerView, optionally topped by a horizontal strip of
 * topics, and keeps the loaded rows in step with actions taken here and on other screens. The
 * factory arguments decide which query parameters loadMoments sends. initData shows any first page
 * and topics cached in MMKV, then requests page one; pull-to-refresh and the load-more footer
 * fetch later pages, and they share the page counter and the loadedIds set. Row taps lead to
 * detail, profile, chat, media, like, reward, follow or delete actions, and like, reward and
 * delete results are posted on EventBus. onMsgEvent applies events posted elsewhere to the
 * matching rows, from registration in initData until onDestroy.
 */
package com.fenvanor.moments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.SayHiEventBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.DetailLikePopWindow;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.DistinctChecker;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.moments.act.MomentsAllTopicActivity;
import com.fenvanor.moments.act.MomentsTopicDetailActivity;
import com.fenvanor.moments.adapter.AllTopicBinder;
import com.fenvanor.moments.adapter.MomentsListAdapter;
import com.fenvanor.moments.adapter.TopicBinder;
import com.fenvanor.moments.dialog.MomentsDeleteMomentsDf;
import com.fenvanor.moments.entity.MomentAllTopicEntity;
import com.fenvanor.moments.entity.MomentTopicEntity;
import com.fenvanor.moments.entity.MomentsEventEntity;
import com.fenvanor.moments.entity.MomentsFilterTypeEvent;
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

/**
 * Fragment whose views are looked up in initViews and used by initData and bindEvents, so those
 * fields must be assigned before either runs.
 */
public class MomentsListFragment extends AppFragment {


    private FrameLayout topFrame;
    private RecyclerView momentsRecyclerView;
    /**
     * Its refresh listener runs refreshAll, and both request callbacks in loadMoments call
     * setRefreshing(false) so the spinner stops on success and on failure.
     */
    private VpSwipeRefreshLayout refreshLayout;

    /**
     * 当前页码
     */
    private int page = 1;
    /**
     * 每页条目数量
     */
    private final int pageSize = 10;
    /**
     * Moment ids already shown, used to drop repeats from later pages; ids are recorded only when
     * the response extra passes DistinctChecker, and refreshAll clears the set before reloading
     * page one.
     */
    private final Set<Long> loadedIds = new HashSet<>();

    /**
     * Sent as the userId parameter only when non-empty, so a null or empty value requests moments
     * from every user.
     */
    private String userId;
    /**
     * Passed to MomentsListAdapter when it is built; it is not read anywhere else here.
     */
    private int listType;
    /**
     * Defaults to -1 when absent; only 1 and 2 add a userGender parameter, and a
     * MomentsFilterTypeEvent can change it while the fragment is alive.
     */
    private int filterType;
    /**
     * 0, the default, means no tagId parameter is sent.
     */
    private int topicId;
    /**
     * When true, topics are loaded and shown as a header, and cached topics and the cached first
     * page are shown before the network answers.
     */
    private boolean showTopic;
    private MomentsListAdapter momentsAdapter;
    private BaseBinderAdapter topicAdapter;
    /**
     * Adds fromFollow=1 to the list request and stops newly published moments from being inserted
     * at the top.
     */
    private boolean fromFollow;

    /**
     * Leaves filterType, momentsTopicId and fromFollow unset, so initData falls back to -1, 0 and
     * false.
     */
    public static MomentsListFragment newInstance(String userId, int type, boolean showMomentsTopic) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        bundle.putBoolean("showMomentsTopic", showMomentsTopic);
        MomentsListFragment fragment = new MomentsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance plus a filter; 1 and 2 become userGender 0 and 1, and any other value
     * sends no gender.
     */
    public static MomentsListFragment newInstanceWithFilter(String userId, int type, boolean showMomentsTopic, int filterType) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        bundle.putBoolean("showMomentsTopic", showMomentsTopic);
        bundle.putInt("filterType", filterType);
        MomentsListFragment fragment = new MomentsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds a topic id that loadMoments sends as tagId whenever it is not 0.
     */
    public static MomentsListFragment newInstanceWithTopic(String userId, int type, boolean showMomentsTopic, int filterType, int topicId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        bundle.putBoolean("showMomentsTopic", showMomentsTopic);
        bundle.putInt("filterType", filterType);
        bundle.putInt("momentsTopicId", topicId);
        MomentsListFragment fragment = new MomentsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the fromFollow flag, which changes both the request parameters and how published-moment
     * events are handled.
     */
    public static MomentsListFragment newInstanceFromFollow(String userId, int type, boolean showMomentsTopic, int filterType, boolean fromFollow) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        bundle.putBoolean("showMomentsTopic", showMomentsTopic);
        bundle.putInt("filterType", filterType);
        bundle.putBoolean("fromFollow", fromFollow);
        MomentsListFragment fragment = new MomentsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_fm_list_moments;
    }

    @Override
    protected void initData() {
        // Registration starts event delivery to onMsgEvent and is undone only in onDestroy.
        EventBus.getDefault().register(this);
        // Each getter supplies a default for a missing key, so a fragment built without arguments
        // acts as an unfiltered list with no topics.
        if (getArguments() != null) {
            this.userId = getArguments().getString("userId");
            this.listType = getArguments().getInt("type", 0);
            this.filterType = getArguments().getInt("filterType", -1);
            this.showTopic = getArguments().getBoolean("showMomentsTopic");
            this.topicId = getArguments().getInt("momentsTopicId", 0);
            fromFollow = getArguments().getBoolean("fromFollow");
        }

        // The topic strip holds two item types: topic beans from the server and one
        // MomentAllTopicEntity that showTopics appends after them.
        topicAdapter = new BaseBinderAdapter();
        topicAdapter
                .addItemBinder(MomentTopicEntity.ListBean.class, new TopicBinder())
                .addItemBinder(MomentAllTopicEntity.class, new AllTopicBinder());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        momentsRecyclerView.setLayoutManager(linearLayoutManager);
        initEmptyViewWithState(momentsRecyclerView, R.drawable.no_moments, getString(R.string.common_no_data_hint));

        // The adapter exists only from here on, so setupLoadMore, bindEvents and every request
        // callback depend on this line having run.
        momentsAdapter = new MomentsListAdapter(listType);
        momentsRecyclerView.setAdapter(momentsAdapter);


        initEmptyViewWithState(momentsRecyclerView, R.drawable.no_recommend, null);

        // 加载更多
        setupLoadMore();

        // Cached content is drawn first so the list is not blank while the first request is in
        // flight; loadMoments then replaces it.
        if (showTopic) {
            loadLocalCache();
        }
        // The first load passes true as the flag argument; every later call from refresh or
        // load-more passes false.
        loadMoments(true);
        if (showTopic) {
            // true tells loadTopics to store a non-empty result in MMKV for the next
            // loadLocalCache.
            loadTopics(true);
        }
    }

    @Override
    protected void bindEvents() {
        // 设置点击事件
        momentsAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转动态详情
            MomentsListEntity.ListEntity listBean = (MomentsListEntity.ListEntity) adapter.getData().get(position);
            // Official entries never open the moment detail page; handleOfficial routes them by
            // their URL instead.
            if (listBean.getOfficial() != null) {
                handleOfficial(listBean);
            } else {
                AppRouter.openMomentDetail(listBean.getId());
            }
        });
        // Child clicks go to onItemChildClick, which branches on the id of the tapped view.
        momentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);

        });

        // A pull resets paging and reloads the first page, and the topics as well when showTopic
        // is set.
        refreshLayout.setRefreshListener(() -> refreshAll());
        topicAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The last strip item is the MomentAllTopicEntity added in showTopics, so it opens
                // the full topic list while every earlier item opens its own topic.
                boolean isTopic = baseQuickAdapter.getData().get(i) instanceof MomentTopicEntity.ListBean;
                Object item = baseQuickAdapter.getData().get(i);
                if (isTopic) {
                    MomentTopicEntity.ListBean bean = (MomentTopicEntity.ListBean) item;
                    MomentsTopicDetailActivity.start(requireActivity(), bean.getImage(), bean.getName(), bean.getTotalCount(), bean.getId());
                } else if (item instanceof MomentAllTopicEntity) {
                    MomentsAllTopicActivity.start(requireActivity());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        topFrame = (FrameLayout) findViewById(R.id.moments_top_fl);
        momentsRecyclerView = (RecyclerView) findViewById(R.id.moments_moments_list_rv);
        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.moments_moments_list_refresh);
    }


    /**
     * 加载动态
     */
    private void loadMoments(boolean isFromCache) {
        // Fresh parameters are built on each call, so current userId, topicId, fromFollow and
        // filterType values are picked up every time.
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (topicId != 0) {
            map.put("tagId", topicId);
        }
        if (fromFollow) {
            map.put("fromFollow", 1);
        }
        // filterType==2 时 userGender=1，filterType==1 时 userGender=0，其余不传
        if (filterType == 2) {
            map.put("userGender", 1);
        } else if (filterType == 1) {
            map.put("userGender", 0);
        }
        // page is 1 on the first call and after refreshAll, and each success raises it, so a
        // load-more asks for the page after the last one received.
        map.put("page.current", page);
        map.put("page.size", pageSize);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.MOMENTS_LIST).setParams(map), isFromCache, new HttpCallback<HttpData<MomentsListEntity>>() {
            @Override
            public void onFail(int code, String msg) {
                // A failure leaves page unchanged, so the retry from the load-more footer asks for
                // the same page again.
                refreshLayout.setRefreshing(false);
                momentsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                momentsAdapter.getLoadMoreModule().loadMoreFail(); // 加载失败
                // Only an empty list switches to the empty view; rows already shown, including
                // cached ones, stay visible after a failed request.
                if (momentsAdapter.getData().size() == 0) {
                    momentsAdapter.setList(null);
                    momentsAdapter.notifyDataSetChanged();
                    momentsAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onSucceed(HttpData<MomentsListEntity> data) {
                refreshLayout.setRefreshing(false);
                momentsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 is either the first load or a refresh, so its rows replace the whole
                // list, including rows drawn from the cache.
                if (page == 1) {//下拉刷新
                    // Only a non-empty first page is saved, under the key that loadLocalCache
                    // reads, so an empty answer never overwrites a good cache.
                    if (data.getData().getList().size() > 0) {
                        MMKV.defaultMMKV().encode("moments_first_local_data", data.getData());
                        // 首次刷新，清空各页记录的更新时间
                        momentsAdapter.clearPageTimes();
                        // 记录第一页的更新时间
                        momentsAdapter.setPageUpdateTime(page, System.currentTimeMillis());
                        // If the response is not marked distinct, no ids are recorded and later
                        // pages are added without filtering.
                        if (DistinctChecker.isDistinct(data.getExtra())) {
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                loadedIds.add(data.getData().getList().get(i).getId());
                            }
                        }
                        momentsAdapter.setList(data.getData().getList());
                    } else {
                        // An empty first page clears rows from earlier loads or from the cache and
                        // shows the empty view.
                        momentsAdapter.setList(null);
                        momentsAdapter.setEmptyView(emptyView);
                    }
                } else {//加载更多
                    // An empty later page adds nothing; the size check below then ends loading.
                    if (data.getData().getList().size() > 0) {
                        if (DistinctChecker.isDistinct(data.getExtra())) {
                            // The response list is copied so removing repeats does not change it;
                            // for example, with ids 1 to 10 loaded, a page holding ids 9 to 18
                            // adds 8 rows and records 11 to 18.
                            List<MomentsListEntity.ListEntity> list = new ArrayList<>(data.getData().getList());
                            Iterator<MomentsListEntity.ListEntity> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                MomentsListEntity.ListEntity entity = iterator.next();

                                if (loadedIds.contains(entity.getId())) {
                                    iterator.remove(); // 安全移除
                                } else {
                                    loadedIds.add(entity.getId());
                                }
                            }
                            // 记录当前页的更新时间
                            momentsAdapter.setPageUpdateTime(page, System.currentTimeMillis());
                            momentsAdapter.addData(list);
                        } else {
                            // 记录当前页的更新时间
                            momentsAdapter.setPageUpdateTime(page, System.currentTimeMillis());
                            momentsAdapter.addData(data.getData().getList());
                        }
                    }
                }
                // The test uses the raw response size, before repeats are removed: a page of 10
                // with two repeats still counts as full, while a page of 7 ends loading and hides
                // the end footer.
                if (data.getData().getList().size() < pageSize) {
                    momentsAdapter.getLoadMoreModule().loadMoreEnd(true); // 全部加载完成
                } else {
                    momentsAdapter.getLoadMoreModule().loadMoreComplete(); // 本页加载完成
                }
                // Raised after every success, even an empty page, so later requests move forward;
                // only refreshAll sets it back to 1.
                page++;
            }
        });
    }

    /**
     * 切换点赞状态
     */
    private void toggleLike(long momentId, boolean isDug, int position, MomentsListEntity.ListEntity listBean) {
        // The current like state picks the endpoint: a liked row calls the unlike API and an
        // unliked row calls the like API.
        String urlByLike;
        if (isDug) {
            urlByLike = HttpsConfig.MOMENTS_UNLIKE;
        } else {
            urlByLike = HttpsConfig.MOMENTS_LIKE;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("momentId", momentId);

        // The row is changed only after the server succeeds; a failed call leaves the state and
        // count as they were.
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(urlByLike).setParams(map), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                if (isDug) {
                    listBean.setDug(false);
                    // The count is never lowered below 0 when unliking.
                    if (listBean.getDigCount() > 0) {
                        listBean.setDigCount(listBean.getDigCount() - 1);
                    }
                } else {
                    listBean.setDug(true);
                    listBean.setDigCount(listBean.getDigCount() + 1);
                }

                // onMsgEvent skips MomentsEventEntity while this fragment is resumed, so this post
                // updates other screens and the notify call below updates this row.
                MomentsEventEntity eventEntity = new MomentsEventEntity();
                eventEntity.setType(MomentsEventEntity.TYPE_LIKE);
                eventEntity.setMomentsId(momentId);
                eventEntity.setCount(listBean.getDigCount());
                eventEntity.setLike(!isDug);
                EventBus.getDefault().post(eventEntity);

                // position is an index into the data list, so header rows are added to it before
                // the adapter is notified.
                momentsAdapter.notifyItemChanged(toAdapterPosition(position), isDug ? "unLike" : "like");
            }
        });
    }

    private void loadTopics(boolean isLocalCache) {
        Map<String, Object> map = new HashMap<>();
        // Always the first page of at most 6 topics; loadTopics does no paging.
        map.put("page.current", 1);
        map.put("page.size", 6);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.MOMENTS_TOPIC_LIST).setParams(map), false, new HttpCallback<HttpData<MomentTopicEntity>>() {
            @Override
            public void onSucceed(HttpData<MomentTopicEntity> data) {
                // A null or empty answer leaves the header as it was, whether it came from the
                // cache or an earlier load.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    if (data.getData().getList().size() > 0) {
                        if (isLocalCache) {
                            MMKV.defaultMMKV().encode("moments_topic_local_data", data.getData());
                        }
                        // isSet is true only while the list has no header, so the strip's
                        // RecyclerView is wired and added once, and later calls only replace its
                        // items.
                        showTopics(data.getData().getList(), !momentsAdapter.hasHeaderLayout());
                    }
                }
            }
        });
    }


    /**
     * 配置动态列表的加载更多
     */

    private void setupLoadMore() {
        // 设置加载更多监听器
        momentsAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // The next page is requested when the user scrolls to the end, through loadNextPage.
        momentsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page too short to fill the screen does not trigger a load-more by itself.
        momentsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    /**
     * Used only for the cached first page; load-more is turned off so these rows cannot start a
     * page-2 request before the network's first page arrives and loadMoments turns it back on.
     */
    private void showMoments(List<MomentsListEntity.ListEntity> listBeans) {
        momentsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // 清空缓存，重新设置第一页的更新时间
        momentsAdapter.clearPageTimes();
        // page is still 1 when the cache is shown, so this records the time of page 1.
        momentsAdapter.setPageUpdateTime(page, System.currentTimeMillis());
        momentsAdapter.setList(listBeans);
        momentsAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void showTopics(List<MomentTopicEntity.ListBean> listBeans, boolean isSet) {
        // A new header view is inflated on every call, but it is wired and added only when isSet
        // is true.
        final View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.moments_topic_header_layout, null);
        if (isSet) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            RecyclerView rvTopic = inflate.findViewById(R.id.moments_topic_header_rv);
            rvTopic.setLayoutManager(linearLayoutManager);
            rvTopic.setAdapter(topicAdapter);
        }

        // The topics replace the old items, then one all-topics entry is appended; 6 topics give 7
        // items.
        topicAdapter.setList(listBeans);
        List<MomentAllTopicEntity> otherList = new ArrayList<>();
        otherList.add(new MomentAllTopicEntity());
        topicAdapter.addData(otherList);
        if (isSet) {
            // Checked again so a header added between the caller's check and this point is not
            // added twice.
            if (!momentsAdapter.hasHeaderLayout()) {
                momentsAdapter.addHeaderView(inflate);
            }
        }
    }

    private void refreshAll() {
        // Paging restarts at 1 so the answer goes down the replace-all path in loadMoments.
        page = 1;
        //关闭加载更多
        momentsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // Cleared so ids from the replaced list do not filter out rows of the new pages.
        loadedIds.clear();
        loadMoments(false);
        if (showTopic) {
            loadTopics(false);
        }
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // No page change here: the previous successful load already moved page forward.
        loadMoments(false);
    }

    private void loadLocalCache() {
        MMKV mmkv = MMKV.defaultMMKV();
        // These keys are written by loadTopics with caching on and by loadMoments on a non-empty
        // first page.
        MomentTopicEntity topicBean = mmkv.decodeParcelable("moments_topic_local_data", MomentTopicEntity.class);
        if (topicBean != null) {
            LogUtils.info(topicBean.toString());
            // true makes showTopics add the header, since the list has none at this point.
            showTopics(topicBean.getList(), true);
        }
        MomentsListEntity listBean = mmkv.decodeParcelable("moments_first_local_data", MomentsListEntity.class);
        if (listBean != null) {
            LogUtils.info(listBean.toString());
            // Cached rows are shown with load-more off; the network's first page later replaces
            // them.
            showMoments(listBean.getList());
        }
    }

    /**
     * Turns a data index into an adapter position by adding the header count; with one header,
     * data index 3 becomes position 4.
     */
    private int toAdapterPosition(int position) {
        return momentsAdapter.getHeaderLayoutCount() + position;
    }

    @Override
    public void onClick(@NonNull View v) {

    }

    /**
     * Takes every posted type as Object on the main thread and branches on instanceof, so unknown
     * types fall through with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object eventBean) {
        LogUtils.printXml("onMsgEvent");
        //判断事件类型
        if (eventBean == null) return;
        if (eventBean instanceof MomentsEventEntity) {
            // While resumed, this fragment already changed its own rows in toggleLike,
            // rewardMoment or confirmDelete, so moment events are applied only when it is not in
            // front.
            if (isResumed()) return;
            MomentsEventEntity momentsEventEntity = (MomentsEventEntity) eventBean;
            List<MomentsListEntity.ListEntity> data = momentsAdapter.getData();

            if (momentsEventEntity.getType() == MomentsEventEntity.TYPE_LIKE) {
                for (int i = 0; i < data.size(); i++) {
                    // Each row with a matching id takes the count and state carried by the event.
                    if (data.get(i).getId() == momentsEventEntity.getMomentsId()) {
                        data.get(i).setDigCount(momentsEventEntity.getCount());
                        data.get(i).setDug(momentsEventEntity.isLike());
                        momentsAdapter.notifyItemChanged(toAdapterPosition(i));
                    }
                }
            } else if (momentsEventEntity.getType() == MomentsEventEntity.TYPE_DELETE) {
                // Rows whose id matches the deleted moment are removed from the list.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() == momentsEventEntity.getMomentsId()) {
                        momentsAdapter.removeAt(i);
                    }

                }
            } else if (momentsEventEntity.getType() == MomentsEventEntity.TYPE_REWARD) {
                // For reward events the event count is the new donate amount, as set in
                // rewardMoment.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() == momentsEventEntity.getMomentsId()) {
                        data.get(i).setDonateAmount(momentsEventEntity.getCount());
                        data.get(i).setDonated(true);
                        momentsAdapter.notifyItemChanged(toAdapterPosition(i));
                    }
                }
            }
        } else if (eventBean instanceof SayHiEventBean) {
            SayHiEventBean sayHiEventBean = (SayHiEventBean) eventBean;
            // After a successful greeting, rows by that user stop counting as a first chat, so the
            // say-hi button opens chat directly next time.
            if (sayHiEventBean.isSuccess()) {
                String userId = sayHiEventBean.getUserId();
                List<MomentsListEntity.ListEntity> data = momentsAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(data.get(i).getUserId(), userId)) {
                        data.get(i).setFirstChat(false);
                        momentsAdapter.notifyItemChanged(toAdapterPosition(i), "sayHi");
                    }

                }
            }
        } else if (eventBean instanceof RefreshLikeEvent) {
            RefreshLikeEvent refreshLikeEvent = (RefreshLikeEvent) eventBean;
            List<MomentsListEntity.ListEntity> data = momentsAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Follow state is applied to every row by that user; this branch runs even while
                // resumed, so the follow from followUser shows up here.
                if (TextUtils.equals(data.get(i).getUserId(), refreshLikeEvent.getFollowedUserId())) {
                    data.get(i).setFollowed(refreshLikeEvent.isLike());
                    momentsAdapter.notifyItemChanged(toAdapterPosition(i), "isFollowed");
                }
            }
        } else if (eventBean instanceof MomentsListEntity.ListEntity && !fromFollow) {
            //发布成功，刷新添加
            MomentsListEntity.ListEntity listBean = (MomentsListEntity.ListEntity) eventBean;
            momentsAdapter.addData(0, listBean);
            momentsRecyclerView.scrollToPosition(0);
        } else if (eventBean instanceof BlackListRefresh) {
            BlackListRefresh blackListRefresh = (BlackListRefresh) eventBean;
            LogUtils.printXml("event.userID==" + blackListRefresh.userID + "------------event.isAddBlackList==" + blackListRefresh.isAddBlackList);
            if (blackListRefresh.isAddBlackList) {
                List<MomentsListEntity.ListEntity> data = momentsAdapter.getData();
                // Walking backwards keeps indices still to be visited valid when removeAt shifts
                // later rows.
                for (int i = data.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(data.get(i).getUserId(), blackListRefresh.userID)) {
                        momentsAdapter.removeAt(i);
                    }
                }
                // Blocking the author of every shown row leaves the list empty, so the empty view
                // is put back.
                showEmptyIfNeeded();
            }
        } else if (eventBean instanceof MomentsFilterTypeEvent) {
            // 处理筛选类型变化事件
            if (!isDetached() && !isRemoving()) {
                int i = ((MomentsFilterTypeEvent) eventBean).filterType;
                // The list reloads only when the filter really changes; the new filterType is read
                // by the next loadMoments call.
                if (this.filterType != i) {
                    this.filterType = i;
                    if (momentsAdapter != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    /**
     * 清理资源，防止内存泄漏
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event delivery started in initData.
        EventBus.getDefault().unregister(this);
        SayHiManager.initLog();
    }

    /**
     * position is a data index here, as the getData lookup shows; toAdapterPosition is needed only
     * when notifying the adapter.
     */
    private void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MomentsListEntity.ListEntity listBean = (MomentsListEntity.ListEntity) adapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.moments_item_list_avatar_iv || id == R.id.moments_item_list_name_tv) {
            // Official entries open their target through handleOfficial instead of a user profile.
            if (listBean.getOfficial() == null) {
                AppRouter.openUserDetailById(listBean.getUserId());
            } else {
                handleOfficial(listBean);
            }
        } else if (view.getId() == R.id.moments_item_list_say_hi_iv) {
            // The first contact goes through SayHiManager with the row position and the author's
            // pay flag; a later SayHiEventBean clears isFirstChat for that user.
            if (listBean.isFirstChat()) {
                SayHiManager.sayHi(listBean.getUserId(), position, listBean.getUser().isNeedPay());
            } else {
                AppRouter.openP2PChat(listBean.getUserId());
                // Reported only when chat opens directly, not when the first greeting is sent.
                reportPageSource();
            }
        } else if (id == R.id.moments_item_list_star_iv) {
            // Passing false sends status 1 and posts a followed state of true.
            followUser(false, listBean.getUserId());
        } else if (id == R.id.moments_item_list_more_iv) {
            // Moments the user can delete show the delete dialog, and all others show the like
            // popup.
            if (listBean.isCanDelete()) {
                confirmDelete(listBean.getId(), position);
            } else {
                showLikePopup(listBean.getUserId(), listBean.getId());
            }
        } else if (id == R.id.moments_item_list_like_tv) {

            toggleLike(listBean.getId(), listBean.isDug(), position, listBean);
        } else if (id == R.id.moments_item_list_one_picture_iv) {
            // An official entry with a URL opens its target instead of the image browser; the same
            // rule holds for the topic and video views below.
            if (listBean.getOfficial() != null && !TextUtils.isEmpty(listBean.getOfficial().getUrl())) {
                handleOfficial(listBean);
                return;
            }
            // The browser always opens at the first image of the row.
            int targetIndex = 0;
            AppRouter.openMediaBrowser(listBean.getUserId(), targetIndex, momentsAdapter.getImageList(position));
        } else if (id == R.id.moments_item_list_topic_tv) {
            if (listBean.getOfficial() != null && !TextUtils.isEmpty(listBean.getOfficial().getUrl())) {
                handleOfficial(listBean);
                return;
            }
            MomentsTopicDetailActivity.start(requireActivity(), listBean.getTag().getImage(), listBean.getTag().getName(), 0, listBean.getTag().getId());
        } else if (id == R.id.moments_item_list_video_fl) {
            if (listBean.getOfficial() != null && !TextUtils.isEmpty(listBean.getOfficial().getUrl())) {
                handleOfficial(listBean);
                return;
            }
            VideoInfoBean videoInfoBean = new VideoInfoBean();
            videoInfoBean.setUrl(listBean.getVideos().getVideo());
            videoInfoBean.setCoverUrl(listBean.getVideos().getVideoCover());
            videoInfoBean.setWidth(listBean.getVideos().getW());
            videoInfoBean.setHeight(listBean.getVideos().getH());
            ArrayList<VideoInfoBean> list = new ArrayList<>();
            list.add(videoInfoBean);
            AppRouter.openVideoBrowser(true, list);
        } else if (id == R.id.moments_item_list_reward_tv) {
            // Tapping reward on one's own moment does nothing.
            if (TextUtils.equals(LoginInfoManager.getUserId(), listBean.getUser().getId())) {
                return;
            }
            rewardMoment(listBean.getId(), position, listBean);
        }
    }

    /**
     * After the server succeeds, the row is marked donated and its amount raised by 1, then the
     * new amount is posted so other screens can match it.
     */
    private void rewardMoment(long momentId, int position, MomentsListEntity.ListEntity listBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("momentId", momentId);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.MOMENTS_REWARD).setParams(map), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                listBean.setDonated(true);
                listBean.setDonateAmount(listBean.getDonateAmount() + 1);
                MomentsEventEntity eventEntity = new MomentsEventEntity();
                eventEntity.setType(MomentsEventEntity.TYPE_REWARD);
                eventEntity.setMomentsId(momentId);
                eventEntity.setCount(listBean.getDonateAmount());
                EventBus.getDefault().post(eventEntity);

                // The payload passed to the adapter is the string reward, at the header-adjusted
                // position.
                momentsAdapter.notifyItemChanged(toAdapterPosition(position), "reward");
            }
        });
    }


    // 关注用户
    private void followUser(boolean status, String targetUserId) {
        // status false gives status 1 in the request and true in RefreshLikeEvent, and true gives
        // 0 and false; source is always 2.
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", String.valueOf(targetUserId));
        params.put("status", !status ? 1 : 0);
        params.put("source", 2);
        HttpDispatcher.requestByKeyGroup(
                this,
                RequestBuilder.ofApi("/user/follow/collect").setParams(params),
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        //通知其他页面数据有变化
                        EventBus.getDefault().post(new RefreshLikeEvent(!status, String.valueOf(targetUserId)));
                        EventBus.getDefault().post(new UserInfoRefresh());
                    }
                }
        );
    }

    /**
     * Called when the say-hi button opens a chat with an existing contact.
     */
    private void reportPageSource() {
        String pageName = "";
        if (showTopic) {
            pageName = "";
        } else {
            pageName = "";
        }
        LogUtils.verbose("reportEvent pageSource=" + pageName);
        TrackingHelper.trackEnterDialogPage(pageName);
    }

    private void showLikePopup(String userId, long momentId) {
        DetailLikePopWindow detailLikePopWindow = new DetailLikePopWindow(getContext(), userId, momentId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shared by the blacklist and delete paths; it resets the data and puts back the empty view
     * only when no rows remain.
     */
    private void showEmptyIfNeeded() {
        if (momentsAdapter.getData().size() == 0) {
            momentsAdapter.setList(null);
            momentsAdapter.setEmptyView(emptyView);
        }
    }

    private void confirmDelete(long momentId, int position) {
        // The dialog carries the moment id and calls onDeleted only after a deletion it reports.
        MomentsDeleteMomentsDf df = new MomentsDeleteMomentsDf(momentId);
        df.setOnDeleteListener(new MomentsDeleteMomentsDf.OnDeleteListener() {
            @Override
            public void onDeleted(long momentId) {
                // 从列表中删除
                List<MomentsListEntity.ListEntity> data = momentsAdapter.getData();
                // Only the first row with that id is removed, found by id instead of the tapped
                // position.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() == momentId) {
                        momentsAdapter.removeAt(i);
                        break;
                    }
                }
                // 检查是否变为空
                showEmptyIfNeeded();

                // Other screens drop the moment; this fragment ignores the event while resumed,
                // since its row is already gone.
                MomentsEventEntity eventEntity = new MomentsEventEntity();
                eventEntity.setType(MomentsEventEntity.TYPE_DELETE);
                eventEntity.setMomentsId(momentId);
                EventBus.getDefault().post(eventEntity);
            }
        });
        df.show(getChildFragmentManager(), "MomentsDeleteMomentsDf");
    }

    /**
     * Expects getOfficial() to be non-null, which every caller checks first.
     */
    private void handleOfficial(MomentsListEntity.ListEntity listBean) {
        String url = listBean.getOfficial().getUrl();
        // An http or https URL opens in the web view; anything else is read as a marker string.
        if (URLUtil.isNetworkUrl(url)) {
            AppRouter.openWebView(url);
        } else {
            // The topic marker opens the row's tag when it has one and the full topic list when it
            // does not; the recharge marker opens the recharge screen, and any other value does
            // nothing.
            if (TextUtils.equals(url, "OFFICIAL_MOMENTS_TOPIC_DETAIL")) {
                if (listBean.getTag() != null) {
                    MomentsTopicDetailActivity.start(requireActivity(), listBean.getTag().getImage(), listBean.getTag().getName(), 0, listBean.getTag().getId());
                } else {
                    MomentsAllTopicActivity.start(requireActivity());
                }

            } else if (TextUtils.equals(url, "OFFICIAL_MOMENTS_RECHARGE")) {
                AppRouter.openRechargeDefault();
            }
        }
    }
}
