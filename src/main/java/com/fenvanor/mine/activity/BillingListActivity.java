/*
 * Shows a paged list of billing records with pull-to-refresh and load-more on scroll. The injected
 * billType picks the endpoint that loadBillingList calls: 1 calls getBillingList and any other
 * value calls getBillingDetails. Both requests report to onListLoaded or onLoadFailed. The page
 * counter is the shared state: it starts at 1, moves forward only after a non-empty successful
 * page, and goes back to 1 on pull-to-refresh. onPostCreate binds the views and builds the adapter
 * before the first load in onFirstResume, and the refresh listener is attached later, in
 * onResumeDelayed.
 */
package com.fenvanor.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.BillingAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.BillingBean;

import java.util.ArrayList;

/**
 * 账单列表
 */
@Route(path = "/mine/RechargeRecordForm")
public class BillingListActivity extends AppActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BillingAdapter adapter;

    /**
     * A 1-based page index sent with each request; page 1 replaces the adapter's rows and higher
     * pages append to them.
     */
    private int page = 1;
    /**
     * Set by ARouter.inject in onPostCreate from the "mine_type" extra; without that extra it
     * stays 0 and the details endpoint is used.
     */
    @Autowired(name = "mine_type")
    int billType;

    /**
     * Sends one request for the current page and leaves page unchanged, so a second call before
     * the reply asks for the same page.
     */
    private void loadBillingList() {
        if (billType == 1) {
            MineApi.getBillingList(this, page, new HttpCallback<HttpListData<BillingBean>>() {
                @Override
                public void onSucceed(HttpListData<BillingBean> result) {
                    onListLoaded(result);
                }

                @Override
                public void onFail(int errorType, String message) {
                    onLoadFailed();
                }
            });
        } else {
            MineApi.getBillingDetails(this, page, new HttpCallback<HttpListData<BillingBean>>() {
                @Override
                public void onSucceed(HttpListData<BillingBean> result) {
                    onListLoaded(result);
                }

                @Override
                public void onFail(int errorType, String message) {
                    onLoadFailed();
                }
            });
        }

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // initEmptyViews runs before emptyView is handed to the adapter here and again in
        // onListLoaded.
        initEmptyViews(recyclerView);
        ArrayList<BillingBean> list = new ArrayList<>();
        adapter = new BillingAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Load-more fires by itself near the list end, but not while the first page is shorter than
     * the screen.
     */
    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBillingList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Stops the refresh spinner, turns automatic load-more off and shows the failure state; page
     * is kept, so the next request repeats it.
     */
    private void onLoadFailed() {
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.getLoadMoreModule().loadMoreFail();
    }

    private void onListLoaded(HttpListData<BillingBean> result) {
        refreshLayout.setRefreshing(false);
        // A null or empty result ends load-more (page 1 shows the empty view). page is not advanced,
        // so the next request asks for the same page again.
        if (result != null && result.isRequestSucceed() && result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty()) {
            // Turns load-more back on, since onLoadFailed may have turned it off.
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
            // 一页 20 条，不足则没有更多
            if (result.getData().getList().size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            // Advanced only here, after a usable page, so page always names the next page to
            // fetch.
            page++;
        } else {
            // On later pages the rows already shown stay and only load-more is ended.
            if (page == 1) {
                adapter.setList(null);
                adapter.setEmptyView(emptyView);
            }
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_billing_list;
    }

    @Override
    public void onPostCreate() {
        // Injection has to come before onFirstResume calls loadBillingList, so that billType is
        // set.
        ARouter.getInstance().inject(this);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = findViewById(R.id.refresh_view);
        setupRecyclerView();
        setupLoadMore();
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Billing_Detail));
        loadBillingList();
    }

    @Override
    public void onResumeDelayed() {
        // Until this listener is attached, pulling down starts no reload.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, onListLoaded takes the setList branch for the first result
                // rather than the addData branch.
                page = 1;
                loadBillingList();
            }
        });
    }
}
