package com.fenvanor.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.q.e_2;
import com.chad.library.adapter.base.q.h;

public class MyBaseBinderAdapter extends BaseBinderAdapter implements h {
    @NonNull
    @Override
    public e_2 b(@NonNull BaseQuickAdapter<?, ?> obj) {
        // Ignores the adapter passed in and always builds the instance for this adapter.
        return new e_2(this);
    }
}
