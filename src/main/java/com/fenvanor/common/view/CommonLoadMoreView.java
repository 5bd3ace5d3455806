package com.fenvanor.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.config.R;

/**
 * Each lookup expects its id to exist in common_view_load_more, the layout that f inflates.
 * Renaming an id there breaks the matching method.
 */
public final class CommonLoadMoreView extends com.chad.library.adapter.base.loadmore.a {
    @Override
    public View b(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View c(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @Override
    public View d(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }

    @Override
    public View e(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View f(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_view_load_more, parent, false);
    }
}
