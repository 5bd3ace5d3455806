/*
 * Shows a paged list fetched with MineApi.getWithdrawalList in a pull-to-refresh RecyclerView,
 * reusing the same layout resource as the income list. initViews creates the adapter and wires
 * load more, initData asks for the first page, and every fetch runs through loadData. The page
 * field ties the paths together: a swipe sets it back to 1, load more uses it as it stands, and
 * only a successful non-empty response increments it. refreshLayout and adapter are created in
 * initViews, so it must run before initData or bindEvents.
 */
package com.fenvanor.mine.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.WithdrawalAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.WithdrawalBean;

import java.util.ArrayList;

public class WithdrawalFragment extends AppFragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    
    private WithdrawalAdapter adapter;

    /**
     * Page number sent with the next request. It starts at 1 and is reset to 1 by a swipe.
     */
    private int page = 1;

    public static WithdrawalFragment newInstance() {
        return new WithdrawalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_income_record;
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        MineApi.getWithdrawalList(this, page, new HttpCallback<HttpListData<WithdrawalBean>>() {

            @Override
            public void onSucceed(HttpListData<WithdrawalBean> result) {
                // The spinner is stopped first, whatever the response holds.
                refreshLayout.setRefreshing(false);
                // Only a successful response with at least one item counts as data. Anything else
                // goes to the else branch.
                if (result != null && result.isRequestSucceed() && result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty()) {
                    // Re-enables load more after an earlier onFail turned it off.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    // The first page overwrites the adapter contents. Any later page is added
                    // after the existing rows.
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
                    // Fewer than 20 items selects loadMoreEnd() and 20 or more selects loadMoreComplete(). For example, 19
                    // items takes loadMoreEnd() and exactly 20 takes loadMoreComplete().
                    if (result.getData().getList().size() < 20) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // Incremented only after data arrived, so a retry after an empty or failed
                    // answer repeats the same page.
                    page++;
                } else {
                    // With no data on page 1 the list is emptied and the empty view shown. On
                    // later pages the rows stay.
                    if (page == 1) {
                        adapter.setList(null);
                        adapter.setEmptyView(emptyView);
                    }
                    // No data means there is nothing more to fetch, so the footer is set to its
                    // end state.
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onFail(int code, String failed) {
                refreshLayout.setRefreshing(false);
                // On error, load more is switched off and the footer shows the failed state until
                // a later success re-enables it.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void bindEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the reply replace, not extend, the list.
                page = 1;
                loadData();
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        setupRecyclerView();
        setupLoadMore();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        initEmptyView(recyclerView);
        ArrayList<WithdrawalBean> mFootRecords = new ArrayList<>();
        adapter = new WithdrawalAdapter(getContext(), mFootRecords);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the current page, which the last successful load has already advanced.
                loadData();
            }
        });
        // Auto load more requests the next page at the list end. It stays off while the rows don't
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

}
