/*
 * Shows a paged list of users from the server in a RecyclerView, with a header giving the total
 * count and a chat icon on each row that likes or unlikes that user. initViews finds the list and
 * registers on EventBus, initData builds the adapter and requests page 1, and each load-more
 * request fetches the next page through the shared page counter. A like change is sent to the
 * server, and only on success is a RefreshLikeEvent posted; this fragment receives that event too
 * and updates the matching row's status.
 */
package com.fenvanor.like;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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

public class MeLikeFragment extends AppFragment {



    private RecyclerView recyclerView;
    private LikeMeAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * failed page is asked for again on the next load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Count from the last successful response; it stays 0 until then, which is what the header
     * first shows.
     */
    private int total;
    private TextView headerTextView;

    public MeLikeFragment() {
    }

    /**
     * Inflates the header once and fills it from total; it does nothing before initData creates
     * the adapter or when a header is already set, so a second call never stacks a second header.
     */
    private void updateHeaderView() {
        if (adapter == null || adapter.hasHeaderLayout()) {
            return;
        }
        View headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.chat_layout_like_me_header, null);
        headerTextView = headerView.findViewById(R.id.layout_like_me_header_tv);
        headerTextView.setText(getString(R.string.chat_like_me_numb, total));
        adapter.setHeaderView(headerView);
    }

    /**
     * Requests page number page with pageSize items: page 1 replaces the list, or shows the empty
     * view when nothing comes back, and later pages are appended.
     */
    private void loadLikeList(boolean isShowDialog) {
        if (adapter == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        params.put("page.size", pageSize);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.D).setParams(params), isShowDialog, new HttpCallback<HttpData<LikeMeBean>>() {
            @Override
            public void onSucceed(HttpData<LikeMeBean> result) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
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
                // A short page means there are no more rows: with pageSize 10, 7 items ends
                // load-more, while 10 items keeps it open and the next call asks for page 2.
                if (result.getData().getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                updateTotal(result.getData().getTotal());
                page++;
            }

            @Override
            public void onFail(int code,String message) {
                // Marks the load as failed but leaves page unchanged, so the user's retry asks for
                // the same page.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });

    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadLikeList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, a first page that does not fill the screen does not trigger a second
        // request on its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadLikeList() {
        loadLikeList(false);
    }

    /**
     * Stores the count and updates the header text, inflating the header first if none exists yet;
     * before initData it only stores the value, because updateHeaderView returns while the adapter
     * is null.
     */
    public void updateTotal(int total) {
        this.total = total;
        if (adapter == null || !adapter.hasHeaderLayout()) {
            updateHeaderView();
        } else {
            headerTextView.setText(getString(R.string.chat_like_me_numb, this.total));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_like_me;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new LikeMeAdapter(true);
        recyclerView.setAdapter(adapter);
        setupLoadMore();
        initEmptyView(recyclerView);
        // The request is asynchronous, so the header added next first shows the default total of 0
        // and is corrected by updateTotal when page 1 arrives.
        loadLikeList(true);
        updateHeaderView();
    }

    /**
     * Receives events posted by updateFollowStatus and by any other poster; it runs on the main
     * thread because it edits adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLikeStateInfo(RefreshLikeEvent event) {
        if (TextUtils.isEmpty(event.followedUserId)) {
            return;
        }
        if (adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        // Only the first row whose followed user matches is changed: liking moves status 0 to 1
        // and 2 to 3, unliking moves 3 to 2 and 1 to 0, and any other status is kept, though the
        // row is still redrawn.
        for (int i = 0; i < adapter.getData().size(); i++) {
            LikeMeBean.ListEntity listEntity = adapter.getData().get(i);
            if (listEntity.getFollowed() != null) {
                if (TextUtils.equals(event.followedUserId, listEntity.getFollowed().getId())) {
                    if (event.isLike && listEntity.getTabStatus() == 2) {
                        listEntity.setTabStatus(3);
                    } else if (event.isLike && listEntity.getTabStatus() == 0) {
                        listEntity.setTabStatus(1);
                    } else if (event.isLike == false && listEntity.getTabStatus() == 3) {
                        listEntity.setTabStatus(2);
                    } else if (event.isLike == false && listEntity.getTabStatus() == 1) {
                        listEntity.setTabStatus(0);
                    }
                    adapter.setData(i, listEntity);
                    break;
                }
            }
        }
    }

    /**
     * Sends the new state as status 1 or 0; the list is not edited here, only through the events
     * posted after a successful response, which also reach other subscribers.
     */
    private void updateFollowStatus(boolean isLike, String followedUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", followedUserId);
        params.put("status", isLike ? 1 : 0);
        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi("/user/follow/collect").setParams(params), new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                if (result.isRequestSucceed()) {
                    // Skips posting while the adapter has not been created.
                    if (adapter == null) {
                        return;
                    }
                    EventBus.getDefault().post(new RefreshLikeEvent(isLike, followedUserId));
                    EventBus.getDefault().post(new UserInfoRefresh());
                }
            }
        });
    }

    @Override
    protected void bindEvents() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Uses the adapter passed to the listener, so the entity must be cast from its
                // untyped data list.
                AppRouter.openUserDetailById(((LikeMeBean.ListEntity) adapter.getData().get(position)).getFollowed().getId());
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the chat icon reacts; unliking first goes through a cancel dialog from the
                // host activity, which must be a LikeMeActivity or the cast fails.
                if (view.getId() == R.id.chat_me_like_item_chat_iv) {
                    // The outer field is named explicitly because the listener parameter shadows
                    // it; its typed list needs no cast.
                    LikeMeBean.ListEntity item = MeLikeFragment.this.adapter.getData().get(position);
                    // statuses 0 and 2 are not yet liked, 1 and 3 are already liked
                    if (item.getTabStatus() == 2 || item.getTabStatus() == 0) {
                        updateFollowStatus(true, item.getFollowed().getId());
                    } else if (item.getTabStatus() == 3 || item.getTabStatus() == 1) {
                        ((LikeMeActivity) requireActivity()).showCancelDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only when the dialog's confirm button is clicked, using the
                                // item captured when the icon was tapped.
                                updateFollowStatus(false, item.getFollowed().getId());
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroyView, so a re-created view registers again
        // without a duplicate subscription.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.chat_like_me_fragment_rv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
