/*
 * Shows a paged list of visitors in a RecyclerView, fetching 20 per page and appending each page
 * as the user scrolls to the end. initViews finds the list, initData builds the adapter and
 * requests page 1, and load-more requests reuse the same page counter. refreshVisitors restarts
 * from page 1 and bumps requestSeq, so successful responses to requests sent before the refresh
 * are ignored. Tapping a row opens the visitor's profile, or a VIP dialog when the visitor is
 * anonymous.
 */
package com.fenvanor.like;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.like.adapter.VisitorAdapter;
import com.fenvanor.like.bean.VisitorBean;

import java.util.HashMap;
import java.util.Map;

public class VisitorFragment extends AppFragment {

    private boolean isRefreshing;

    private RecyclerView recyclerView;
    private VisitorAdapter adapter;
    /**
     * Next page to request; it advances only on a successful response, so a failed page is asked
     * for again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Generation counter for loads; each request captures it, and its success handler drops the
     * result if a refresh has changed it since.
     */
    private int requestSeq;

    public VisitorFragment() {
    }

    public VisitorFragment(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        // Kept in the arguments, so a fragment the system re-creates keeps the same flag.
        Bundle args = new Bundle();
        args.putBoolean("is_refreshing", isRefreshing);
        setArguments(args);
    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
        // Falls back to the value already in the field when the bundle lacks the key.
        isRefreshing = bundle.getBoolean("is_refreshing", isRefreshing);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_visitor;
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VisitorAdapter();
        recyclerView.setAdapter(adapter);
        initEmptyView(recyclerView);
        setupLoadMore();
        loadVisitors(true);
    }

    private void loadVisitors(boolean isShowDialog) {
        if (adapter == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        params.put("page.size", pageSize);
        // Captured before sending: if refreshVisitors runs while this request is in flight, seq no
        // longer matches and the stale page is not merged over the refreshed list.
        final int seq = requestSeq;
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.B).setParams(params), isShowDialog, new HttpCallback<HttpData<VisitorBean>>() {

            @Override
            public void onSucceed(HttpData<VisitorBean> result) {
                if (seq != requestSeq) return;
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
                // Fewer than 20 items ends load-more; exactly 20 keeps it open, and the next load
                // asks for the following page.
                if (result.getData().getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                page++;
            }

            @Override
            public void onFail(int code,String message) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
                // When a load fails and no rows exist yet, the empty view is shown instead of a
                // blank list.
                if (adapter.getData().size() == 0) {
                    adapter.setList(null);
                    adapter.setEmptyView(emptyView);
                }
            }
        });
    }

    private void reloadVisitors() {
        loadVisitors(false);
    }

    @Override
    protected void bindEvents() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Anonymous visitors get a VIP dialog instead of a profile.
                if (VisitorFragment.this.adapter.getData().get(position).isIsAnonymous()) {
                    AppRouter.showVipDialog();
                } else {
                    AppRouter.openUserDetailById(((VisitorBean.ListEntity) adapter.getData().get(position)).getUser().getId());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.chat_like_me_visitor_rv);
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadVisitors();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Keeps load-more from firing on its own when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Resetting to page 1 makes the response replace the whole list instead of appending; before
     * initData the counters still change, but loadVisitors returns because the adapter is null.
     */
    public void refreshVisitors() {
        isRefreshing = true;
        requestSeq++;
        page = 1;
        loadVisitors(false);
    }
}
