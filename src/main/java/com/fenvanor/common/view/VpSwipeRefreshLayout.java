/*
 * Lets callers use the module's RefreshListener and LoadMoreListener with SmartRefreshLayout: each
 * setter stores the listener and registers the layout itself with the library, and detaching from
 * the window clears both stored listeners.
 */
package com.fenvanor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Relays onRefresh and onLoadMore to the listeners set here. While a listener is
 * null, the matching callback does nothing.
 */
public class VpSwipeRefreshLayout extends SmartRefreshLayout implements OnRefreshListener, OnLoadMoreListener {

    private LoadMoreListener loadMoreListener;
    private RefreshListener refreshListener;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers this layout itself as load-more listener, so onLoadMore gets the load-more callback.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        setOnLoadMoreListener(this);
    }

    /**
     * Calling it again replaces the stored listener; the library registration stays on this
     * layout.
     */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        setOnRefreshListener(this);
    }

    /**
     * true goes through autoRefresh, which starts it after 100 ms. false finishes it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh();
        } else {
            finishRefresh();
        }
    }

    /**
     * Overrides the library's no-argument autoRefresh, so every caller of it on this layout gets
     * the 100 ms delay, not only setRefreshing.
     */
    public boolean autoRefresh() {
        return autoRefresh(100);
    }

    /**
     * Passing another listener here replaces this layout as the library's receiver, so onRefresh
     * below and the stored RefreshListener stop being called.
     */
    @Override
    @Deprecated
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        return super.setOnRefreshListener(listener);
    }

    /**
     * The same holds for load more: another listener here cuts off onLoadMore and the stored
     * LoadMoreListener.
     */
    @Override
    @Deprecated
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        return super.setOnLoadMoreListener(listener);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach both callbacks do nothing until the setters are called again, even if the
        // layout is attached once more.
        super.onDetachedFromWindow();
        loadMoreListener = null;
        refreshListener = null;
    }
}
