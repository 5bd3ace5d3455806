/*
 * Adds drag support to the multi-type binder adapter. The drag module it supplies is built around
 * this adapter instance rather than the adapter passed in.
 */
package com.fenvanor.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

public class MyBaseBinderAdapter extends BaseBinderAdapter implements DraggableModule {
    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseDraggableModule(this);
    }
}
