/*
 * Lists, page by page, the users who follow the current user, with a header that shows the
 * server's total. It lets the user like a follower back, or cancel a like after a confirmation
 * dialog. initData sets up the adapter, header and load-more, then requests page 1. Scrolling to
 * the end requests the next page, and refresh restarts from page 1. requestSeq drops responses
 * from requests made before the last refresh. A successful like or cancel posts a
 * RefreshLikeEvent, which this fragment also receives to update the item's tabStatus.
 */
package com.fenvanor.like;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.chat.R;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.like.adapter.LikeMeAdapter;
import com.fenvanor.like.bean.LikeMeBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢我的
 */
public class LikeMeFragment extends AppFragment {

    private RecyclerView recyclerView;

    private LikeMeAdapter adapter;

    private TextView headerText;

    /**
     * Total from the latest accepted response, shown in the header.
     */
    private int total;

    /**
     * Next page to request, counted from 1. It rises after each accepted response and goes back to
     * 1 in refresh.
     */
    private int page = 1;
    /**
     * Copied into each request. refresh increments it, so onSucceed can tell that a response
     * belongs to an earlier request.
     */
    private int requestSeq;

    private int pageSize = 10;

    private boolean isVisitor;

    /**
     * Used when the system re-creates the fragment; isVisitor then comes back through
     * initArguments.
     */
    public LikeMeFragment() {}

    public LikeMeFragment(boolean isVisitor) {
        this.isVisitor = isVisitor;
        // Kept in the arguments, so a fragment the system re-creates keeps the same mode.
        Bundle args = new Bundle();
        args.putBoolean("is_visitor", isVisitor);
        setArguments(args);
    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
        // Falls back to the field's current value when the key is missing.
        isVisitor = bundle.getBoolean("is_visitor", isVisitor);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_like_me;
    }

    @Override
    protected void initViews() {
        //注册
        EventBus.getDefault().register(this);
        // Registered per view and unregistered in onDestroyView, so events stop once the view is
        // gone.
        recyclerView = (RecyclerView) findViewById(R.id.chat_like_me_fragment_rv);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new LikeMeAdapter(isVisitor);
        recyclerView.setAdapter(adapter);
        initEmptyView(recyclerView);
        setupLoadMore();
        // Added before the first request, so the header shows a total of 0 until a response
        // arrives.
        addHeader();
        // Only this first load passes true for the cache flag; load-more and refresh pass false.
        loadData(true);
    }

    /**
     * 刷新头信息
     * */
    public void updateTotal(int total) {
        this.total = total;
        // An existing header only gets new text. Otherwise addHeader builds one with the new
        // total, and does nothing while the adapter is null.
        if (adapter != null && adapter.hasHeaderLayout()) {
            headerText.setText(getString(R.string.chat_me_like_numb, this.total));
        } else {
            addHeader();
        }
    }

