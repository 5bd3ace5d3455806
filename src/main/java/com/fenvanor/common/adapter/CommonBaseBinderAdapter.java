/*
 * A binder-based adapter that adds load-more support by implementing the library's LoadMoreModule
 * hook.
 */
package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * @ClassName CommonBaseBinderAdapter
 */
public class CommonBaseBinderAdapter extends BaseBinderAdapter implements LoadMoreModule {
    /**
     * The library calls this to obtain the load-more module, and a fresh one is bound to the
     * adapter passed in.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
