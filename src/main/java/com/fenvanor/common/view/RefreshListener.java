package com.fenvanor.common.view;

/**
 * @describe 列表刷新监听器
 */
public interface RefreshListener {
    /**
     * VpSwipeRefreshLayout calls this from onRefresh while it is set.
     */
    void onRefresh();
}
