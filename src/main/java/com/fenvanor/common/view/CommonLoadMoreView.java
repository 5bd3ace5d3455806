/*
 * Supplies the footer view for an adapter's load-more feature: getRootView inflates one layout,
 * and each state getter returns a child of it found by id, which the base class shows for the
 * loading, load complete, load end or load failed state.
 */
package com.fenvanor.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.config.R;

public final class CommonLoadMoreView extends com.chad.library.adapter.base.loadmore.BaseLoadMoreView {
    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // The parent is passed only for its layout params; attachToRoot is false, so the adapter
        // attaches the returned view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_view_load_more, parent, false);
    }
}
