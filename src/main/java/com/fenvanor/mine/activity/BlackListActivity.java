/*
 * Shows the user's blocked people as a paged list with pull-to-refresh, load-more and a remove
 * button on each row. loadBlackList fetches the current page from MineApi.getBlackList and either
 * replaces the rows (page 1) or appends them. page moves forward after every reply that carries a
 * list. Tapping mSbRemove sends UserApi.updateFriendStatus with status 0 for that person; on
 * success it resets page to 1 and reloads, so the list is rebuilt from the server. Views and
 * adapter are set up in onPostCreate, the first load runs in onFirstResume and the refresh
 * listener is set in onResumeDelayed.
 */
package com.fenvanor.mine.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.BlackPersonBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.BlackAdapter;
import com.fenvanor.mine.api2.MineApi;

import java.util.ArrayList;

/**
 * 黑名单列表
 */
public class BlackListActivity extends AppActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BlackAdapter adapter;
    /**
     * The next page to request, starting at 1; it goes back to 1 on refresh and after a successful
     * unblock.
     */
    private int page = 1;

    private void loadBlackList() {
        // If a reply has null data or a null list, only the refresh spinner is stopped; page, rows
        // and load-more state stay as they were.
        MineApi.getBlackList(this, page, new HttpCallback<HttpListData<BlackPersonBean>>() {
            @Override
            public void onSucceed(HttpListData<BlackPersonBean> result) {
                refreshLayout.setRefreshing(false);
                // Unlike the billing list, an empty list passes this guard. On page 1 it goes
                // through setList(null) and re-sets emptyView, and page still advances below.
                if (result != null && result.isRequestSucceed() && result.getData() != null && result.getData().getList() != null) {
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
                    page++;
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                // page is not changed here, so a retry asks for the same page.
                refreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        initEmptyViews(recyclerView);
        ArrayList<BlackPersonBean> list = new ArrayList<>();
        adapter = new BlackAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // Registering this child id is what makes the adapter pass mSbRemove taps to the listener
        // below.
        adapter.addChildClickViewIds(R.id.mSbRemove);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.mSbRemove) {
                    // Reads from the activity's adapter field rather than the callback parameter;
                    // position indexes its data list at the time of the tap.
                    BlackPersonBean bean = BlackListActivity.this.adapter.getData().get(position);
                    unblockPerson(bean);
                }
            }
        });
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBlackList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * A row without a followed person is skipped, because the request needs followed.id.
     */
    private void unblockPerson(BlackPersonBean bean) {
        if (bean == null || bean.followed == null) {
            return;
        }

        // Status 0 is sent for this person; only onSucceed is overridden here, so the list changes
        // only after a successful reply.
        UserApi.updateFriendStatus(this, bean.followed.id, 0, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                if (result != null && result.isRequestSucceed()) {
                    // Starting again from page 1 rebuilds the list through setList, so row
                    // positions from before the removal are not used again.
                    page = 1;
                    loadBlackList();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_billing_list;
    }

    @Override
    public void onPostCreate() {
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = findViewById(R.id.refresh_view);
        setupRecyclerView();
        setupLoadMore();
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_black_list));
        loadBlackList();
    }

    @Override
    public void onResumeDelayed() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page at 1, the first reply replaces the rows instead of adding to them.
                page = 1;
                loadBlackList();
            }
        });
    }
}