    /*
     * 添加头布局
     * */
    private void addHeader() {
        if (adapter == null || adapter.hasHeaderLayout()) {
            return;
        }
        // Inflated without a parent because the adapter hosts it. headerText is kept so
        // updateTotal can change the text later.
        View headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.chat_layout_like_me_header, null);
        headerText = headerView.findViewById(R.id.layout_like_me_header_tv);
        headerText.setText(getString(R.string.chat_me_like_numb, this.total));
        adapter.setHeaderView(headerView);
    }

    /*
     * 刷新item 状态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLikeStateInfo(RefreshLikeEvent event) {
        // Stops when there is no user id, no adapter yet, or no loaded items.
        if (TextUtils.isEmpty(event.followedUserId) || adapter == null  || adapter.getData().isEmpty()) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            LikeMeBean.ListEntity data = adapter.getData().get(i);
            if (data.getFollowed() == null) continue;
            if (TextUtils.equals(event.followedUserId, data.getFollowed().getId())) {
                // A like moves tabStatus 2 to 3 and 0 to 1. A cancel moves 3 to 2 and 1 to 0.
                // Other values stay. For example, an item at 2 becomes 3 after a like, and its
                // button then leads to the cancel dialog.
                if (event.isLike && data.getTabStatus() == 2) {
                    data.setTabStatus(3);
                } else if(event.isLike && data.getTabStatus() == 0) {
                    data.setTabStatus(1);
                }

                if (!event.isLike && data.getTabStatus() == 3) {
                    data.setTabStatus(2);
                } else if(!event.isLike && data.getTabStatus() == 1) {
                    data.setTabStatus(0);
                }
                // Only the first item matching the id is updated before the loop stops.
                adapter.setData(i, data);
                break;
            }
        }
    }

    /**
     * 加载数据
     * @param cache
     */
    private void loadData(boolean cache) {
        // The adapter exists only after initData, so earlier calls do nothing.
        if (null == adapter) return;
        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        params.put("page.size", pageSize);
        // Captured now and compared when the response arrives.
        final int seq = requestSeq;
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.followFansListPath)
                .setParams(params), cache, new HttpCallback<HttpData<LikeMeBean>>() {

            @Override
            public void onFail(int error, String hint) {
                // page is not advanced on failure, so a retry from the load-more footer asks for
                // the same page again.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSucceed(HttpData<LikeMeBean> result) {
                // Example: a page-2 request is in flight when refresh moves requestSeq from 0 to
                // 1. The late response carries 0, so it is ignored and neither appends rows nor
                // advances page.
                if (seq != requestSeq) return;
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces the list. An empty page 1 clears it and shows the empty view.
                // Later pages only append.
                if (page == 1) {
                    if (result.getData().getList().size() > 0) {
                        adapter.setList(result.getData().getList());
                    } else {
                        adapter.setList(null);
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    if (result.getData().getList().size() > 0) {
                        adapter.addData(result.getData().getList());
                    }
                }
                // With pageSize 10, a 7-item page ends load-more. A full 10-item page allows
                // another request, even if that next page turns out empty.
                if (result.getData().getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                updateTotal(result.getData().getTotal());
                // Advanced after every accepted response, including an empty one.
                page++;
            }
        });
    }

    /**
     * 初始化加载更多
     */
    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /*
     * 加载换一批下的数据
     * */
    private void loadNextPage() {
        loadData(false);
    }

    /**
     * 设置点击事件
     */
    @Override
    protected void bindEvents() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the item through the listener's adapter parameter and opens that followed
                // user's detail page.
                AppRouter.openUserDetailById(((LikeMeBean.ListEntity) adapter.getData().get(position)).getFollowed().getId());
            }
        });

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.chat_me_like_item_chat_iv) {
                    // Reads from the fragment's own adapter field, not the listener parameter of
                    // the same name.
                    LikeMeBean.ListEntity entity = (LikeMeBean.ListEntity) LikeMeFragment.this.adapter.getData().get(position);
                    // Status 2 likes at once. Status 3 asks for confirmation first, which requires
                    // the host activity to be LikeMeActivity. Other statuses do nothing.
                    if (entity.getTabStatus() == 2) {
                        toggleFollow(true,entity.getFollowed().getId());
                    } else if (entity.getTabStatus() == 3){
                        ((LikeMeActivity)requireActivity()).showCancelDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toggleFollow(false, entity.getFollowed().getId());
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * //喜欢/取消喜欢
     */
    private void toggleFollow(boolean isFollow,String followedUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", followedUserId);
        // 1 requests a like and 0 a cancel.
        params.put("status",isFollow ? 1:0);

        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi("/user/follow/collect")
                .setParams(params), new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                // The item is not changed here. The RefreshLikeEvent reaches changeLikeStateInfo
                // in this fragment and in any other subscriber, which updates the row's tabStatus.
                if (!result.isRequestSucceed() || adapter == null) return;
                EventBus.getDefault().post(new RefreshLikeEvent(isFollow, followedUserId));
                EventBus.getDefault().post(new UserInfoRefresh());
            }
        });
    }

    /*
     * 刷新
     * */
    public void refresh() {
        this.isVisitor = true;
        // Bumping the sequence before resetting page makes any in-flight response stale, so it
        // cannot append to or advance the restarted list.
        requestSeq++;
        page = 1;
        if (adapter != null) {
            adapter.setEditMode(true);
            loadData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews. Without it the bus keeps calling into a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
    }
}
