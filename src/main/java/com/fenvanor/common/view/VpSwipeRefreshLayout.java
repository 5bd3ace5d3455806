package com.fenvanor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.b.e_2;
import com.scwang.smart.refresh.layout.b.g;

/**
 * Relays refresh through j and load-more through m to the listeners set here. While a listener is
 * null, the matching callback does nothing.
 */
public class VpSwipeRefreshLayout extends SmartRefreshLayout implements e_2, g {

    private LoadMoreListener loadMoreListener;
    private RefreshListener refreshListener;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers this layout itself through S, so m gets the load-more callback.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        S(this);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        T(this);
    }

    /**
     * true goes through autoRefresh, which passes 100 to z. false calls E.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh();
        } else {
            E();
        }
    }

    public boolean autoRefresh() {
        return z(100);
    }

    @Override
    @Deprecated
    public f S(e_2 listener) {
        return super.S(listener);
    }

    @Override
    @Deprecated
    public f T(g listener) {
        return super.T(listener);
    }

    @Override
    public void j(@NonNull f refreshLayout) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void m(@NonNull f refreshLayout) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Both listeners are cleared on detach, so after reattaching, the setters must be called
     * again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadMoreListener = null;
        refreshListener = null;
    }
}
