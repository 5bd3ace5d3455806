package com.fenvanor.common.view;

/**
 * @describe 列表加载更多监听器
 */
public interface LoadMoreListener {
    /**
     * VpSwipeRefreshLayout calls this from onLoadMore while it is set.
     */
    void onLoadMore();
}
