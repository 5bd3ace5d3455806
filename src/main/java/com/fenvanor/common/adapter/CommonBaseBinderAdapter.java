package com.fenvanor.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.q.f;
import com.chad.library.adapter.base.q.i;

/**
 * @ClassName CommonBaseBinderAdapter
 */
public class CommonBaseBinderAdapter extends BaseBinderAdapter implements i {
    /**
     * Returns a new instance on every call, built around the adapter passed in.
     */
    @NonNull
    @Override
    public f a(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new f(adapter);
    }
}
