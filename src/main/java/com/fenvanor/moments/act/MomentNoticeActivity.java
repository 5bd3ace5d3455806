/*
 * Shows moment notices as a paged list with pull-to-refresh and automatic load-more; tapping a row
 * opens that moment, and tapping its avatar opens the user's profile. onPostCreate builds the list
 * and adapter, onFirstResume hooks up load-more and starts the first load, and onResumeDelayed
 * attaches the refresh and click listeners. Every load goes through loadNotices, which shares the
 * page counter with refreshNotices: a refresh sets it back to 1, and each accepted successful
 * response moves it forward by one.
 */
package com.fenvanor.moments.act;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.moments.R;
import com.fenvanor.moments.adapter.MomentNoticeAdapter;
import com.fenvanor.moments.entity.MomentNoticeEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态通知
 */
@Route(path = "/moments/MomentNoticeActivity")
public class MomentNoticeActivity extends AppActivity {

    private VpSwipeRefreshLayout refreshLayout;
    private MomentNoticeAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * Rows per request; a response with fewer rows than this means there are no more pages.
     */
    private final int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.moments_notice_layout;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        setTitle(getString(R.string.moments_notice));
        refreshLayout = findViewById(R.id.moments_notice_list_refresh);
        RecyclerView rv = findViewById(R.id.moments_notice_list_rv);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MomentNoticeAdapter();
        adapter.onAttachedToRecyclerView(rv);
        rv.setAdapter(adapter);

        initEmptyViews(rv);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        initLoadMore();
        loadNotices(true);
    }

    @Override
    public void onResumeDelayed() {
        // Pull-to-refresh starts again from page 1 and shows no blocking dialog.
        refreshLayout.setRefreshListener(() -> refreshNotices());

        // The position indexes the adapter's data directly, and each row is cast to
        // MomentNoticeEntity.ListEntity to read its ids.
        adapter.setOnItemClickListener((adapter, view, position) ->
                AppRouter.openMomentDetail(((MomentNoticeEntity.ListEntity) adapter.getData().get(position)).getMomentId()));

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.moments_notice_item_avatar_iv) {
                AppRouter.openUserDetailById(((MomentNoticeEntity.ListEntity) adapter.getData().get(position)).getUserId());
            }
        });
    }

    private void loadNotices(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        // Keeps the page this request asked for, so onSucceed can check it against the counter
        // when the response arrives.
        final int requestPage = page;
        map.put("page.current", requestPage);
        map.put("page.size", pageSize);
        // isShowDialog is true only for the first load from onFirstResume; refresh and load-more
        // both pass false.
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.momentNoticePath).setParams(map), isShowDialog, new HttpCallback<HttpData<MomentNoticeEntity>>() {

            @Override
            public void onFail(int errno, String errmsg) {
                refreshLayout.setRefreshing(false);
                // Load-more is switched back on and marked failed, and page stays the same, so the
                // next attempt asks for the same page again.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
                // A failure shows the empty view only when the list holds no rows; rows already on
                // screen are kept.
                if (adapter.getData().size() == 0) {
                    adapter.setList(null);
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onSucceed(HttpData<MomentNoticeEntity> data) {
                // Stale responses are dropped. If a refresh set page back to 1 while a page-3
                // request was still pending, requestPage is 3 and page is 1, so the late rows are
                // not appended.
                if (requestPage != page) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces the whole list, or shows the empty view when it has no rows;
                // later pages are appended.
                if (page == 1) {
                    if (data.getData().getList().size() > 0) {
                        adapter.setList(data.getData().getList());
                    } else {
                        adapter.setList(null);
                        adapter.setEmptyView(emptyView);
                    }

                } else {
                    if (data.getData().getList().size() > 0) {
                        adapter.addData(data.getData().getList());
                    }
                }
                // With pageSize 20, a page of 20 rows keeps load-more open, while a page of 12
                // rows ends it.
                if (data.getData().getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // The counter moves forward even after a short or empty page, so the next request
                // asks for the following page.
                page++;
            }
        });
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreNotices();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not fire when the first page is too short to fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refreshNotices() {
        // Resetting the counter here makes onSucceed drop any response still on its way for a
        // later page.
        page = 1;
        loadNotices(false);
    }

    private void loadMoreNotices() {
        loadNotices(false);
    }

}
